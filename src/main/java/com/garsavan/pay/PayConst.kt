/*
 * Declares an empty class in the payment package.
 */
package com.garsavan.pay

class PayConst {
}
