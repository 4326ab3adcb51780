// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of: loads a stack saved by m_41739_ */
    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(saved.m_128461_("id"))), saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag").copy();
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        // Count is saved as an int; the game saves it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int count) { this.count = count; }

    /** shrink */
    public void m_41774_(int amount) { this.count -= amount; }

    public ItemStack split(int amount) {
        ItemStack part = m_41777_();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** isStackable */
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || getDamage() == 0); }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }

    public int getDamage() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /**
     * hurtAndBreak: with Unbreaking, each of the amount points lands only on a 1-in-(level + 1) roll; the stack loses
     * the points that land and breaks, calling onBroken, when none is left.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // The Unbreakable tag is ignored here, and unlike the game no creative player is spared,
        // the side is not checked and armor's own Unbreaking roll is missing.
        if (!m_41763_()) return;
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
        for (int i = amount; i > 0; i--) {
            if (unbreaking > 0 && entity.m_217043_().m_188503_(unbreaking + 1) > 0) amount--;
        }
        if (amount <= 0) return;
        int damage = getDamage() + amount;
        if (damage >= item.getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
        m_41784_().m_128405_("Damage", damage);
    }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null; }

    /** getTag */
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    /** enchant: adds the enchantment to the stack's tag. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id().toString());
        // lvl is an int here, where the game stores it as a short.
        entry.m_128405_("lvl", level);
        if (!m_41784_().m_128441_("Enchantments")) tag.m_128365_("Enchantments", new ListTag());
        tag.m_128437_("Enchantments").add(entry);
    }

    /** getHoverName */
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); }

    /**
     * Shows the full id with its namespace; the game shows only the item's path.
     */
    @Override public String toString() { return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
