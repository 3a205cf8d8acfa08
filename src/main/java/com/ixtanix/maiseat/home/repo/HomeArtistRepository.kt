package com.ixtanix.maiseat.home.repo

/**
 * 首页艺人数据仓库
 */
class HomeArtistRepository {
}
