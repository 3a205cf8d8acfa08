/*
 * Declares an empty class; the view model uses its instance only as a with-block receiver.
 */
package com.garsavan.ticket.history.request

class TicketHistoryRepository
