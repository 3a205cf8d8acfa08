package com.garsavan.common.utils

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 主要功能：
 * 1. 支持 WGS84（GPS原始坐标）、GCJ-02（高德/腾讯坐标）、BD-09（百度坐标）三种坐标系互转
 * 2. 计算两点间距离
 * 3. 判断坐标是否在中国境内
 *
 *
 * 坐标系说明：
 * - WGS84: 国际标准，GPS 设备使用，Google Maps 国际版
 * - GCJ-02: 国测局加密坐标系，中国大陆地图（高德地图、腾讯地图）
 * - BD-09: 百度加密坐标系，百度地图
 */

object CoordinateConverter
{
	// ==================== 常量定义 ====================

	/** 长半轴 */
	private const val	   a = 6378245.0

	/** 偏心率平方 */
	private const val	   ee = 0.00669342162296594323

	/** 圆周率 * 3000 / 180 */
	private const val  X_PI = 52.35987755982988

	// ==================== 公开方法 ====================

	/**
	 * BD-09 坐标转 GCJ-02 坐标
	 * 适用于：百度地图坐标 → 高德/腾讯地图坐标
	 *
	 * @param latitude BD-09 纬度
	 * @param longitude BD-09 经度
	 * @return 转换后的坐标
	 */
	fun bd09ToGcj02(
		latitude: Double,
		longitude: Double
	): Coordinate
	{
		// This reverses gcj02ToBd09. It removes the 0.0065/0.006 offsets first, then undoes the
		// radius and angle tweaks with the opposite signs.
		val x = longitude - 0.0065
		val y = latitude - 0.006
		val z = sqrt(y * y + x * x) - sin(y * X_PI) * 2e-5
		val theta = atan2(y, x) - cos(x * X_PI) * 3e-6
		val gcjLongitude = cos(theta) * z
		val gcjLatitude = sin(theta) * z
		return Coordinate(gcjLatitude, gcjLongitude)
	}

	/**
	 * 计算两坐标点之间的距离（单位：米）
	 *
	 * @param lat1 第一点纬度
	 * @param lon1 第一点经度
	 * @param lat2 第二点纬度
	 * @param lon2 第二点经度
	 */
	fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double
	{
		val radLat1 = lat1 * Math.PI / 180.0
		val radLat2 = lat2 * Math.PI / 180.0
		// This local a shadows the semi-major-axis constant. Inside this function, a is the
		// haversine term, not 6378245.0.
		val a = sin((radLat1 - radLat2) / 2.0).pow(2) + cos(radLat1) * cos(radLat2) * sin(
			(lon1 - lon2) * Math.PI / 180.0 / 2.0
		).pow(2)
		// 6378137.0 is the WGS84 equatorial radius. Scaling by 10000, rounding and dividing back
		// keeps four decimals, e.g. 1234.56789 m becomes 1234.5679.
		val distance = 2.0 * asin(sqrt(a)) * 6378137.0 * 10000

		// 取整并处理精度问题
		return distance.roundToLong() / 10000.0
	}

