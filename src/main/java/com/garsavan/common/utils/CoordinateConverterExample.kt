/*
 * An Android activity that demonstrates CoordinateConverter by building its whole screen in code,
 * with no layout file. onCreate stacks a title, a description and nine buttons in a vertical
 * LinearLayout inside a ScrollView. Each button carries a ConverterDemoClickListener holding a
 * mode number from 0 to 8, and that number picks which conversion, distance, validation or batch
 * demo runs. Every demo except the logging one ends in showResultDialog, so results appear as
 * plain text in an AlertDialog. The sample points are the two Coordinate fields tiananmenGps and
 * birdsNestGps.
 */
package com.garsavan.common.utils

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 *
 * 演示如何在实际项目中使用 CoordinateConverter 工具类：
 * 1. WGS84 转 GCJ-02（GPS 转高德地图）
 * 2. GCJ-02 转 BD-09（高德地图转百度地图）
 * 3. BD-09 转 WGS84（百度地图转 GPS）
 * 4. 距离计算
 * 5. 坐标验证
 */

class CoordinateConverterExample : AppCompatActivity()
{
    /**
     * Holds TAG, the Logcat tag printAllConversions logs under, and defaultMode, a constant set to
     * 0.
     */
    companion object
    {
        const val defaultMode = 0

        private const val TAG = "CoordinateConverterDemo"
    }
    /**
	 * 测试用的 GPS 坐标（WGS84）
	 * 示例：北京天安门
	 */
	val tiananmenGps = CoordinateConverter.Coordinate(
		39.908823,
		116.397470
	)

	/**
	 * 测试用的鸟巢坐标
	 */
	val birdsNestGps = CoordinateConverter.Coordinate(
		39.992893,
		116.397509
	)

