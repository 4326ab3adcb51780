/*
 * Maps a 0–1 remaining ratio to a packed RGB color that fades from green through yellow to red. It
 * also unpacks a packed RGB int into a 0–1 float vector.
 */
package com.solmezo.alchemicaldagger.util;

import org.joml.Vector3f;

public final class AlchemicalColorUtil
{
    private AlchemicalColorUtil() {}

    public static int colorFromRemainingRatio(float ratioRemaining)
    {
        float r = clamp01(ratioRemaining);

        int red;
        int green;

        // For example, r = 0.75 gives t = 0.5, so red is 255 - 128 = 127 and green stays 255.
        if (r > 0.5f)
        {
            float t = (r - 0.5f) / 0.5f;
            red = 255 - Math.round(255f * t);
            green = 255;
        } else
        {
            float t = r / 0.5f;
            red = 255;
            green = Math.round(255f * t);
        }

        // Blue is always zero.
        return (red << 16) | (green << 8);
    }

    public static Vector3f vectorFromRgb(int rgb)
    {
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;

        return new Vector3f(r, g, b);
    }

    private static float clamp01(float v)
    {
        return Math.max(0f, Math.min(1f, v));
    }
}
