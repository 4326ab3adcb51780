// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

/** Reads enchantment levels from the stack's Enchantments list. */
public class EnchantmentHelper {
    /** getItemEnchantmentLevel */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        for (Tag t : list(stack)) {
            CompoundTag entry = (CompoundTag) t;
            // Unclamped here; the game clamps lvl to 0..255.
            if (entry.m_128461_("id").equals(enchantment.id().toString())) return entry.m_128451_("lvl");
        }
        return 0;
    }

    /** getDamageBonus */
    public static float m_44833_(ItemStack stack, MobType type) {
        float bonus = 0;
        // Only these three count; the game sums every enchantment on the stack.
        for (Enchantment e : new Enchantment[] {Enchantments.SHARPNESS, Enchantments.SMITE, Enchantments.BANE_OF_ARTHROPODS}) {
            int level = m_44843_(e, stack);
            if (level > 0) bonus += e.m_7335_(level, type);
        }
        return bonus;
    }

    private static ListTag list(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128437_("Enchantments") : new ListTag();
    }
}
