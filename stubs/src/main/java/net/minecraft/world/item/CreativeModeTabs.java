// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /** COMBAT */
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    /** FUNCTIONAL_BLOCKS */
    public static final ResourceKey<CreativeModeTab> f_256791_ = key("functional_blocks");
    /** INGREDIENTS */
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");

    /** Every vanilla tab that takes items, in the game's order. */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(key("building_blocks"), key("colored_blocks"),
            key("natural_blocks"), f_256791_, key("redstone_blocks"), key("tools_and_utilities"), f_256797_,
            key("food_and_drinks"), f_256968_, key("spawn_eggs"), key("op_blocks"));

    private static ResourceKey<CreativeModeTab> key(String name) { return ResourceKey.create(new ResourceLocation(name)); }
}
