// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Air and the vanilla blocks the mod names. */
public class Blocks {
    public static final Block AIR = register("air", 0.0F);
    /** GOLD_BLOCK */
    public static final Block f_50074_ = register("gold_block", 3.0F);
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", 50.0F);
    /** DIAMOND_BLOCK */
    public static final Block f_50090_ = register("diamond_block", 5.0F);

    private static Block register(String name, float destroyTime) {
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(name), new Block(BlockBehaviour.Properties.m_284310_().m_60913_(destroyTime, destroyTime)));
    }
}
