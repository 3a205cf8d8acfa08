package com.alibaba.pictures.richtext.sdk.datacreator

/**
 * Control handle a host may pass to a creator; declares nothing.
 */
interface ModuleControl
