/*
 * Declares AppConfig, a class with no properties, methods or constructor parameters.
 */
package com.garsavan.basic.config

class AppConfig
