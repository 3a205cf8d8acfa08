/*
 * Declares an empty class with no state or behaviour.
 */
package com.garsavan.common.push

class PushTokenManager {
}
