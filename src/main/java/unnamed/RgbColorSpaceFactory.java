/*
 * Wraps the ColorSpace.Rgb constructor that takes explicit transfer functions and a value range,
 * passing each argument through unchanged.
 */
package unnamed;

public final class RgbColorSpaceFactory {
public static android.graphics.ColorSpace.Rgb createRgbColorSpace(final java.lang.String name, final float[] primaries, final float[] whitePoint, final java.util.function.DoubleUnaryOperator inverseTransform, final java.util.function.DoubleUnaryOperator transform, final float min, final float max) {
    return new android.graphics.ColorSpace.Rgb(name, primaries, whitePoint, inverseTransform, transform, min, max);
}
}
