/*
 * Serializable holder for one value of any type, passed as an event payload.
 */
package com.alibaba.pictures.richtext.sdk.func

import java.io.Serializable

class Event(val any: Any) : Serializable
