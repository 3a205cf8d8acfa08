/*
 * A demo activity for map navigation that builds its screen in code: a vertical LinearLayout
 * inside a grey ScrollView. The screen holds a title, two headed sections of blue buttons
 * separated by divider lines, and helpers that create each styled view. Each button passes
 * MapNavigationAction a mode number, 0 to 2 for coordinate navigation and 3 to 7 for place-name
 * navigation. Every size is given in dp and multiplied by screen density before use.
 */
package com.garsavan.common.utils

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 地图导航示例
 * 演示如何拉起第三方地图应用进行导航
 * 
 * 包含两种方式：
 * 1. 使用坐标导航
 * 2. 使用地名导航
 */
class MapNavigationExample : AppCompatActivity() {
	/**
	 * defaultMode is a constant 0, kept in the companion.
	 */
	companion object
	{
		const val defaultMode = 0
	}
	/**
	 * As a data class, VenueData gets equals, hashCode, toString and copy generated from its name
	 * and two coordinates.
	 */
	data class VenueData(val name: String, val latitude: Double, val longitude: Double)

	/**
	 * The views are added in the order they are meant to appear, and the finished ScrollView
	 * becomes the content view last.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val scale = resources.displayMetrics.density
		val scrollView = ScrollView(this).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
			// Sets the light grey behind the page, which the white-text buttons and the divider
			// stand out against.
			setBackgroundColor(Color.parseColor("#F5F5F5"))
		}

		val layout = LinearLayout(this).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			orientation = LinearLayout.VERTICAL
			// At density 2.0, 16 dp becomes 32 px on every side of the list.
			val padding = (16 * scale).toInt()
			setPadding(padding, padding, padding, padding)
		}

		// 标题
		val scale1 = resources.displayMetrics.density
		val title = TextView(this).apply {
			text = "地图导航工具示例"
			textSize = 24f
			setTextColor(Color.parseColor("#333333"))
			typeface = Typeface.DEFAULT_BOLD
			gravity = Gravity.CENTER
			// The title gets both 16 dp padding inside and an 8 dp margin below.
			val padding = (16 * scale1).toInt()
			setPadding(padding, padding, padding, padding)
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply {
				bottomMargin = (8 * scale1).toInt()
			}
		}
		layout.addView(title)

		// ========== 方式一：使用坐标导航 ==========
		val scale2 = resources.displayMetrics.density
		val section1Title = TextView(this).apply {
			text = "指定地图应用 - 坐标导航到天安门"
			textSize = 16f
			setTextColor(Color.parseColor("#666666"))
			typeface = Typeface.DEFAULT_BOLD
			// The same pixel value serves as padding and as top and bottom margin: at density 3.0
			// that is 24 px for each.
			val padding = (8 * scale2).toInt()
			setPadding(padding, padding, padding, padding)
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = padding
				bottomMargin = padding
			}
		}
		layout.addView(section1Title)

		// 高德地图 - 坐标
		layout.addView(createButton("使用高德地图（坐标）", MapNavigationAction(this, 0)))

		// 百度地图 - 坐标
		layout.addView(createButton("使用百度地图（坐标）", MapNavigationAction(this, 1)))

		// Google Maps - 坐标
		layout.addView(createButton("使用Google Maps（坐标）", MapNavigationAction(this, 2)))

		// 分隔线
		layout.addView(createDivider())

		// ========== 方式二：使用地名导航 ==========
		val scale3 = resources.displayMetrics.density
		val section2Title = TextView(this).apply {
			text = "地名搜索导航 - 无需坐标"
			textSize = 16f
			setTextColor(Color.parseColor("#666666"))
			typeface = Typeface.DEFAULT_BOLD
			val padding = (8 * scale3).toInt()
			setPadding(padding, padding, padding, padding)
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = padding
				bottomMargin = padding
			}
		}
		layout.addView(section2Title)

		// 地名搜索 - 自动选择地图应用
		layout.addView(createButton("地名导航（自动选择地图）", MapNavigationAction(this, 3)))

		// 地名搜索 - 显示选择器
		layout.addView(createButton("地名导航（显示选择器）", MapNavigationAction(this, 4)))

		// 指定地图应用的地名搜索
		layout.addView(createButton("高德地图（地名）", MapNavigationAction(this, 5)))
		/**
		 * Modes 6 and 7, like mode 5 above, send place-name searches to the map app named on each
		 * button.
		 */
		layout.addView(createButton("百度地图（地名）", MapNavigationAction(this, 6)))
		layout.addView(createButton("Google Maps（地名）", MapNavigationAction(this, 7)))

		// 分隔线
		layout.addView(createDivider())

		/**
		 * The inner layout is attached only after every child has been added.
		 */
		scrollView.addView(layout)
		setContentView(scrollView)
	}

	/**
	 * 创建按钮
	 */
	fun createButton(text: String, onClick: () -> Unit): Button {
		// Converts the dp sizes used below (padding, height and margin) into pixels for this
		// screen.
		val scale = resources.displayMetrics.density
		return Button(this).apply {
			this.text = text
			textSize = 14f
			setTextColor(Color.WHITE)
			setBackgroundColor(Color.parseColor("#337EFF"))
			// Keeps the label's letter case as written; Android buttons otherwise show their text
			// in capitals.
			isAllCaps = false
			val padding = (16 * scale).toInt()
			setPadding(padding, padding, padding, padding)
			// Fixes the height at 48 dp instead of wrapping the content, so every button is the
			// same height.
			val buttonHeight = (48 * scale).toInt()
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				buttonHeight
			).apply {
				val margin = (4 * scale).toInt()
				topMargin = margin
				bottomMargin = margin
			}
			// Adapts the Kotlin lambda to View.OnClickListener. The clicked view is ignored and
			// onClick runs.
			setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					onClick.invoke()
				}
			})
		}
	}

	/**
	 * 创建分隔线
	 */
	fun createDivider(): View {
		val scale = resources.displayMetrics.density
		return View(this).apply {
			setBackgroundColor(Color.parseColor("#E0E0E0"))
			// The line is 1 dp high, and toInt truncates. At density 0.75 the height becomes 0 px
			// and the line is not drawn, though its 16 dp margins still add space.
			val lineHeight = (1 * scale).toInt()
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				lineHeight
			).apply {
				val margin = (16 * scale).toInt()
				topMargin = margin
				bottomMargin = margin
			}
		}
	}

	/**
	 * 创建说明文字
	 */
	fun createHintText(text: String): TextView {
		// Uses the same grey, bold, 16 sp style and the same padding-as-margin rule as the section
		// titles in onCreate.
		val scale = resources.displayMetrics.density
		return TextView(this).apply {
			this.text = text
			textSize = 16f
			setTextColor(Color.parseColor("#666666"))
			typeface = Typeface.DEFAULT_BOLD
			val padding = (8 * scale).toInt()
			setPadding(padding, padding, padding, padding)
			layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = padding
				bottomMargin = padding
			}
		}
	}
}
