/*
 * Stacks three full-size layers in this frame, drawn in order: the original image, a blurred copy
 * of it and a fixed overlay drawable. A runnable builds the blurred copy. It reads the first
 * layer's drawable, turns it into a bitmap, shrinks it to fit 400x600 and blurs it with the
 * RenderScript blur intrinsic. It then shows the result on the second layer and stores it in a
 * small cache. Until the first layer has a drawable, the runnable reposts itself on the
 * main-looper handler, sharing one attempt counter across the reposts.
 */
package com.ixtanix.maiseat.home.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.util.LruCache
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.c_2
import com.alibaba.pictures.moimage.MoImageView
import com.ixtanix.maiseat.home.R
import kotlin.jvm.internal.Ref

class HomeBannerBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundImage: MoImageView
    private val blurredImage: MoImageView
    /**
     * LruCache with the default sizeOf counts entries, so at most ten blurred bitmaps are kept
     * before the least recently used one is dropped.
     */
    private val bitmapCache = LruCache<String, Bitmap>(10) // 模糊图缓存
    /**
     * Bound to the main looper, so delayed retries run on the UI thread, where the image views may
     * be updated.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var backgroundTask: UpdateBackgroundTask? = null
    private var cacheKey: String? = null
    init {
        // 初始化原始图像视图
        backgroundImage = MoImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(backgroundImage)

        // 初始化模糊图像视图
        blurredImage = MoImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // On API 31 and above, a render effect is also set on this layer.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                // 系统模糊效果（RenderEffect.createBlurEffect）
                val blurEffect = c_2.e(Shader.TileMode.MIRROR)
                renderEffect = blurEffect
            }
        }
        addView(blurredImage)

        // 添加遮罩层
        val overlayView = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setImageResource(R.drawable.bg_home_banner)
        }
        // Added last so the overlay drawable is drawn above both image layers.
        addView(overlayView)
    }


    companion object

    private class UpdateBackgroundTask(
        private val attempts: Ref.IntRef,
        private val owner: HomeBannerBackgroundView,
        private val cacheKey: String
    ) : Runnable {
        /**
         * Each run counts one attempt. If a drawable is present, it blurs once and never reposts.
         * If there is none, it reposts after 200 ms while fewer than ten attempts have run, so the
         * first run plus nine retries wait about 1.8 s before stopping silently.
         */
        override fun run() {
            attempts.element++
            val drawable = owner.backgroundImage.drawable
            if (drawable != null) {
                val originalBitmap: Bitmap? = if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    try {
                        // A drawable with no intrinsic size reports -1 here, which makes
                        // createBitmap throw; the catch then yields null and nothing is blurred.
                        val width = drawable.intrinsicWidth
                        val height = drawable.intrinsicHeight
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, width, height)
                        drawable.draw(canvas)
                        bitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                originalBitmap?.let { original ->
                    // 缩小到 400x600 以内再模糊
                    val width = original.width
                    val height = original.height
                    // Shrinking bounds the blur cost and keeps the aspect ratio. For example,
                    // 800x1200 gives min(0.5, 0.5) = 0.5, so 400x600, and 1000x500 gives min(0.4,
                    // 1.2) = 0.4, so 400x200.
                    val scaledBitmap = if (width <= 400 && height <= 600) {
                        original
                    } else {
                        val scale = Math.min(400 / width.toFloat(), 600 / height.toFloat())
                        Bitmap.createScaledBitmap(original, (width * scale).toInt(), (height * scale).toInt(), true)
                    }

                    // Declared outside the try so the finally block can release whatever was
                    // created before a failure; each is null-checked because creation may stop
                    // partway.
                    var renderScript: RenderScript? = null
                    var inputAllocation: Allocation? = null
                    var outputAllocation: Allocation? = null
                    var blur: ScriptIntrinsicBlur? = null
                    val blurredBitmap = try {
                        val output = Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
                        renderScript = RenderScript.create(owner.context)
                        inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap)
                        outputAllocation = Allocation.createFromBitmap(renderScript, output)
                        blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                        // 25 is the largest radius the blur intrinsic accepts.
                        blur.setRadius(25f)
                        blur.setInput(inputAllocation)
                        blur.forEach(outputAllocation)
                        outputAllocation.copyTo(output)
                        output
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } finally {
                        blur?.destroy()
                        inputAllocation?.destroy()
                        outputAllocation?.destroy()
                        renderScript?.destroy()
                    }

                    if (blurredBitmap != null) {
                        owner.bitmapCache.put(cacheKey, blurredBitmap)
                        owner.blurredImage.setImageBitmap(blurredBitmap)
                    }

                    // Only the intermediate copy from createScaledBitmap is recycled, because the
                    // original may be the drawable's own bitmap, which the first layer still
                    // shows.
                    if (scaledBitmap != original){
                        scaledBitmap.recycle()
                    }
                }
            } else if (attempts.element < 10) {
                // 图片尚未加载，稍后重试
                owner.handler.postDelayed(this, 200)
            }
        }
    }
}
