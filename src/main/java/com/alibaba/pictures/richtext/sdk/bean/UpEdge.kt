/*
 * Empty marker types: UpEdge and its nested BottomEdge hold no data.
 */
package com.alibaba.pictures.richtext.sdk.bean

class UpEdge {
    class BottomEdge
}
