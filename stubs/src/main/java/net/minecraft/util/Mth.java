// Stand-in for Minecraft's Mth (the host): small math helpers.
package net.minecraft.util;

public class Mth {
    protected Mth() {
    }

    /**
     * Uses Math.sin and Math.cos directly, unlike Minecraft, whose sin and cos read a precomputed
     * lookup table and so give slightly coarser values.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    // floor
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    // atan2(y, x)
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    // lerp(delta, start, end)
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    // wrapDegrees: the same angle in [-180, 180)
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
