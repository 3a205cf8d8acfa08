/*
 * Keeps popping, so consecutive matching entries all leave the back stack.
 */
package com.garsavan.basic.nav

import androidx.navigation.NavController

/**
 * 只有在所处的页面是其中之一的时候才会pop出去
 */
fun NavController.popWhileCurrentRoute(vararg routers: String) {
    while (routers.any { route -> route == currentDestination?.route }) {
        popBackStack()
    }
}
