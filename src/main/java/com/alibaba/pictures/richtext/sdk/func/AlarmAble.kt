/*
 * Base class for types that keep an Action4RichText to report through.
 */
package com.alibaba.pictures.richtext.sdk.func

abstract class AlarmAble(val alarm: Action4RichText)
