// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;

public class Enchantments {
    /**
     * Each is only an id and damage bonus here, without the game's max level, rarity or
     * compatibility.
     */
    public static final Enchantment SHARPNESS = new Enchantment(new ResourceLocation("sharpness"), null, 0.5F);
    public static final Enchantment SMITE = new Enchantment(new ResourceLocation("smite"), MobType.UNDEAD, 2.5F);
    public static final Enchantment BANE_OF_ARTHROPODS = new Enchantment(new ResourceLocation("bane_of_arthropods"), MobType.ARTHROPOD, 2.5F);
    /** KNOCKBACK */
    public static final Enchantment f_44980_ = new Enchantment(new ResourceLocation("knockback"), null, 0);
    /** FIRE_ASPECT */
    public static final Enchantment f_44981_ = new Enchantment(new ResourceLocation("fire_aspect"), null, 0);
    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = new Enchantment(new ResourceLocation("looting"), null, 0);
    /** UNBREAKING */
    public static final Enchantment f_44986_ = new Enchantment(new ResourceLocation("unbreaking"), null, 0);
}
