/*
 * Declares an empty AesCryptoUtil class with no members.
 */
package com.garsavan.common.util

class AesCryptoUtil
