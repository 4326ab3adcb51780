// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.resources;

public class ResourceKey<T> {
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) { this.location = location; }

    /**
     * Keys here carry no registry, unlike Minecraft's.
     */
    public static <T> ResourceKey<T> create(ResourceLocation location) { return new ResourceKey<>(location); }

    public ResourceLocation location() { return location; }

    @Override public String toString() { return "ResourceKey[" + location + "]"; }
}
