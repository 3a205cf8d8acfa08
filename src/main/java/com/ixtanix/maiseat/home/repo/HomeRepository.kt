package com.ixtanix.maiseat.home.repo

/**
 * 首页数据仓库
 */
class HomeRepository {
}
