/*
 * Plays a GIF decoded with android.graphics.Movie once, then holds its last frame, drawn centered
 * and scaled to fit the view. setImageResource records the id and decodes it through loadGif;
 * callers start playback by setting playRequested, running and startTime and invalidating, and
 * onDraw then picks the frame from the elapsed time until the duration is reached. Detaching drops
 * the movie, and attaching reloads it from the recorded id, frozen on its last frame.
 */
package com.ixtanix.maiseat.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import java.io.InputStream

/** 自定义 GIF 播放控件，发出播放请求后播放一次并停在最后一帧 */
class GifImageView @JvmOverloads constructor( context: Context, attrs: AttributeSet? = null ) : AppCompatImageView(context, attrs) {

    var movie: Movie? = null
    /**
     * Uptime in ms when playback began; 0 means not started, and onDraw fills it in on the first
     * animated frame.
     */
    var startTime: Long = 0L
    private var inputStream: InputStream? = null
    var running: Boolean = false    // 标记正在播放GIF

    /** 请求播放GIF */
    var playRequested: Boolean = false  // 请求播放GIF
    private var movieWidth = 0
    private var movieHeight = 0

    /** 标记显示最后一帧GIF */
    var showFinalFrame: Boolean = false         // 是否显示最后一帧 true - 定格 false - 初始状态
    /**
     * The last id given to setImageResource; 0 means none, so onAttachedToWindow has nothing to
     * reload.
     */
    private var resourceId: Int = 0

    private fun getCanvas(): Canvas? {
        return try { Canvas() }catch (e: Exception){ null }
    }

    fun loadGif(resId: Int) {
        try {
            // Closes any earlier GIF's stream before opening the new one; on an exception movie
            // becomes null, and callers such as updateTabViews then skip playback.
            inputStream?.close()
            inputStream = context.resources.openRawResource(resId)
            movie = Movie.decodeStream(inputStream)

            movieWidth = movie?.width() ?: 0
            movieHeight = movie?.height() ?: 0

            if (movie != null) {
                invalidate()
            }
        } catch (e: Exception) {
            movie = null
        }
    }

    // 停止播放，显示最后一帧
    fun stopAtLastFrame(){
        movie ?: return
        showFinalFrame = true
        running = false
        playRequested = false
        startTime = 0L
        invalidate()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (movie == null && resourceId != 0) {
            loadGif(resourceId)
            showFinalFrame = true
            running = false
            playRequested = false
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        playRequested = false
        movie = null
        try { inputStream?.close() } catch (e: Exception) {}
        inputStream = null
    }

    override fun onDraw(canvas: Canvas) {
        val mov = movie ?: run { super.onDraw(canvas); return }

        val viewW = width.toFloat()
        val viewH = height.toFloat()

        // 没电影尺寸则按 1:1 画
        val scale = if (movieWidth > 0 && movieHeight > 0) {
            minOf(viewW / movieWidth, viewH / movieHeight)
        } else 1f

        val drawW = movieWidth * scale
        val drawH = movieHeight * scale
        val dx = (viewW - drawW) / 2f
        val dy = (viewH - drawH) / 2f

        canvas.save()
        canvas.translate(dx, dy)
        canvas.scale(scale, scale)

        // —— 渲染 —— //
        if (playRequested && running) {
            // 首次进入，根据当前时间绘制第0帧 开启GIF动画
            val clock = SystemClock.uptimeMillis()
            if (startTime == 0L) startTime = clock

            val dur = mov.duration()
            if (dur == 0) {
                // 没有动画
                mov.draw(canvas, 0f, 0f)
                running = false                 // 播一次
            } else {
                // Example: with a 900 ms GIF, 300 ms after startTime frame 300 is drawn and
                // another redraw is posted; at 950 ms frame 899 is drawn and running clears, which
                // ends the loop.
                val progress = (clock - startTime).toInt()
                val atEnd = progress >= dur

                if (atEnd) {
                    // 播一次：最后一帧并停
                    mov.setTime(dur - 1)
                    mov.draw(canvas, 0f, 0f)
                    running = false
                } else {
                    mov.setTime(progress)
                    mov.draw(canvas, 0f, 0f)
                    if (playRequested) postInvalidateOnAnimation()
                }
            }
        } else {
            // 非播放状态
            if (showFinalFrame || startTime > 0L) {
                // 定格最后一帧
                val dur = mov.duration()
                mov.setTime(if (dur > 0) dur - 1 else 0)
                mov.draw(canvas, 0f, 0f)
            } else {
                // 起始状态：首帧
                mov.setTime(0)
                mov.draw(canvas, 0f, 0f)
            }
        }

        canvas.restore()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        resourceId = resId
        loadGif(resId)
        // Clearing it after the load means a new image shows its first frame until it is played or
        // stopped, unless startTime is still set from an earlier play.
        showFinalFrame = false
    }
}
