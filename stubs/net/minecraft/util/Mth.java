// Stand-in for Minecraft.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    /** Wraps an angle into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        return degrees - 360.0F * (float) Math.floor((degrees + 180.0F) / 360.0F);
    }
}
