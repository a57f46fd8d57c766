/*
 * Stand-in for android.util.FloatMath, which SDK 35's framework no longer has.
 * It computes the float sine and cosine that ShamrockWallpaper calls.
 */
package android.util;

public final class FloatMath {

    private FloatMath() {
    }

    public static float sin(float angle) {
        return (float) Math.sin(angle);
    }

    public static float cos(float angle) {
        return (float) Math.cos(angle);
    }
}
