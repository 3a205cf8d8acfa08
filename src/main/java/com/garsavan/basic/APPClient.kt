/*
 * Maps each client constant to a client name and a tenant string; tenant values repeat across
 * constants.
 */
package com.garsavan.basic

/**
 * 应用客户端
 */
enum class APPClient(val clientName: String, val tenant: String) {
    MaiSeat("maiseat", "1"),
    MaiSeatPartner("maiseat_partner", "8"),
    VeriTickets("veritickets", "6"),
    STG("stg", "1"),
    STGM("stgm", "3");
}
