/*
 * Entry names are what Cornerstone.init compares against the saved preference text.
 */
package com.alibaba.pictures.cornerstone

/**
 * 应用运行环境：线上、预发、测试、测试沙箱。
 */
enum class EnvMode {
    ONLINE,
    PREPARE,
    TEST,
    TEST_SANDBOX
}
