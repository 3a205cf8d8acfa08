/*
 * Declares an empty configuration class with no members or behavior.
 */
package com.ixtanix.maiseat.startup.config

class AppConfig {
}
