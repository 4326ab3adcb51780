/*
 * Turns a sword into an upgradeable dagger whose tier, conversion flag and bound conversion target
 * are all stored in each stack's own tag under the TAG_* keys. Tier is clamped to 0..MAX_TIER on
 * every write and again on every read. The multiplier, the conversion unlock, the tooltip lines
 * and the use toggle are all derived from getTier. Using the item with the m_6144_ condition flips
 * the stored conversion flag once Tier VI is reached. When the instance is built with
 * doubleEnchantments, wear from hits and block breaks goes through damageItemWithDoubleUnbreaking
 * instead of the superclass.
 */
package com.solmezo.alchemicaldagger.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AlchemicalDaggerItem extends SwordItem {
    /**
     * Fixed UUIDs keep the two modifiers identical on every build, so the single map made in the
     * constructor can be shared by all stacks of this item.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("b0d1c6a5-6c62-4c35-8f22-9e4a42b3a111");
    private static final UUID SPEED_UUID = UUID.fromString("d4c7a7b2-9b41-4e7f-a8ad-8b5e9c123222");
    private static final String TAG_TIER = "AlchemicalTier";
    private static final String TAG_TARGET = "AlchemicalTarget";
    private static final String TAG_CONVERSION_ENABLED = "AlchemicalConversionEnabled";
    /**
     * Tier 0 starts at this multiplier, and each tier doubles it (see getMaxMultiplier).
     */
    private static final int BASE_MULTIPLIER = 4;
    public static final int MAX_TIER = 6;

    private final Multimap<Attribute, AttributeModifier> attributeModifiers;
    /**
     * Set per instance at construction; when false, wear from hits and mining falls back to the
     * SwordItem behaviour.
     */
    private final boolean doubleEnchantments;

    public AlchemicalDaggerItem(Tier tier, Item.Properties properties, boolean doubleEnchantments) {
        // The damage and speed values passed here are not what the main hand reports, because
        // m_7167_ returns the map built below for MAINHAND instead.
        super(tier, 0, -0.8f, properties);
        this.doubleEnchantments = doubleEnchantments;
        // The damage modifier adds a flat 1.0 and the speed modifier adds a flat -0.8; the map is
        // built once and shared.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(
                        DAMAGE_UUID,
                        "Alchemical dagger damage",
                        1.0D,
                        AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(
                        SPEED_UUID,
                        "Alchemical dagger speed",
                        -0.8D,
                        AttributeModifier.Operation.ADDITION));
        this.attributeModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Every slot other than MAINHAND keeps the superclass modifiers.
        return slot == EquipmentSlot.MAINHAND ? this.attributeModifiers : super.m_7167_(slot);
    }

    public int getTier(ItemStack stack) {
        // A stack with no tag has never been upgraded and counts as tier 0.
        if (!stack.m_41782_()) {
            return 0;
        }
        // The stored value is clamped again on read, so a tag holding 9 reads as 6 and one holding
        // -2 reads as 0.
        return Math.max(0, Math.min(MAX_TIER, stack.m_41784_().m_128451_(TAG_TIER)));
    }

    public void setTier(ItemStack stack, int tier) {
        // Out-of-range input is clamped before it is stored: setTier(stack, 10) stores 6.
        int clamped = Math.max(0, Math.min(MAX_TIER, tier));
        stack.m_41784_().m_128405_(TAG_TIER, clamped);
    }

    public int getMaxMultiplier(ItemStack stack) {
        int tier = getTier(stack);
        // The multiplier doubles per tier: tier 0 gives 4 << 0 = 4, tier 3 gives 32 and tier 6
        // gives 256, the x4 to x256 ladder the manual lists.
        return BASE_MULTIPLIER << tier;
    }

    public boolean isConversionUnlocked(ItemStack stack) {
        // Only the top tier unlocks conversion.
        return getTier(stack) >= MAX_TIER;
    }

    public boolean isConversionEnabled(ItemStack stack) {
        if (!isConversionUnlocked(stack)) {
            return false;
        }
        // Once conversion is unlocked, it counts as on until a flag has been written under
        // TAG_CONVERSION_ENABLED.
        if (!stack.m_41782_()) {
            return true;
        }
        if (!stack.m_41784_().m_128441_(TAG_CONVERSION_ENABLED)) {
            return true;
        }
        return stack.m_41784_().m_128471_(TAG_CONVERSION_ENABLED);
    }

    public void setConversionEnabled(ItemStack stack, boolean enabled) {
        // Writes the flag without checking the tier; isConversionEnabled still reports false below
        // MAX_TIER.
        stack.m_41784_().m_128379_(TAG_CONVERSION_ENABLED, enabled);
    }

    public void setConversionTarget(ItemStack dagger, ItemStack target) {
        // An empty target clears the binding instead of storing an empty stack.
        if (target.m_41619_()) {
            dagger.m_41784_().m_128473_(TAG_TARGET);
            return;
        }
        // The target is written into a fresh CompoundTag and nested under TAG_TARGET;
        // getConversionTarget rebuilds a stack from that compound.
        dagger.m_41784_().m_128365_(TAG_TARGET, target.m_41739_(new CompoundTag()));
    }

    public ItemStack getConversionTarget(ItemStack dagger) {
        // Returns the ItemStack.f_41583_ constant when nothing is bound, and the tooltip then
        // skips the target line through m_41619_.
        if (!dagger.m_41782_()) {
            return ItemStack.f_41583_;
        }
        CompoundTag tag = dagger.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_TARGET)) {
            return ItemStack.f_41583_;
        }
        return ItemStack.m_41712_(tag.m_128469_(TAG_TARGET));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When the m_6144_ condition fails, use behaves as for any sword; when it holds, use
        // becomes the conversion toggle that the tooltip advertises as Shift + Right Click.
        if (!player.m_6144_()) {
            return super.m_7203_(level, player, hand);
        }

        // Below Tier VI the use is consumed with a status message and the stored flag is left
        // untouched.
        if (!isConversionUnlocked(stack)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("Conversion unlocks at Tier VI."), true);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        // The toggle works from the effective state, so the first toggle on a stack with no stored
        // flag turns conversion from its default ON to OFF.
        boolean newState = !isConversionEnabled(stack);
        setConversionEnabled(stack, newState);
        // The status message goes out only when f_46443_ is false; the stack is returned either
        // way.
        if (!level.f_46443_) {
            player.m_5661_(Component.m_237113_("Conversion mode: " + (newState ? "ON" : "OFF")), true);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        int tier = getTier(stack);
        // For example, a tier 2 stack shows "Tier: 2 (Max x16)".
        tooltip.add(Component.m_237113_("Tier: " + tier + " (Max x" + getMaxMultiplier(stack) + ")"));
        // The conversion lines, including the bound target's name, appear only at MAX_TIER.
        if (isConversionUnlocked(stack)) {
            tooltip.add(Component.m_237113_("Shift + Right Click: Toggle conversion mode"));
            tooltip.add(Component.m_237113_("Conversion mode: " + (isConversionEnabled(stack) ? "ON" : "OFF")));
            ItemStack target = getConversionTarget(stack);
            if (!target.m_41619_()) {
                tooltip.add(Component.m_237113_("Target: " + target.m_41786_().getString()));
            }
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!this.doubleEnchantments) {
            return super.m_7579_(stack, target, attacker);
        }
        // Each hit causes one point of wear, and the override reports true without calling the
        // superclass.
        damageItemWithDoubleUnbreaking(stack, attacker, 1);
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!this.doubleEnchantments) {
            return super.m_6813_(stack, level, state, pos, miner);
        }
        // Wear applies only when f_46443_ is false and the block's m_60800_ value is nonzero, at
        // two points per block.
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0.0F) {
            damageItemWithDoubleUnbreaking(stack, miner, 2);
        }
        return true;
    }

    // Unbreaking counts twice: each damage point only lands on a 1-in-(2 * level + 1) roll.
    private static void damageItemWithDoubleUnbreaking(ItemStack stack, LivingEntity user, int amount) {
        // Stacks for which m_41763_ is false, and amounts of zero or less, take no wear.
        if (!stack.m_41763_() || amount <= 0) {
            return;
        }

        // The level is doubled here, so Unbreaking II acts as 4 in the roll below.
        int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, stack);
        int effective = unbreaking * 2;
        int toDamage = 0;
        RandomSource random = user.m_217043_();

        for (int i = 0; i < amount; i++) {
            // The damage call rolls Unbreaking once more (a point lands 1 in level + 1), so here a
            // point passes level + 1 times in effective + 1: Unbreaking III passes 4 in 7 and lands
            // on a 1-in-7 roll in all; with no Unbreaking every point lands.
            if (effective <= 0 || random.m_188503_(effective + 1) <= unbreaking) {
                toDamage++;
            }
        }

        // If every point fails its roll, the damage call is skipped; otherwise the surviving
        // points go in one call, whose break callback always names the main hand slot.
        if (toDamage > 0) {
            stack.m_41622_(toDamage, user, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        }
    }
}
