/*
 * User-facing Chinese error messages for busy-system, rate-limited, network and not-logged-in
 * failures, plus default cache database and table names.
 */
package com.alibaba.pictures.dolores.utils

const val DOLORES_GENERAL_ERROR_MSG = "小二很忙，系统很累，请稍后再试"
const val DOLORES_NET_LIMITING_ERROR_MSG = "太火爆了，网络拥堵，请稍后再试"
const val DOLORES_NET_ERROR_MSG = "网络不给力!"
const val DOLORES_NO_LOGIN_ERROR_MSG = "请先登录后再试！"
const val DOLORES_DEFAULT_CACHE_DB_NAME = "dolorescache.db"
const val DOLORES_DEFAULT_CACHE_TABLE_NAME = "dolorestable"
