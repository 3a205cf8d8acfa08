/*
 * Declares AppPay, an empty class with no members or behavior.
 */
package com.garsavan.pay.thirdapp

class AppPay
