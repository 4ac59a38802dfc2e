/*
 * Linear interpolation helper; e.g. a = 10, b = d = 0, c = 0.5 gives (10 - 0) * 0.5 + 0 = 5.
 */
package drawerarrow;

public final class MathUtil {
    /** (a - b) * c + d: with a = to, b = d = from and c = progress, the point that far from from to to. */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