	/**
	 * 通用坐标转换
	 *
	 * @param fromType 源坐标系
	 * @param toType 目标坐标系
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @return 转换后的坐标，坐标系相同时原样返回
	 */
	fun convert(
		fromType: CoordinateType,
		toType: CoordinateType,
		latitude: Double,
		longitude: Double
	): Coordinate
	{
		// Identical types return a new Coordinate with the same values, with no China bounds
		// check.
		if (fromType == toType)
		{
			return Coordinate(latitude, longitude)
		}

		// The outer when is exhaustive over the enum. Each inner else is reached only when toType
		// equals fromType, which has already returned.
		return when (fromType)
		{
			CoordinateType.GCJ02 -> when (toType)
			{
				CoordinateType.BD09 -> gcj02ToBd09(latitude, longitude)
				CoordinateType.WGS84 -> gcj02ToWgs84(latitude, longitude)
				else -> Coordinate(latitude, longitude)
			}

			CoordinateType.BD09 -> when (toType)
			{
				CoordinateType.GCJ02 -> bd09ToGcj02(latitude, longitude)
				// There is no direct BD-09 to WGS84 formula, so the conversion goes through
				// GCJ-02. Both steps' error adds up.
				CoordinateType.WGS84 ->
				{
					// 先转为 GCJ-02，再转为 WGS84
					val gcj02 = bd09ToGcj02(latitude, longitude)
					gcj02ToWgs84(gcj02.latitude, gcj02.longitude)
				}
				else -> Coordinate(latitude, longitude)
			}

			CoordinateType.WGS84 -> when (toType)
			{
				CoordinateType.GCJ02 -> wgs84ToGcj02(latitude, longitude)
				CoordinateType.BD09 ->
				{
					// 先转为 GCJ-02，再转为 BD-09
					val gcj02 = wgs84ToGcj02(latitude, longitude)
					gcj02ToBd09(gcj02.latitude, gcj02.longitude)
				}
				else -> Coordinate(latitude, longitude)
			}
		}
	}

	/**
	 * GCJ-02 坐标转 BD-09 坐标
	 * 适用于：高德/腾讯地图坐标 → 百度地图坐标
	 *
	 * @param latitude GCJ-02 纬度
	 * @param longitude GCJ-02 经度
	 * @return 转换后的坐标
	 */
	fun gcj02ToBd09(
		latitude: Double,
		longitude: Double
	): Coordinate
	{
		val x = longitude
		val y = latitude
		val z = sqrt(y * y + x * x) + sin(y * X_PI) * 2e-5
		val theta = atan2(y, x) + cos(x * X_PI) * 3e-6
		val bdLongitude = cos(theta) * z + 0.0065
		val bdLatitude = sin(theta) * z + 0.006
		return Coordinate(bdLatitude, bdLongitude)
	}

	/**
	 * 判断坐标是否有效
	 *
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @return true 表示坐标有效
	 */
	fun isValidCoordinate(latitude: Double, longitude: Double): Boolean
	{
		return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
	}

	/**
	 * WGS84 坐标转 GCJ-02 坐标
	 * 适用于：GPS 坐标 → 高德/腾讯地图坐标
	 *
	 * @param latitude GPS 纬度
	 * @param longitude GPS 经度
	 * @return 转换后的坐标
	 */
	fun wgs84ToGcj02(
		latitude: Double,
		longitude: Double
	): Coordinate
	{
		// 如果不在中国境内，不进行转换
		if (isOutOfChina(latitude, longitude))
		{
			// Points outside the bounding box are returned unchanged, so the output equals the
			// input there.
			return Coordinate(latitude, longitude)
		}

		// Both polynomials take offsets from 105°E, 35°N, not raw degrees.
		var dLat = transformLat(
			longitude - 105.0,
			latitude - 35.0
		)
		var dLon = transformLon(
			longitude - 105.0,
			latitude - 35.0
		)
		val radLat = latitude / 180.0 * Math.PI
		var magic = sin(radLat)
		magic = 1 - ee * magic * magic
		val sqrtMagic = sqrt(magic)
		// Dividing by the meridian radius of curvature a(1−ee)/(1−ee·sin²φ)^1.5 turns the latitude
		// shift into degrees. The next line uses the parallel radius a/√(1−ee·sin²φ)·cosφ for
		// longitude.
		dLat = dLat * 180.0 / (((a * (1 - ee)) / (magic * sqrtMagic)) * Math.PI)
		dLon = dLon * 180.0 / ((a / sqrtMagic * cos(radLat)) * Math.PI)
		return Coordinate(latitude + dLat, longitude + dLon)
	}

