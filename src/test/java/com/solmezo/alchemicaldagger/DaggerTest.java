/*
 * Covers the dagger item and the kill streak built around it. Item checks include the tier stored
 * in the stack's tag and the multiplier it allows, the tooltip and sneak toggle for conversion,
 * and attribute modifiers and durability. Streak checks include growth within the time window and
 * multiplied or converted drops. Also covered are enchantment boosts posted through Forge events,
 * the per-player alchemy capability and the aura. Game.kill builds the streak on the server
 * player, which also appears in the client player's persistent data, and Game.drops shows how that
 * streak reshapes drops.
 */
package com.solmezo.alchemicaldagger;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmezo.alchemicaldagger.capability.AlchemicalDataProvider;
import com.solmezo.alchemicaldagger.capability.IAlchemicalData;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class DaggerTest extends Game {
    private static AlchemicalDaggerItem dagger() { return (AlchemicalDaggerItem) ModItems.ALCHEMICAL_DAGGER.get(); }

    /**
     * Tests keep the returned reference and inspect it after uses, so they rely on the hand
     * holding that very stack.
     */
    private static ItemStack hold(ItemStack stack) {
        Game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The tooltip hook is called with a null last argument, which the dagger must accept.
        dagger().m_7373_(stack, Game.level, lines, null);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Counts are summed across every stack of the item, so split stacks add up.
     */
    private static int count(List<ItemStack> stacks, Item item) { return stacks.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum(); }

    @Test
    void theTierLivesInTheStackClampedAndSetsTheMaximumMultiplier() {
        // Game.dagger(9) reads back as tier 6, and setting −3 gives 0.
        ItemStack stack = Game.dagger(9);
        assertEquals(6, dagger().getTier(stack));
        dagger().setTier(stack, -3);
        assertEquals(0, dagger().getTier(stack));
        // A raw tag of 40, written past setTier, also reads as 6, so clamping happens on read. A
        // stack without the tag is tier 0.
        stack.m_41784_().m_128405_("AlchemicalTier", 40);
        assertEquals(6, dagger().getTier(stack));
        assertEquals(0, dagger().getTier(new ItemStack(dagger())));
        // The maximum multiplier is 4 × 2^tier: 4, 32 and 256 for tiers 0, 3 and 6.
        assertEquals(List.of(4, 32, 256), List.of(dagger().getMaxMultiplier(Game.dagger(0)), dagger().getMaxMultiplier(Game.dagger(3)), dagger().getMaxMultiplier(Game.dagger(6))));
    }

    @Test
    void theTooltipShowsTierAndConversionAtTierSix() {
        assertEquals(List.of("Tier: 0 (Max x4)"), tooltip(Game.dagger(0)));
        ItemStack stack = Game.dagger(6);
        dagger().setConversionTarget(stack, new ItemStack(Items.f_42416_));
        // At tier 6, a dagger that was only given a target lists conversion as ON.
        assertEquals(List.of("Tier: 6 (Max x256)", "Shift + Right Click: Toggle conversion mode", "Conversion mode: ON",
                "Target: item.minecraft.iron_ingot"), tooltip(stack));
    }

    @Test
    void sneakUseTogglesConversionOnlyAtTierSix() {
        ItemStack stack = hold(Game.dagger(5));
        // Without sneaking, the use passes through. Sneaking below tier 6 consumes the use with a
        // refusal and leaves conversion off.
        assertEquals(InteractionResult.PASS, dagger().m_7203_(Game.level, Game.player, InteractionHand.MAIN_HAND).getResult());
        Game.player.m_20260_(true);
        assertEquals(InteractionResult.CONSUME, dagger().m_7203_(Game.level, Game.player, InteractionHand.MAIN_HAND).getResult());
        assertEquals("Conversion unlocks at Tier VI.", Game.lastMessage(Game.player));
        assertFalse(dagger().isConversionEnabled(stack));

        stack = hold(Game.dagger(6));
        // The first toggle on a fresh tier-6 dagger turns conversion OFF, so it starts enabled;
        // the second toggle turns it back ON.
        dagger().m_7203_(Game.level, Game.player, InteractionHand.MAIN_HAND);
        assertEquals("Conversion mode: OFF", Game.lastMessage(Game.player));
        assertFalse(dagger().isConversionEnabled(stack));
        dagger().m_7203_(Game.level, Game.player, InteractionHand.MAIN_HAND);
        assertEquals("Conversion mode: ON", Game.lastMessage(Game.player));
        assertTrue(dagger().isConversionEnabled(stack));
    }

    @Test
    void theMainHandGetsTheDaggersModifiers() {
        var modifiers = dagger().m_7167_(EquipmentSlot.MAINHAND);
        // The sums cover however many modifiers each attribute holds. The offhand gets none.
        assertEquals(1.0, modifiers.get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::amount).sum());
        assertEquals(-0.8, modifiers.get(Attributes.f_22283_).stream().mapToDouble(AttributeModifier::amount).sum());
        assertTrue(dagger().m_7167_(EquipmentSlot.OFFHAND).isEmpty());
    }

    @Test
    void hitsAndMinedBlocksCostDurabilityWithUnbreakingCountedTwice() {
        ItemStack stack = Game.dagger(0);
        LivingEntity mob = Game.mob(MobType.UNDEFINED);
        // A hit costs 1 point. Mining a solid block costs 2 more, taking damage from 1 to 3, and a
        // block state of air costs nothing.
        assertTrue(dagger().m_7579_(stack, mob, Game.player));
        assertEquals(1, stack.getDamage());
        dagger().m_6813_(stack, Game.level, Blocks.f_50090_.m_49966_(), new BlockPos(0, 64, 0), Game.player);
        assertEquals(3, stack.getDamage());
        dagger().m_6813_(stack, Game.level, Blocks.AIR.m_49966_(), new BlockPos(0, 64, 0), Game.player);
        assertEquals(3, stack.getDamage());

        // Unbreaking III counted twice lets a point land once in 7 tries (plain Unbreaking III: once in 4).
        ItemStack unbreaking = Game.dagger(0);
        unbreaking.m_41663_(Enchantments.f_44986_, 3);
        // Seven hundred hits at one point per seven expect 100 damage. The 60 to 140 bounds leave
        // room for the random rolls.
        for (int i = 0; i < 700; i++) dagger().m_7579_(unbreaking, mob, Game.player);
        assertTrue(unbreaking.getDamage() > 60 && unbreaking.getDamage() < 140, "damage " + unbreaking.getDamage());
    }

    @Test
    void killsWithinTheWindowDoubleTheStackUpToTheDaggersMaximum() {
        hold(Game.dagger(2));
        // Tier 2 allows up to x16. Kills at ticks 0, 50, 250 and 260 give x4, x8, x16 and a capped
        // x16, and each gap stays within the 200-tick window.
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Game.tick(50);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Game.tick(200);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Game.tick(10);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        assertEquals(List.of("Alchemical Stack: x4", "Alchemical Stack: x8", "Alchemical Stack: x16", "Alchemical Stack: x16"),
                Game.player.actionBar.stream().map(Component::getString).toList());
        assertEquals(2 + 2 + 3 + 3, Game.played("particle").stream().filter(p -> p.what() == ParticleTypes.f_123809_).count());
        assertEquals(4, Game.played("sound").stream().filter(p -> p.what() == SoundEvents.f_11871_).count());
        CompoundTag clientData = Game.client.f_91074_.getPersistentData();
        assertEquals(16, clientData.m_128451_("AlchemicalStack"));
        // The client copy records the last kill at tick 0 + 50 + 200 + 10 = 260.
        assertEquals(260, clientData.m_128454_("AlchemicalLastKill"));

        // Waiting 201 ticks after the last kill puts the next kill one tick past the window, so it
        // starts again at x4.
        Game.tick(201);
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        assertEquals("Alchemical Stack: x4", Game.lastMessage(Game.player));
    }

    @Test
    void killingAPlayerOrKillingWithAnotherItemBuildsNoStack() {
        hold(Game.dagger(2));
        // Neither a player victim killed with the dagger nor a mob killed with an iron ingot in
        // hand builds a stack. Neither writes the stack key to the client data.
        Game.kill(Game.player, new ServerPlayer(Game.level));
        hold(new ItemStack(Items.f_42416_));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        assertTrue(Game.player.actionBar.isEmpty());
        assertFalse(Game.client.f_91074_.getPersistentData().m_128441_("AlchemicalStack"));
    }

    @Test
    void dropsAreMultipliedByTheStackAndSplitIntoFullStacks() {
        hold(Game.dagger(1));
        // Without a streak, drops come through unmultiplied even while the dagger is held.
        assertEquals(20, count(Game.drops(Game.player, new ItemStack(Items.f_42416_, 20)), Items.f_42416_));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        // Two kills take a tier-1 dagger to its x8 maximum. That gives 20 × 8 = 160 ingots, split
        // into 64, 64 and 32, while the dropped dagger stays a single item ahead of them.
        List<ItemStack> drops = Game.drops(Game.player, new ItemStack(Items.f_42416_, 20), Game.dagger(0));
        assertEquals(List.of(1, 64, 64, 32), drops.stream().map(ItemStack::m_41613_).toList());
        assertSame(dagger(), drops.get(0).m_41720_());
    }

    @Test
    void conversionPoolsValuedDropsIntoTheTarget() {
        ItemStack stack = hold(Game.dagger(6));
        dagger().setConversionTarget(stack, new ItemStack(Items.f_42416_));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        Item catalyst = ModItems.CATALYST_T1.get();
        // x4: 20 diamond blocks (64 each) and 12 obsidian (1 each) are worth 1292, which makes 80 ingots (16 each), 12 lost.
        List<ItemStack> drops = Game.drops(Game.player, new ItemStack(Blocks.f_50090_, 5), new ItemStack(Blocks.f_50080_, 3), new ItemStack(catalyst, 3));
        // The unvalued catalyst is multiplied to 3 × 4 = 12 but kept as itself, listed before the
        // converted ingots. The 80 ingots split into 64 and 16.
        assertEquals(List.of(12, 64, 16), drops.stream().map(ItemStack::m_41613_).toList());
        assertEquals(List.of(catalyst, Items.f_42416_, Items.f_42416_), drops.stream().map(ItemStack::m_41720_).toList());

        dagger().setConversionEnabled(stack, false);
        // With conversion disabled, the same drops are only multiplied: 5 × 4 = 20 and 3 × 4 = 12.
        drops = Game.drops(Game.player, new ItemStack(Blocks.f_50090_, 5), new ItemStack(Blocks.f_50080_, 3));
        assertEquals(List.of(20, 12), List.of(count(drops, Blocks.f_50090_.m_5456_()), count(drops, Blocks.f_50080_.m_5456_())));
    }

    /** Damage to an undead mob (4 before), its fire ticks, knockback strength (0.4 before) and looting level (1 before). */
    private static float[] enchantedHit(ItemStack weapon) {
        weapon.m_41663_(Enchantments.SMITE, 2);
        weapon.m_41663_(Enchantments.f_44981_, 2);
        weapon.m_41663_(Enchantments.f_44980_, 2);
        weapon.m_41663_(Enchantments.f_44982_, 3);
        hold(weapon);
        LivingEntity mob = Game.mob(MobType.UNDEAD);
        mob.m_6703_(Game.player);
        DamageSource source = new DamageSource(Game.player);
        // Each event is posted on the Forge bus and read back after the handlers have changed it.
        // Both weapons start from the same values.
        float damage = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(mob, source, 4)).getAmount();
        float strength = MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(mob, 0.4F)).getStrength();
        int looting = MinecraftForge.EVENT_BUS.post(new LootingLevelEvent(mob, source, 1)).getLootingLevel();
        return new float[] {damage, mob.m_20094_(), strength, looting};
    }

    @Test
    void theDaggersEnchantmentsRaiseDamageFireKnockbackAndLooting() {
        // With the dagger held, damage to the undead mob goes from 4 to 9, fire reaches 160 ticks,
        // knockback goes from 0.4 to 1.4 and looting from 1 to 4. The same enchantments on an iron
        // ingot change nothing, so these boosts come with the dagger only.
        assertArrayEquals(new float[] {9, 160, 1.4F, 4}, enchantedHit(Game.dagger(0)), 1e-5F);
        assertArrayEquals(new float[] {4, 0, 0.4F, 1}, enchantedHit(new ItemStack(Items.f_42416_)), 1e-5F);
    }

    @Test
    void playersCarryAlchemyDataThatIsSavedAndCopiedOnClone() {
        // Only players carry the capability; a mob has none.
        assertFalse(Game.mob(MobType.UNDEFINED).getCapability(AlchemicalDataProvider.ALCHEMY).isPresent());
        IAlchemicalData data = Game.player.getCapability(AlchemicalDataProvider.ALCHEMY).resolve().orElseThrow();
        data.setStack(8);
        data.setLastKillTick(123);
        CompoundTag saved = Game.player.serializeCaps();
        assertEquals(8, saved.m_128469_("alchemicaldagger:alchemy").m_128451_("Stack"));
        assertEquals(123, saved.m_128469_("alchemicaldagger:alchemy").m_128454_("LastKill"));

        // A new player that reads the saved tag gets back stack 8 and last kill 123.
        ServerPlayer loaded = new ServerPlayer(Game.level);
        loaded.deserializeCaps(saved);
        IAlchemicalData read = loaded.getCapability(AlchemicalDataProvider.ALCHEMY).resolve().orElseThrow();
        assertEquals(List.of(8L, 123L), List.of((long) read.getStack(), read.getLastKillTick()));

        ServerPlayer clone = new ServerPlayer(Game.level);
        // The old player's capabilities are invalidated before the clone event, so the copy has to
        // reach them despite that. Afterwards the old player still reports none, and the clone
        // holds 8 and 123.
        Game.player.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, Game.player, true));
        assertFalse(Game.player.getCapability(AlchemicalDataProvider.ALCHEMY).isPresent());
        IAlchemicalData copied = clone.getCapability(AlchemicalDataProvider.ALCHEMY).resolve().orElseThrow();
        assertEquals(List.of(8L, 123L), List.of((long) copied.getStack(), copied.getLastKillTick()));
    }

    /**
     * Only dust particles are counted, because those come from the aura; kill particles of other
     * types are left out.
     */
    private static long dust() { return Game.played("particle").stream().filter(p -> p.what() instanceof DustParticleOptions).count(); }

    @Test
    void anActiveStackShowsAnAuraEveryThirdTickUntilTheWindowEnds() {
        hold(Game.dagger(0));
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        // Over 18 ticks after a kill, the aura fires every third tick: 6 times, with 2 dust
        // particles each.
        Game.tick(18);
        assertEquals(6 * 2, dust());
        assertEquals(1, Game.played("sound").stream().filter(p -> p.what() == SoundEvents.f_276532_).count());
        // 182 more ticks bring the total to 200. After the records are cleared, 9 further ticks
        // pass the window's end and no dust appears.
        Game.tick(182);
        Game.level.played.clear();
        Game.tick(9);
        assertEquals(0, dust());
    }
}
