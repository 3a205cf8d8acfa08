/*
 * Lists cities for one artist with a wish toggle, and wished cities show an effect layer: a
 * local-language name over a blurred gradient overlay. updateWishState changes state. It updates
 * the bean in place, marks countries that just became wished through a user action, and posts a
 * "wish_state" change. No payload bind is overridden, so that change reaches the full bind, which
 * uses up the mark to fade the effect in once. The gradient bitmap is cached in the companion,
 * shared by every holder of every adapter, and rebuilt only when the overlay size changes.
 */
package com.ixtanix.maiseat.home.adapter

import app.tasks.DispatchTask
import app.callbacks.CallbackTask
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.ixtanix.maiseat.home.R
import com.ixtanix.maiseat.home.bean.CityWishBean
import com.ixtanix.maiseat.home.widget.HomeWishButton
import com.garsavan.basic.utils.blankj.ImageUtils

class HomeArtistWishAdapter(private val artistId: Long, private val items: MutableList<CityWishBean>,
                            private val onWishClick: (Long, Long, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(
) {

    /**
     * Country ids whose effect should fade in on their next bind. Each entry is removed when that
     * bind uses it or when the state changes back.
     */
    private val newlyWished = mutableSetOf<Long>()

    /**
     * Unknown countries are ignored, and only the first matching item is updated. Example:
     * isAction true, wished true and previously not wished adds the id, while an unwish or a
     * wished=true update without isAction removes it.
     */
    fun updateWishState(countryId: Long, wished: Boolean, isAction: Boolean) {
        val index = items.indexOfFirst { it.countryId == countryId }
        if (index == -1) {
            return
        }
        // Read before isFollowed is set so the old state can be compared.
        val currentWished = items[index].isWished()
        items[index].isFollowed = if (wished) 1 else 0
        if (isAction && wished && !currentWished) {
            newlyWished.add(countryId)
        } else {
            newlyWished.remove(countryId)
        }
        // The payload is not handled by any partial bind, so RecyclerView runs the full
        // onBindViewHolder for this row.
        notifyItemChanged(index, "wish_state")
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_artist_wish_item, parent, false)
        return WishViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as WishViewHolder
        val item = items[position]
        // remove returns true only when the id was marked, so the fade plays on one bind only, and
        // later binds show the effect at full alpha.
        val shouldAnimate = newlyWished.remove(item.countryId)
        vh.cityName.text = item.name
        vh.wishButton.isWished = item.isWished()
        // A fade still running from an earlier bind of this holder is cancelled first, so it
        // cannot overwrite the alpha set below.
        vh.effectContainer.animate().cancel()
        // An unwished city hides the layer, resets its alpha for a later fade and drops the
        // overlay drawable.
        if (!item.isWished()) {
            vh.effectContainer.visibility = View.GONE
            vh.effectContainer.alpha = 0f
            vh.blurOverlay.setImageDrawable(null)
        } else {
            val localWritingName = item.localWritingName
            // The local name is used when it is not blank, otherwise the name, and otherwise an
            // empty string.
            val display = if (!localWritingName.isNullOrBlank()) localWritingName else item.name
                ?: ""
            // The text is also stored as the view's tag, and the posted task receives the holder,
            // that text and 8 after the view's pending layout.
            vh.localName.tag = display
            vh.localName.text = display
            vh.localName.post(CallbackTask(vh, display, 8))
            vh.updateBlurOverlay()
            vh.effectContainer.visibility = View.VISIBLE
            if (shouldAnimate) {
                vh.effectContainer.alpha = 0f
                vh.effectContainer.animate()
                    .alpha(1f)
                    .setDuration(EFFECT_FADE_DURATION)
                    .start()
            } else {
                vh.effectContainer.alpha = 1f
            }
        }
        // The listener is rebuilt each bind from the current item, the callback and artistId.
        vh.wishButton.setOnClickListener(CityWishClickListener(item, onWishClick, artistId))
    }

    class WishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityName: TextView = itemView.findViewById(R.id.wish_city_name)
        val wishButton: HomeWishButton = itemView.findViewById(R.id.wish_button)
        val effectContainer: View = itemView.findViewById(R.id.wish_city_effect_container)
        val localName: TextView = itemView.findViewById(R.id.wish_city_local_name)
        val blurOverlay: ImageView = itemView.findViewById(R.id.wish_city_blur_overlay)

        /**
         * Uses the laid-out size, else the measured size. With neither, it posts itself to retry
         * and leaves the current drawable in place.
         */
        fun updateBlurOverlay() {
            val width = if (blurOverlay.width > 0) blurOverlay.width else blurOverlay.measuredWidth
            val height =
                if (blurOverlay.height > 0) blurOverlay.height else blurOverlay.measuredHeight
            if (width <= 0 || height <= 0) {
                // Not laid out yet; retry once the view has a size
                blurOverlay.post(DispatchTask(this, 4))
                return
            }
            val cachedBitmap = cachedBlurBitmap
            // The cache is keyed only on size, so overlays of the same size reuse one bitmap. For
            // example, 300×120 overlays share it, and a 300×140 overlay rebuilds it and replaces
            // it for everyone.
            val needBuild =
                cachedBitmap == null || cachedBitmapWidth != width || cachedBitmapHeight != height
            val bitmap = if (needBuild) {
                val baseColor = ContextCompat.getColor(
                    itemView.context,
                    com.garsavan.resource.R.color.color_EBEBE7
                )
                val built = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(built)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // The vertical gradient goes from fully transparent at the top, through alpha 90
                // of 255 at 45% of the height, to the opaque base color at the bottom.
                val colors = intArrayOf(
                    ColorUtils.setAlphaComponent(baseColor, 0),
                    ColorUtils.setAlphaComponent(baseColor, 90),
                    ColorUtils.setAlphaComponent(baseColor, 255)
                )
                val stops = floatArrayOf(0f, 0.45f, 1f)
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    colors,
                    stops,
                    Shader.TileMode.CLAMP
                )
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
                // The blurred copy, not the drawn gradient, is stored as the cache and returned.
                val blurred = ImageUtils.fastBlur(built, 0.02f)
                cachedBlurBitmap = blurred
                cachedBitmapWidth = width
                cachedBitmapHeight = height
                blurred
            } else {
                cachedBitmap
            }
            // Each call wraps the shared bitmap in a new BitmapDrawable for this view.
            blurOverlay.setImageDrawable(bitmap?.let { BitmapDrawable(blurOverlay.resources, it) })
        }

    }

    companion object {
        private const val EFFECT_FADE_DURATION = 280L
        /**
         * These companion fields are shared by every adapter instance and hold only the last
         * bitmap built with its size.
         */
        private var cachedBlurBitmap: Bitmap? = null
        private var cachedBitmapWidth = 0
        private var cachedBitmapHeight = 0
    }

}
