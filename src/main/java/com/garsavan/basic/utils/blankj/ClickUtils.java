/*
 * Provides click and touch helpers for views. The touch listener reads per-view tags to scale a
 * view while it is pressed and to set its alpha, and never consumes the event. The debouncing
 * listener stores an expiry time for each view hash in the shared DebouncingUtils.KEY_MILLIS_MAP,
 * so every such listener sees the same window for a view. The drawable wrapper caches one bitmap
 * filled with its paint and drops it whenever alpha or the color filter changes.
 */
package com.garsavan.basic.utils.blankj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     desc  : utils about click
 * </pre>
 */
public class ClickUtils {

    public interface Back2HomeFriendlyListener {
    }

    /**
     * Scales and fades views while they are pressed.
     */
    public static class OnUtilsTouchListener implements View.OnTouchListener {

        /**
         * Returning false leaves the event unconsumed, so the view's own touch and click handling
         * still runs after the scale and alpha changes.
         */
        @Override
        public final boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scaleView(v, true);
                    // On press the alpha is set from the Float under tag key -2; no tag, or a tag
                    // of another type, leaves the alpha unchanged.
                    final Object oldAlpha = v.getTag(-2);
                    if (oldAlpha instanceof Float) {
                        v.setAlpha((Float) oldAlpha);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scaleView(v, false);
                    // Release and cancel both undo the scale and take the alpha from the Float
                    // under tag key -3.
                    final Object oldScale = v.getTag(-3);
                    if (oldScale instanceof Float) {
                        v.setAlpha((Float) oldScale);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * The Float under tag key -1 is the extra scale while pressed: with 0.1 a press animates
         * to 1.1 and a release back to 1.0, each over 200 ms; without a Float tag the view is not
         * animated.
         */
        public static void scaleView(final View v, final boolean isDown) {
            Object tag = v.getTag(-1);
            if (!(tag instanceof Float)) return;
            float val = ((Float) tag);
            val = isDown ? 1f + val : 1f;
            v.animate().scaleX(val).scaleY(val).setDuration(200).start();
        }

        public static class LazyHolder {
        }
    }

    public static abstract class OnDebouncingClickListener implements View.OnClickListener {

        public static final Runnable emptyTask = null;

        /**
         * Clicks on the same view within this window after a passing click are dropped.
         */
        private static final long DEBOUNCE_MILLIS = 1000L;

        public OnDebouncingClickListener() {
        }

        @Override
        public final void onClick(final View v) {
            // The key is the view's hash code, so views with equal hash codes share one window.
            String key = String.valueOf(v.hashCode());
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("The key is null.");
            }
            long now = SystemClock.elapsedRealtime();
            ConcurrentHashMap map = DebouncingUtils.KEY_MILLIS_MAP;
            // Drop expired entries once the map grows large
            if (map.size() >= 64) {
                // Map values are expiry times, so this removes every entry whose window has
                // already passed; it runs only while 64 or more keys are stored.
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (now >= (Long) ((Map.Entry) iterator.next()).getValue()) {
                        iterator.remove();
                    }
                }
            }
            Long lastTime = (Long) map.get(key);
            // A click passes only if there is no window or the window has ended: a click at 5000
            // ms stores 6000, one at 5500 is dropped without extending the window, and one at 6000
            // passes and stores 7000.
            if (lastTime == null || now >= lastTime) {
                map.put(key, now + DEBOUNCE_MILLIS);
                onDebouncedClick();
            }
        }

        public abstract void onDebouncedClick();
    }

    /**
     * Forwards every click straight to onMultiClick with no counting or filtering.
     */
    public static abstract class OnMultiClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            onMultiClick();
        }

        public abstract void onMultiClick();
    }

    /**
     * Drawable wrapper that draws a cached bitmap of its bounds.
     */
    public static class ClickDrawableWrapper extends ShadowUtils.DrawableWrapper {

        @Override
        public final void draw(final Canvas canvas) {
        	// The bitmap is built lazily at the bounds size and filled by drawing the bounds
        	// rectangle with the paint; Bitmap.createBitmap throws IllegalArgumentException for
        	// zero width or height, so bounds must be non-empty before the first draw.
        	if (cachedDrawable == null) {
				Bitmap inputBitmap = Bitmap.createBitmap(
						getBounds().width(),
						getBounds().height(),
						Bitmap.Config.ARGB_8888);
				Canvas cacheCanvas = new Canvas(inputBitmap);
				cacheCanvas.drawRect(getBounds(), paint);
				cachedDrawable = new BitmapDrawable(Resources.getSystem(), inputBitmap);
				cachedDrawable.setBounds(getBounds());
			}
            cachedDrawable.draw(canvas);
        }
		public BitmapDrawable cachedDrawable;
		private final Paint paint = new Paint();

		@Override
        public final void setAlpha(final int alpha) {
            paint.setAlpha(alpha);
            // Clearing the cache makes the next draw rebuild the bitmap with the new alpha;
            // setColorFilter does the same for the filter.
            cachedDrawable = null;
        }

        @Override
        public final void setColorFilter(final ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            cachedDrawable = null;
        }
    }
}
