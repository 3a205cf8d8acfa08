package com.garsavan.basic.utils.blankj;

import android.graphics.Bitmap;

/**
 * <pre>
 *     desc  : utils about image
 * </pre>
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Blur the bitmap with the widest radius, see {@link #fastBlur(Bitmap, float, float)}.
     */
    public static Bitmap fastBlur(final Bitmap src, final float scale) {
        return fastBlur(src, scale, 25f);
    }

    /**
     * Blur a copy of the bitmap: it is shrunk by the scale, blurred with the radius (in px of
     * the shrunk copy, 1 to 25) and returned at the shrunk size. The source is left as it is.
     *
     * @param src    the source bitmap
     * @param scale  the scale, 0 to 1
     * @param radius the blur radius
     * @return the blurred bitmap, or null for a null or empty source
     */
    public static Bitmap fastBlur(final Bitmap src, final float scale, final float radius) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) return null;
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Three box blurs in both directions come close to a gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * One box blur along rows (horizontal) or columns, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int alpha = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, length) * step];
                alpha += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((alpha / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                int add = in[start + clamp(i + r + 1, length) * step];
                int sub = in[start + clamp(i - r, length) * step];
                alpha += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                blue += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
