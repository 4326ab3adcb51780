// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;

/** An enchantment and the extra damage a level of it does to a mob type. */
public record Enchantment(ResourceLocation id, MobType against, float perLevel) {
    /** getDamageBonus */
    public float m_7335_(int level, MobType type) {
        if (against == null) return perLevel > 0 ? 1.0F + Math.max(0, level - 1) * perLevel : 0.0F;
        return type == against ? level * perLevel : 0.0F;
    }
}
