/*
 * Declares a value pairing an RSA modulus with its exponent as BigInteger.
 */
package com.garsavan.ticket.util

import java.math.BigInteger

internal object RSAUtil {
    data class PublicKey(
        val modulus: BigInteger,
        val exponent: BigInteger
    )
}
