/*
 * Each entry's string equals a RequestAssist label constant, but not every constant has an entry.
 */
package com.alibaba.pictures.request

/**
 * @ClassName DoloresRequestLabel.kt
 */

enum class DoloresRequestLabel(val value: String) {
    STANDARD("standard"),
    TPP("tpp"),
    SHAWSHANK("shawshank"),
    CMS("CMS"),
    DAMAI("damai"),
    DENGTA("dengta"),

    RAW_HTTP("rawhttp")

}
