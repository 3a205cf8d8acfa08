package com.ixtanix.maiseat.startup

import com.garsavan.basic.startup.AndroidStartup

/**
 * Base of the app's own start-up tasks; each one says its thread and whether the main thread
 * waits for it, and names no dependencies unless it overrides dependencies().
 */
abstract class BaseStartUp : AndroidStartup()