	/**
	 * GCJ-02 坐标转 WGS84 坐标
	 * 适用于：高德/腾讯地图坐标 → GPS 坐标
	 * 注意：这是近似算法
	 *
	 * @param latitude GCJ-02 纬度
	 * @param longitude GCJ-02 经度
	 * @return 转换后的坐标
	 */
	fun gcj02ToWgs84(
		latitude: Double,
		longitude: Double
	): Coordinate
	{
		// This inverse evaluates the offset at the GCJ-02 point itself and subtracts it once, with
		// no iteration. A round trip therefore need not return the exact start.
		if (isOutOfChina(latitude, longitude))
		{
			return Coordinate(latitude, longitude)
		}

		var dLat = transformLat(
			longitude - 105.0,
			latitude - 35.0
		)
		var dLon = transformLon(
			longitude - 105.0,
			latitude - 35.0
		)
		val radLat = latitude / 180.0 * Math.PI
		var magic = sin(radLat)
		magic = 1 - ee * magic * magic
		val sqrtMagic = sqrt(magic)
		dLat = dLat * 180.0 / (((a * (1 - ee)) / (magic * sqrtMagic)) * Math.PI)
		dLon = dLon * 180.0 / ((a / sqrtMagic * cos(radLat)) * Math.PI)
		return Coordinate(latitude - dLat, longitude - dLon)
	}

	/**
	 * 判断是否不在中国境内
	 *
	 * @param lat 纬度
	 * @param lon 经度
	 * @return true 表示不在中国境内
	 */
	fun isOutOfChina(
		lat: Double,
		lon: Double
	): Boolean
	{
		// This is a rectangle in degrees, not the national border. Some points inside it belong to
		// other countries, and all of them are treated as in China.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
	}

	/**
	 * 转换纬度
	 */
	fun transformLat(x: Double, y: Double): Double
	{
		// x is longitude − 105 and y is latitude − 35, as passed by the converters.
		var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(
			abs(x)
		)
		ret += ((20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(
			2.0 * x * Math.PI
		)) * 2.0 / 3.0)
		ret += ((20.0 * sin(y * Math.PI) + 40.0 * sin(
			y / 3.0 * Math.PI
		)) * 2.0 / 3.0)
		ret += ((160.0 * sin(y / 12.0 * Math.PI) + 320 * sin(
			y * Math.PI / 30.0
		)) * 2.0 / 3.0)
		return ret
	}

	/**
	 * 转换经度
	 */
	fun transformLon(x: Double, y: Double): Double
	{
		var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(
			abs(x)
		)
		ret += ((20.0 * sin(6.0 * x * Math.PI) + 20.0 * sin(
			2.0 * x * Math.PI
		)) * 2.0 / 3.0)
		ret += ((20.0 * sin(x * Math.PI) + 40.0 * sin(
			x / 3.0 * Math.PI
		)) * 2.0 / 3.0)
		ret += ((150.0 * sin(x / 12.0 * Math.PI) + 300.0 * sin(
			x / 30.0 * Math.PI
		)) * 2.0 / 3.0)
		return ret
	}

	/**
	 * 坐标对象
	 */
    class Coordinate(val latitude: Double, val longitude: Double)
	{
		override fun toString(): String
		{
			return "纬度: $latitude, 经度: $longitude"
		}

		/**
		 * compareTo makes NaN equal NaN and 0.0 differ from −0.0. This matches the bit-based
		 * Double.hashCode used below.
		 */
		override fun equals(other: Any?): Boolean
		{
			if (this === other) return true
			if (other !is Coordinate) return false
			return latitude.compareTo(other.latitude) == 0 && longitude.compareTo(
				other.longitude
			) == 0
		}

		override fun hashCode(): Int
		{
			var result = latitude.hashCode()
			result = 31 * result + longitude.hashCode()
			return result
		}
	}

	/**
	 * 坐标系类型
	 */
	enum class CoordinateType
	{
		WGS84,
		GCJ02,
		BD09
	}
}
