/*
 * Declares a class with no fields or methods, holding no state.
 */
package com.alibaba.pictures.responsive.state

class ResponsiveState {
}
