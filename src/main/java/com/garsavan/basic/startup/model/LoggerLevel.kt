/*
 * Logging levels for start-up runs: none, errors, or debug.
 */
package com.garsavan.basic.startup.model

enum class LoggerLevel {
    NONE, ERROR, DEBUG
}
