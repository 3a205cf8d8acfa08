/*
 * Declares a class with no fields or methods, holding no state.
 */
package com.alibaba.pictures.responsive.size

class ResponsiveRatioConstants {
}
