/*
 * Declares an empty class whose companion object has no members.
 */
package com.garsavan.common.network.config

class MaiSeatPartnerNetErrorCode {
    companion object
}
