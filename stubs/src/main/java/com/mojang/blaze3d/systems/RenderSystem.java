// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

/** The render state the drawing code sets, kept to be read back. */
public class RenderSystem {
    public static ResourceLocation shaderTexture;
    public static boolean blend;
    public static final float[] shaderColor = {1, 1, 1, 1};

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTexture = texture; }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }
}
