/*
 * Holds four mutable integer sizes, two suggested and two screen dimensions, each starting at
 * zero; toString prints all four by name.
 */
package com.alibaba.pictures.responsive.size

class ResponsiveSize {
    var suggestWidth = 0
    var suggestHeight = 0
    var screenWidth = 0
    var screenHeight = 0

    override fun toString(): String {
        return "ResponsiveSize{" +
                "suggestWidth=" + suggestWidth +
                ", suggestHeight=" + suggestHeight +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                '}'
    }


}
