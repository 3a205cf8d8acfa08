/*
 * Declares an empty repository class with no members or behavior.
 */
package com.garsavan.ticket.tab.request

class TicketRepository
