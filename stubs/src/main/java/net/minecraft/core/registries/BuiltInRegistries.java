// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * These registries start empty, unlike Minecraft's, which hold every vanilla entry.
 */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("block", new ResourceLocation("air"));
    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>("item", new ResourceLocation("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type", null);
    public static final Registry<MenuType<?>> MENU = new Registry<>("menu", null);
}
