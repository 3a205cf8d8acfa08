/*
 * Declares an empty repository class, which TicketDetailViewModel holds behind a lazy delegate.
 */
package com.garsavan.ticket.detail.request

class TicketDetailRepository