	/**
	 * Builds the view tree in the order it appears on screen and calls setContentView only after
	 * the tree is complete.
	 */
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// Density turns dp values into pixels, and toInt truncates the result: 16 dp at density
		// 2.0 gives 32 px, and at density 1.5 gives 24 px.
		val scale = resources.displayMetrics.density
		val scrollView = ScrollView(this)
		// The ScrollView fills the screen, while the inner layout below wraps its content height,
		// so the list can grow past the screen and be scrolled.
		scrollView.layoutParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		)

		val layout = LinearLayout(this)
		layout.layoutParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)
		layout.orientation = LinearLayout.VERTICAL
		val padding = (16 * scale).toInt()
		layout.setPadding(padding, padding, padding, padding)

		// 标题
		val scale1 = resources.displayMetrics.density
		val title = TextView(this)
		val titleParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)
		// Leaves 16 dp between the title and the description.
		titleParams.bottomMargin = (16 * scale1).toInt()
		title.layoutParams = titleParams
		title.setText("坐标转换工具示例")
		title.setTextSize(24f)
		title.gravity = Gravity.CENTER
		layout.addView(title)

		// 说明文本
		val scale2 = resources.displayMetrics.density
		val description = TextView(this)
		val descParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)
		descParams.bottomMargin = (24 * scale2).toInt()
		description.layoutParams = descParams
		// The template inserts each point through Coordinate.toString, so the text reads like "纬度:
		// 39.908823, 经度: 116.39747". trimIndent strips the indentation shared by the literal's
		// lines.
		description.setText(
			"""
                坐标系说明：
                • WGS84：GPS、Google Maps国际版
                • GCJ-02：高德、腾讯、Google中国版
                • BD-09：百度地图
                
                测试坐标：
                • 天安门 GPS: $tiananmenGps
                • 鸟巢 GPS: $birdsNestGps
            """.trimIndent()
		)
		description.setTextSize(14f)
		layout.addView(description)

		// 示例1：基础转换
		layout.addView(createSectionTitle("1. 基础转换示例"))
		// The second argument is the mode index that invoke switches on. Buttons 0 to 3 run inline
		// conversions, and 4 to 8 call the demo methods further down.
		layout.addView(createButton("GPS → 高德（天安门）", ConverterDemoClickListener(this, 0)))
		layout.addView(createButton("GPS → 百度（天安门）", ConverterDemoClickListener(this, 1)))
		layout.addView(createButton("高德 → 百度（天安门）", ConverterDemoClickListener(this, 2)))
		layout.addView(createButton("百度 → GPS（天安门）", ConverterDemoClickListener(this, 3)))

		// 通用转换演示
		layout.addView(createSectionTitle("2. 通用转换方法"))
		layout.addView(createButton("使用 convert() 方法", ConverterDemoClickListener(this, 4)))

		// 距离计算
		layout.addView(createSectionTitle("3. 距离计算"))
		layout.addView(createButton("计算天安门到鸟巢距离", ConverterDemoClickListener(this, 5)))

		// 坐标验证
		layout.addView(createSectionTitle("4. 坐标验证"))
		layout.addView(createButton("验证坐标有效性", ConverterDemoClickListener(this, 6)))

		// 批量转换演示
		layout.addView(createSectionTitle("5. 批量转换"))
		layout.addView(createButton("批量转换多个坐标", ConverterDemoClickListener(this, 7)))

		// 调试输出
		layout.addView(createSectionTitle("6. 调试工具"))
		layout.addView(createButton("打印所有转换结果", ConverterDemoClickListener(this, 8)))

		scrollView.addView(layout)
		setContentView(scrollView)
	}

	/**
	 * Implements the Kotlin function type () -> Unit, so an instance can be passed directly as
	 * createButton's onClick. It keeps a reference to the activity to read the sample coordinates
	 * and open the dialog.
	 */
	private class ConverterDemoClickListener(
		private val activity: CoordinateConverterExample,
		private val mode: Int
	) : () -> Unit
	{
		override fun invoke()
		{
			// This when is a statement with no else branch, so any mode outside 0 to 8 does
			// nothing.
			when (mode)
			{
				0 ->
				{
					// Tiananmen lies inside the isOutOfChina box (longitude 72.004 to 137.8347,
					// latitude 0.8293 to 55.8271), so the offset is applied. A point outside that
					// box would come back unchanged.
					val result = CoordinateConverter.wgs84ToGcj02(
						activity.tiananmenGps.latitude,
						activity.tiananmenGps.longitude
					)
					activity.showResultDialog(
						"GPS 坐标：${activity.tiananmenGps}\n" +
								"高德坐标：$result\n" +
								"偏移量：约200-500米"
					)
				}

				1 ->
				{
					// Goes through GCJ-02 first, because gcj02ToBd09 expects GCJ-02 input. It adds
					// the 0.0065 and 0.006 offsets after a small rotation and a change of radius.
					val result = CoordinateConverter.wgs84ToGcj02(
						activity.tiananmenGps.latitude,
						activity.tiananmenGps.longitude
					)
					val result2 = CoordinateConverter.gcj02ToBd09(
						result.latitude,
						result.longitude
					)
					activity.showResultDialog(
						"GPS 坐标：${activity.tiananmenGps}\n" +
								"百度坐标：$result2\n" +
								"注意：需要先转为GCJ-02，再转为BD-09"
					)
				}

				// Runs the same two-step chain as mode 1, but shows the intermediate GCJ-02 value
				// alongside the BD-09 result.
				2 ->
				{
					val result = CoordinateConverter.wgs84ToGcj02(
						activity.tiananmenGps.latitude,
						activity.tiananmenGps.longitude
					)
					val result2 = CoordinateConverter.gcj02ToBd09(
						result.latitude,
						result.longitude
					)
					activity.showResultDialog("高德坐标：$result\n百度坐标：$result2")
				}

				3 ->
				{
					// convert sends BD09 to WGS84 through bd09ToGcj02 and then gcj02ToWgs84. Here
					// the tiananmenGps numbers are passed in as the BD-09 input.
					val result2 = CoordinateConverter.convert(
						CoordinateConverter.CoordinateType.BD09,
						CoordinateConverter.CoordinateType.WGS84,
						activity.tiananmenGps.latitude,
						activity.tiananmenGps.longitude
					)
					activity.showResultDialog(
						"百度坐标：${activity.tiananmenGps}\n" +
								"GPS 坐标：$result2\n" +
								"精度：约5米"
					)
				}

				4 ->
				{
					activity.demoUniversalConvert()
				}

				5 ->
				{
					activity.demoDistanceCalculation()
				}

				6 ->
				{
					activity.demoCoordinateValidation()
				}

				7 ->
				{
					activity.demoBatchConvert()
				}

				8 ->
				{
					activity.printAllConversions()
				}
			}
		}
	}

	/**
	 * Makes three separate convert calls, each given the same tiananmenGps latitude and longitude,
	 * and joins the labelled results into one dialog message.
	 */
	private fun demoUniversalConvert()
	{
		val sb = StringBuilder()
		sb.append("使用通用 convert() 方法：\n\n")

		// GPS 转高德
		sb.append("1. GPS → 高德\n")
		// Because the two types differ, convert dispatches this pair straight to wgs84ToGcj02.
		val gcj02Coord = CoordinateConverter.convert(
			CoordinateConverter.CoordinateType.WGS84,
			CoordinateConverter.CoordinateType.GCJ02,
			tiananmenGps.latitude,
			tiananmenGps.longitude
		)
		sb.append("   ${gcj02Coord}\n\n")

		// 高德转百度
		sb.append("2. 高德 → 百度\n")
		// The GCJ02 to BD09 path calls gcj02ToBd09, which has no isOutOfChina check, so it shifts
		// any input.
		val bd09Coord = CoordinateConverter.convert(
			CoordinateConverter.CoordinateType.GCJ02,
			CoordinateConverter.CoordinateType.BD09,
			tiananmenGps.latitude,
			tiananmenGps.longitude
		)
		sb.append("   $bd09Coord\n\n")

		// 百度转 GPS
		sb.append("3. 百度 → GPS\n")
		val wgs84Coord = CoordinateConverter.convert(
			CoordinateConverter.CoordinateType.BD09,
			CoordinateConverter.CoordinateType.WGS84,
			tiananmenGps.latitude,
			tiananmenGps.longitude
		)
		sb.append("   $wgs84Coord\n\n")

		sb.append("提示：BD-09 ↔ GCJ-02 可直接转换，无需经过 WGS84")

		showResultDialog(sb.toString())
	}

	/**
	 * haversineDistance returns metres on a 6378137 m sphere, rounded to four decimal places.
	 */
	private fun demoDistanceCalculation()
	{
		val distance = CoordinateConverter.haversineDistance(
			tiananmenGps.latitude,
			tiananmenGps.longitude,
			birdsNestGps.latitude,
			birdsNestGps.longitude
		)

		// For these two points, about 0.084 degrees of latitude apart, the distance is roughly
		// 9,360 m. The message truncates that to whole metres with toInt and formats the
		// kilometres with two decimals, about 9.36.
		val distanceInKm = distance / 1000

		showResultDialog(
			"天安门坐标：$tiananmenGps\n" +
					"鸟巢坐标：$birdsNestGps\n\n" +
					"直线距离：${distance.toInt()} 米\n" +
					"约 ${String.format(Locale.getDefault(), "%.2f", distanceInKm)} 公里\n\n" +
					"实际路程会更长，这是两点间的直线距离"
		)
	}

	private fun demoCoordinateValidation()
	{
		// Each pair holds a point and the result expected from isValidCoordinate. (0.0, 0.0) is
		// expected to be valid, since the bounds include ±90 and ±180 and zero lies inside them.
		val testCoordinates = listOf(
			Pair(tiananmenGps, true),
			Pair(
				CoordinateConverter.Coordinate(91.0, 110.0),
				false
			),  // 纬度超范围
			Pair(
				CoordinateConverter.Coordinate(-100.0, 110.0),
				false
			),  // 纬度超范围
			Pair(
				CoordinateConverter.Coordinate(39.9, 190.0),
				false
			),   // 经度超范围
			Pair(
				CoordinateConverter.Coordinate(0.0, 0.0),
				true
			)            // 边界值（有效）
		)

		val sb = StringBuilder()
		sb.append("坐标有效性验证结果：\n\n")

		testCoordinates.forEachIndexed { index, pair ->
			val coord = pair.first
			val expected = pair.second
			val isValid = CoordinateConverter.isValidCoordinate(
				coord.latitude,
				coord.longitude
			)
			// ✓ means isValidCoordinate agreed with the expected value, not that the point itself
			// is valid. The two 100-plus latitudes and the 190 longitude show ✓ while reporting
			// false.
			val status = if (isValid == expected) "✓" else "✗"
			sb.append("${index + 1}. $status ${coord}\n")
			sb.append("   有效: $isValid\n\n")
		}

		showResultDialog(sb.toString())
	}

	private fun demoBatchConvert()
	{
		// The five sample points all fall inside the isOutOfChina box, so each one is actually
		// shifted, not returned as-is.
		val testCoords = listOf(
			CoordinateConverter.Coordinate(39.908823, 116.397470), // 天安门
			CoordinateConverter.Coordinate(39.992893, 116.397509), // 鸟巢
			CoordinateConverter.Coordinate(31.230416, 121.473701), // 上海
			CoordinateConverter.Coordinate(22.543096, 114.057865), // 深圳
			CoordinateConverter.Coordinate(23.129163, 113.264435)  // 广州
		)

		val sb = StringBuilder()
		sb.append("批量转换示例（GPS → 高德）：\n\n")

		// Each point goes through convert, which dispatches WGS84 to GCJ02 to wgs84ToGcj02. The
		// index plus one numbers the lines.
		testCoords.forEachIndexed { index, coord ->
			val result = CoordinateConverter.convert(
				CoordinateConverter.CoordinateType.WGS84,
				CoordinateConverter.CoordinateType.GCJ02,
				coord.latitude,
				coord.longitude
			)
			sb.append("${index + 1}. GPS: $coord\n")
			sb.append("   高德: $result\n\n")
		}

		sb.append("提示：批量转换时可以使用循环，也可以使用并发提高性能")

		showResultDialog(sb.toString())
	}

	/**
	 * Writes to Logcat only, with no dialog, and ends with a Toast that points the user to Logcat.
	 */
	private fun printAllConversions()
	{
		Log.d(TAG, "=== 坐标转换结果对比 ===")
		Log.d(TAG, "")

		Log.d(TAG, "1. 天安门坐标转换")
		Log.d(TAG, "原始 GPS (WGS84): $tiananmenGps")

		val gcj02 = CoordinateConverter.wgs84ToGcj02(
			tiananmenGps.latitude,
			tiananmenGps.longitude
		)
		Log.d(TAG, "转高德 (GCJ-02): $gcj02")

		// Repeats the same deterministic wgs84ToGcj02 call, so bd09 equals gcj02 before it is
		// passed to gcj02ToBd09.
		val bd09 = CoordinateConverter.wgs84ToGcj02(
			tiananmenGps.latitude,
			tiananmenGps.longitude
		)
		val bd09Final = CoordinateConverter.gcj02ToBd09(
			bd09.latitude,
			bd09.longitude
		)
		Log.d(TAG, "转百度 (BD-09): $bd09Final")

		// gcj02ToWgs84 computes the offset at the shifted GCJ-02 point and subtracts it. The
		// result therefore lands near the original GPS point but not exactly on it.
		val wgs84Back = CoordinateConverter.gcj02ToWgs84(
			gcj02.latitude,
			gcj02.longitude
		)
		Log.d(TAG, "转回 GPS: $wgs84Back")

		Log.d(TAG, "")
		Log.d(TAG, "2. 鸟巢坐标转换")
		Log.d(TAG, "原始 GPS (WGS84): $birdsNestGps")

		val gcj02Nest = CoordinateConverter.wgs84ToGcj02(
			birdsNestGps.latitude,
			birdsNestGps.longitude
		)
		Log.d(TAG, "转高德 (GCJ-02): $gcj02Nest")

		Log.d(TAG, "")
		Log.d(TAG, "3. 距离计算")
		val distance = CoordinateConverter.haversineDistance(
			tiananmenGps.latitude,
			tiananmenGps.longitude,
			birdsNestGps.latitude,
			birdsNestGps.longitude
		)
		// Logs the raw Double value and distance divided by 1000 without formatting, unlike the
		// two-decimal format used in the dialog demo.
		Log.d(TAG, "天安门到鸟巢距离: $distance 米 (${distance / 1000} 公里)")

		Log.d(TAG, "")
		Log.d(TAG, "4. 坐标验证")
		Log.d(
			TAG,
			"天安门坐标有效性: " + CoordinateConverter.isValidCoordinate(
				tiananmenGps.latitude,
				tiananmenGps.longitude
			)
		)

		Toast.makeText(this, "结果已打印到 Logcat", Toast.LENGTH_SHORT).show()
	}

	/**
	 * Passing null as the positive button's listener means that tapping it only closes the dialog,
	 * which is the default AlertDialog behaviour.
	 */
	fun showResultDialog(message: String)
	{
		AlertDialog.Builder(this)
			.setTitle("转换结果")
			.setMessage(message)
			.setPositiveButton("确定", null)
			.show()
	}

	/**
	 * Full-width button, 16 sp text, with an 8 dp top margin to space stacked buttons. At density
	 * 3.0 that margin is 24 px.
	 */
	fun createButton(text: String, onClick: () -> Unit): Button
	{
		val scale = resources.displayMetrics.density
		val button = Button(this)
		val params = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)
		params.topMargin = (8 * scale).toInt()
		button.layoutParams = params
		button.setText(text)
		button.setTextSize(16f)
		// The click is routed through ClickActionListener, which receives onClick together with a
		// leading 0.
		button.setOnClickListener(ClickActionListener(0, onClick))
		return button
	}

	/**
	 * Puts 24 dp above and 8 dp below the heading so it separates one button group from the next.
	 */
	fun createSectionTitle(text: String): TextView
	{
		val scale = resources.displayMetrics.density
		val textView = TextView(this)
		val params = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)
		params.topMargin = (24 * scale).toInt()
		params.bottomMargin = (8 * scale).toInt()
		textView.layoutParams = params
		textView.setText(text)
		textView.setTextSize(18f)
		return textView
	}
}
