// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, and the items of the vanilla blocks it names. */
public class Items {
    public static final Item AIR = block(Blocks.AIR);
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** WRITTEN_BOOK */
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(1)));
    public static final Item DIAMOND_BLOCK = block(Blocks.f_50090_);
    public static final Item OBSIDIAN = block(Blocks.f_50080_);
    public static final Item GOLD_BLOCK = block(Blocks.f_50074_);

    private static Item block(Block block) {
        return BuiltInRegistries.f_257033_.register(BuiltInRegistries.BLOCK.m_7981_(block), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(name), item);
    }
}
