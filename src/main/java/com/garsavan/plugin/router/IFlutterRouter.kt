/*
 * Declares one callback, handleRoute, through which an implementer acts on an integer route.
 */
package com.garsavan.plugin.router

interface IFlutterRouter {

    fun handleRoute(route: Int)

}
