// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float value) { return (float) Math.sin(value); }

    /** cos */
    public static float m_14089_(float value) { return (float) Math.cos(value); }

    /** clamp */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    /** clamp */
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** lerp */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
}
