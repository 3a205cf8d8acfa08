/*
 * Application entry class that takes all its startup behaviour from CoreApplication.
 */
package com.ixtanix.maiseat

import com.garsavan.basic.CoreApplication

class LaunchApplication : CoreApplication()
