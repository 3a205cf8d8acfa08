/*
 * Starts turn-by-turn navigation in an installed map app. The destination is either a fixed
 * coordinate or a place name. Each path builds an app-specific URI and passes it to startMap,
 * which checks installation and restricts the intent to that app's package. The MapApp order
 * decides which app is used first and the order of the chooser list.
 */
package com.garsavan.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/**
 * 拉起第三方地图应用导航：按坐标（WGS84，按各地图所需坐标系转换）或按地名。
 */
object MapNavigationUtil {

    /**
     * Entry order sets the order of getInstalledMapApps, and with it the chooser list and the
     * default app in openLocation.
     */
    enum class MapApp(val packageName: String, val label: String) {
        AMAP("com.autonavi.minimap", "高德地图"),
        BAIDU("com.baidu.BaiduMap", "百度地图"),
        GOOGLE_MAPS("com.google.android.apps.maps", "Google Maps")
    }

    /** 坐标导航的默认目的地：天安门（WGS84） */
    private val DEFAULT_DESTINATION = CoordinateConverter.Coordinate(39.908823, 116.397470)
    private const val DEFAULT_DESTINATION_NAME = "天安门"

    @JvmStatic
    fun isInstalled(context: Context, app: MapApp): Boolean = try {
        // getPackageInfo throws NameNotFoundException when the package is absent; flags 0 asks for
        // no extra info.
        context.packageManager.getPackageInfo(app.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** 已安装的地图应用，按 [MapApp] 的顺序 */
    @JvmStatic
    fun getInstalledMapApps(context: Context): List<MapApp> = MapApp.values().filter { isInstalled(context, it) }

    /**
     * 用指定地图按坐标导航到默认目的地；高德、百度收到 GCJ-02 坐标，Google Maps 收到 WGS84 坐标。
     * 未安装或无法打开时返回 false。
     */
    @JvmStatic
    fun launchMapApp(context: Context, app: MapApp): Boolean {
        val wgs = DEFAULT_DESTINATION
        // Converted once for both Chinese apps; Google Maps gets the untouched WGS84 pair.
        val gcj = CoordinateConverter.wgs84ToGcj02(wgs.latitude, wgs.longitude)
        // Percent-encodes the name so it fits inside a query value.
        val name = Uri.encode(DEFAULT_DESTINATION_NAME)
        val uri = when (app) {
            MapApp.AMAP -> "amapuri://route/plan/?dlat=${gcj.latitude}&dlon=${gcj.longitude}&dname=$name&dev=0&t=0"
            // coord_type=gcj02 tells Baidu the pair is GCJ-02.
            MapApp.BAIDU -> "baidumap://map/direction?destination=latlng:${gcj.latitude},${gcj.longitude}|name:$name&coord_type=gcj02&mode=driving"
            MapApp.GOOGLE_MAPS -> "google.navigation:q=${wgs.latitude},${wgs.longitude}"
        }
        return startMap(context, app, uri)
    }

    /** 用指定地图按地名导航；未安装或无法打开时返回 false。 */
    @JvmStatic
    fun navigateWithApp(context: Context, app: MapApp, destination: String): Boolean {
        // An empty destination gives an empty dname/q value; it is not rejected here.
        val name = Uri.encode(destination)
        val uri = when (app) {
            MapApp.AMAP -> "amapuri://route/plan/?dname=$name&dev=0&t=0"
            MapApp.BAIDU -> "baidumap://map/direction?destination=$name&mode=driving"
            MapApp.GOOGLE_MAPS -> "google.navigation:q=$name"
        }
        return startMap(context, app, uri)
    }

    /**
     * 按地名导航：showChooser 为 true 且装有多个地图时，列出已安装的地图供选择；否则用第一个已安装的地图。
     * 没有安装任何地图时返回 false。
     */
    @JvmStatic
    fun openLocation(context: Context, destination: String, showChooser: Boolean): Boolean {
        val apps = getInstalledMapApps(context)
        if (apps.isEmpty()) return false
        // Without a chooser, or with one app, the first app in MapApp order is used. For example,
        // with AMAP and GOOGLE_MAPS installed, AMAP is used.
        if (!showChooser || apps.size == 1) return navigateWithApp(context, apps[0], destination)
        AlertDialog.Builder(context)
            .setTitle("选择地图")
            .setItems(apps.map { it.label }.toTypedArray()) { _, which -> navigateWithApp(context, apps[which], destination) }
            .setNegativeButton("取消", null)
            .show()
        // true means the dialog was shown, not that a map opened; cancelling still leaves true.
        return true
    }

    private fun startMap(context: Context, app: MapApp, uri: String): Boolean {
        // Checked again so callers get false for an uninstalled app, even if their app list is
        // stale.
        if (!isInstalled(context, app)) return false
        // setPackage limits the intent to the chosen app; if it cannot handle the URI,
        // startActivity throws ActivityNotFoundException, which is caught below.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
