/*
 * Mixes, composites and converts packed ARGB color ints. Blending and compositing work per
 * channel, while luminance runs colorToXyz, which unpacks the int for rgbToXyz to linearise and
 * multiply by a 3×3 matrix; xyzToColor runs the inverse path back to an opaque int. Luminance
 * writes into the calling thread's scratch array from getXyzBuffer.
 */
package unnamed;

import android.graphics.Color;

/**
 * Utility class for manipulating and converting colors.
 */
public final class ColorUtils {

    /**
     * One scratch array per thread, created lazily by getXyzBuffer, so threads never share it.
     */
    public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

    /**
     * Interpolates every channel, alpha included, and truncates to int: black and white at 0.5
     * give 127.5 per channel, which is cast to 127.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Returns Y scaled to 0..1 and ignores alpha; white gives (0.2126 + 0.7152 + 0.0722) × 100 /
     * 100 = 1.0.
     */
    public static double calculateLuminance(int color) {
        final double[] result = getXyzBuffer();
        colorToXyz(color, result);
        // Luminance is the Y component
        return result[1] / 100;
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    /**
     * Converts sRGB components to CIE XYZ, writing the result into {@code outXyz}.
     */
    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // Undo the sRGB gamma curve for each channel
        double sr = r / 255.0;
        // Linear below 0.04045 and a power curve above it: 255 gives (1.055 / 1.055)^2.4 = 1.
        sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = g / 255.0;
        sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = b / 255.0;
        sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);

        outXyz[0] = (sr * 0.4124 + sg * 0.3576 + sb * 0.1805) * 100.0;
        outXyz[1] = (sr * 0.2126 + sg * 0.7152 + sb * 0.0722) * 100.0;
        outXyz[2] = (sr * 0.0193 + sg * 0.1192 + sb * 0.9505) * 100.0;
    }

    /**
     * Converts a CIE XYZ color to an opaque sRGB color int.
     */
    public static int xyzToColor(double x, double y, double z) {
        // The inverse matrix and the /100 turn 0..100 XYZ into linear RGB, which falls outside
        // 0..1 for colors outside sRGB.
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.0;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.0;
        double b = (x * 0.0557 + y * -0.204 + z * 1.057) / 100.0;

        // Apply the sRGB gamma curve for each channel
        r = r > 0.0031308 ? Math.pow(r, 0.4166666666666667) * 1.055 - 0.055 : r * 12.92;
        g = g > 0.0031308 ? Math.pow(g, 0.4166666666666667) * 1.055 - 0.055 : g * 12.92;
        b = b > 0.0031308 ? Math.pow(b, 0.4166666666666667) * 1.055 - 0.055 : b * 12.92;

        // Rounding then clamping keeps each channel in 0..255; alpha is always 255.
        return Color.rgb(
                clamp((int) Math.round(r * 255.0), 0, 255),
                clamp((int) Math.round(g * 255.0), 0, 255),
                clamp((int) Math.round(b * 255.0), 0, 255));
    }

    /**
     * Set the alpha component of {@code color} to be {@code alpha}.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the low 24 RGB bits and sets the top byte: 0x80112233 with alpha 255 gives
        // 0xFF112233.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * Composite two potentially translucent colors over each other and returns the result.
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Alpha is fg + bg − fg·bg/255 in integer maths: 128 over 128 gives 255 − 127·127/255 =
        // 192.
        int a = screenChannel(fgAlpha, bgAlpha);

        int r = blendChannel(
                Color.red(foreground),
                fgAlpha,
                        Color.red(background),
                bgAlpha,
                a);

        int g = blendChannel(
                Color.green(foreground),
                fgAlpha,
                        Color.green(background),
                bgAlpha,
                a);

        int b = blendChannel(
                Color.blue(foreground),
                fgAlpha,
                        Color.blue(background),
                bgAlpha,
                a);

        return Color.argb(a, r, g, b);
    }

    public static int screenChannel(int channelA, int channelB) {
        return 255 - (((255 - channelA) * (255 - channelB)) / 255);
    }

    public static int blendChannel(int src, int srcA, int dst, int dstA, int a) {
        // a is 0 only when both alphas are 0; returning early avoids dividing by zero.
        if (a == 0) return 0;

        int ras = (0xFF * src * srcA);
        int rad = dst * dstA * (0xFF - srcA);
        int rbs = (a * 0xFF);
        // Each color is weighted by its alpha, and the background also by what the foreground lets
        // through, then the sum is divided by a·255: opaque red at srcA 128 over opaque black
        // gives 255·255·128 / (255·255) = 128.
        return (ras + rad) / rbs;
    }

    public static int clamp(int v, int min, int max) {
        if (v < min) return min;
        return Math.min(v, max);
    }

    public static double[] getXyzBuffer() {
        // After the first call the thread's array is reused, so callers must read results before
        // the next conversion on the same thread.
        double[] result = xyzBuffer.get();
        if (result == null) {
            result = new double[3];
            xyzBuffer.set(result);
        }
        return result;
    }
}
