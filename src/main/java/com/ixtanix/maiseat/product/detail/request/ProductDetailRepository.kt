/*
 * Declares an empty repository class with no state or methods.
 */
package com.ixtanix.maiseat.product.detail.request

class ProductDetailRepository() {
}
