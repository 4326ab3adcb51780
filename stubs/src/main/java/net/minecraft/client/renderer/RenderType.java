// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** entityTranslucentEmissive */
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent_emissive", texture); }
}
