/*
 * Drives the Alchemical Dagger's effects from Forge game events. A kill of a non-player by a
 * player holding the dagger raises that player's stack in AlchemicalKillTracker, shown with
 * particles, a message and a rising sound; the victim's stackable drops are then multiplied by the
 * stack and, if conversion is unlocked and enabled, pooled by registry value into a target item.
 * Other handlers add enchantment-based damage, burning, knockback and looting, carry the player's
 * alchemy capability across clones, and play an aura while the stack exceeds 1. Each stack read is
 * capped by the smaller of the dagger's maximum and MAX_STACK.
 */
package com.solmezo.alchemicaldagger.event;

import com.solmezo.alchemicaldagger.capability.AlchemicalDataProvider;
import com.solmezo.alchemicaldagger.config.AlchemicalConfig;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.util.AlchemicalColorUtil;
import com.solmezo.alchemicaldagger.util.AlchemicalKillTracker;
import com.solmezo.alchemicaldagger.util.AlchemicalValueRegistry;

import java.util.ArrayList;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "alchemicaldagger", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    /**
     * Scatters a burst of particles around a point behind the player; count is 2 + stack/12 capped
     * at 10, so stack 24 gives 4 and any stack from 96 up gives 10.
     */
    private static void spawnAlchemyParticles(Player player, int stack) {
        if (player.m_9236_().m_5776_() || !AlchemicalConfig.ENABLE_PARTICLES.get()) return;

        int count = Math.min(10, 2 + stack / 12);

        Vec3 look = player.m_20154_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        // right is built from the look vector and world up; when m_82556_ reports it as almost
        // zero length the sideways offset would have no direction, so the x axis is used instead.
        if (right.m_82556_() < 0.0001) {
            right = new Vec3(1, 0, 0);
        }

        ServerLevel level = (ServerLevel) player.m_9236_();

        // For random draws r, each particle sits forward = 0.55 + 0.5r behind the player along
        // look (it is subtracted), side = (r - 0.5) * 1.2 along right, and up = 0.2 + 0.55r above
        // m_20186_.
        for (int i = 0; i < count; i++) {
            double forward = 0.55 + player.m_217043_().m_188500_() * 0.5;
            double side = (player.m_217043_().m_188500_() - 0.5) * 1.2;
            double up = 0.2 + player.m_217043_().m_188500_() * 0.55;

            double px = player.m_20185_()
                    - look.f_82479_ * forward
                    + right.f_82479_ * side;

            double py = player.m_20186_() + up;

            double pz = player.m_20189_()
                    - look.f_82481_ * forward
                    + right.f_82481_ * side;

            level.m_8767_(
                    ParticleTypes.f_123809_,
                    px, py, pz,
                    1,
                    0.01, 0.03, 0.01,
                    0.0
            );
        }
    }

    // =====================================================
    // HANDLE STACK INCREMENT ONLY
    // =====================================================
    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {

        LivingEntity dead = event.getEntity();

        // Only deaths credited to a player entity count, and player victims return early, so kills
        // of other players never build the stack.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        if (dead instanceof Player) {
            return;
        }

        ItemStack held = player.m_21205_();

        if (held.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) {
            return;
        }

        int max = Math.min(((AlchemicalDaggerItem)held.m_41720_()).getMaxMultiplier(held),
                AlchemicalConfig.MAX_STACK.get());
        // Stack is capped by the dagger's own maximum and the configured maxStack; the returned
        // value already includes this kill.
        int newStack = AlchemicalKillTracker.onKill(player, max);

        spawnAlchemyParticles(player, newStack);

        player.m_5661_(
                Component.m_237113_("Alchemical Stack: x" + newStack),
                true
        );

        // KILL SOUND ESCALATION
        if (AlchemicalConfig.ENABLE_SOUNDS.get()) {

            // Float division: pitch rises by 1/56 per stack from 0.85 and reaches the 2.1 cap
            // exactly at stack 70; volume rises by 1/96 per stack from 0.62 and is capped at 1.85
            // from stack 119 up.
            float pitch = 0.85f + (newStack / 56.0f);
            pitch = Math.min(2.1f, pitch);

            float volume = 0.62f + (newStack / 96.0f);
            volume = Math.min(1.85f, volume);

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11871_,
                    SoundSource.PLAYERS,
                    volume,
                    pitch
            );
        }
    }

    // =====================================================
    // ENCHANTMENT BONUS HANDLER
    // =====================================================
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {

        if (!(event.getSource().m_7639_() instanceof Player attacker)) {
            return;
        }

        ItemStack weapon = attacker.m_21205_();

        if (weapon.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) {
            return;
        }

        MobType mobType = event.getEntity().m_6336_();

        // The bonus depends on the victim's MobType from m_6336_, so the same dagger can add
        // different amounts to different victims; only a positive bonus changes the event amount.
        float bonusDamage =
                EnchantmentHelper
                        .m_44833_(weapon, mobType);

        if (bonusDamage > 0) {
            event.setAmount(event.getAmount() + bonusDamage);
        }

        int fireAspect =
                EnchantmentHelper
                        .m_44843_(Enchantments.f_44981_, weapon);

        // Applied only when the victim's m_5776_ check is false; the value from m_20094_ grows by
        // fireAspect * 4 * 20, e.g. level 2 adds 160.
        if (fireAspect > 0 && !event.getEntity().m_9236_().m_5776_()) {
            event.getEntity().m_7311_(
                    event.getEntity().m_20094_() + (fireAspect * 4 * 20)
            );
        }
    }

    // =====================================================
    // KNOCKBACK HANDLER
    // =====================================================
    @SubscribeEvent
    public static void onLivingKnockback(LivingKnockBackEvent event) {

        // The attacker is read through m_21188_ on the entity being knocked back, not from a
        // damage source.
        if (!(event.getEntity().m_21188_() instanceof Player attacker)) {
            return;
        }

        ItemStack weapon = attacker.m_21205_();

        if (weapon.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) {
            return;
        }

        int knockbackLevel =
                EnchantmentHelper
                        .m_44843_(Enchantments.f_44980_, weapon);

        if (knockbackLevel > 0) {
            // Each knockback level adds 0.5 to the strength already in the event, e.g. level 2
            // turns 0.4 into 1.4.
            event.setStrength(event.getStrength() + 0.5f * knockbackLevel);
        }
    }

    // =====================================================
    // LOOTING HANDLER
    // =====================================================
    @SubscribeEvent
    public static void onLootingLevel(LootingLevelEvent event) {

        if (!(event.getDamageSource().m_7639_() instanceof Player attacker)) {
            return;
        }

        ItemStack weapon = attacker.m_21205_();

        if (weapon.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) {
            return;
        }

        int looting =
                EnchantmentHelper
                        .m_44843_(Enchantments.f_44982_, weapon);

        if (looting > 0) {
            // Adds the dagger's looting level to whatever the event already holds, e.g. an
            // existing 1 plus level 3 gives 4.
            event.setLootingLevel(event.getLootingLevel() + looting);
        }
    }

    @SubscribeEvent
    public static void attachCaps(AttachCapabilitiesEvent<Entity> event) {
        // Every Player gets a new AlchemicalDataProvider under alchemicaldagger:alchemy; onClone
        // expects both the old and the new player to carry it.
        if (event.getObject() instanceof Player) {
            event.addCapability(
                    ResourceLocation.fromNamespaceAndPath(
                            "alchemicaldagger",
                            "alchemy"
                    ),
                    new AlchemicalDataProvider()
            );
        }
    }
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player clone = event.getEntity();

        // Removing the original invalidated its capabilities; they are revived for the copy.
        original.reviveCaps();
        // Copies stack and last kill tick into the new player, so a running multiplier and its
        // timer carry over; if either player lacks the capability, nothing is copied.
        original.getCapability(AlchemicalDataProvider.ALCHEMY)
                .ifPresent(oldData -> {
                    clone.getCapability(AlchemicalDataProvider.ALCHEMY)
                            .ifPresent(newData -> {
                                newData.setStack(oldData.getStack());
                                newData.setLastKillTick(oldData.getLastKillTick());
                            });
                });
        original.invalidateCaps();
    }

    // =====================================================
    // MULTIPLIER LOOT SPLIT
    // =====================================================
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {

        // Server-side only (m_5776_ false), and filtered like onMobKilled, so drops are multiplied
        // only for kills that also raised the stack.
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (event.getEntity() instanceof Player) return;

        ItemStack weapon = player.m_21205_();
        if (weapon.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) return;

        AlchemicalDaggerItem dagger = (AlchemicalDaggerItem) weapon.m_41720_();

        int max = Math.min(dagger.getMaxMultiplier(weapon), AlchemicalConfig.MAX_STACK.get());
        // LivingDeathEvent is posted before the drops event, so this stack already includes the
        // kill that produced these drops; it is read with the same cap as in onMobKilled.
        int multiplier = AlchemicalKillTracker.getStack(player, max);

        // -------------------------------------------------
        // Multiplier drop system
        // -------------------------------------------------
        var originalDrops = new ArrayList<>(event.getDrops());

        // The loop walks the copy made above because it removes from and adds to event.getDrops();
        // the new split entities are not visited again, so each drop is multiplied once.
        if (multiplier > 1) {
            for (ItemEntity drop : originalDrops) {

                ItemStack stack = drop.m_32055_();
                if (stack.m_41619_() || !stack.m_41753_()) continue;

                // Example: 20 items, multiplier 8, max stack 64 gives total 160, so the original
                // entity is replaced by entities of 64, 64 and 32 at its position.
                int total = stack.m_41613_() * multiplier;
                int maxStack = stack.m_41741_();

                event.getDrops().remove(drop);

                while (total > 0) {
                    int split = Math.min(maxStack, total);
                    ItemStack newStack = stack.m_41777_();
                    newStack.m_41764_(split);
                    event.getDrops().add(new ItemEntity(
                            event.getEntity().m_9236_(),
                            drop.m_20185_(),
                            drop.m_20186_(),
                            drop.m_20189_(),
                            newStack
                    ));
                    total -= split;
                }
            }
        }

        // -------------------------------------------------
        // Conversion system
        // -------------------------------------------------
        if (!dagger.isConversionUnlocked(weapon)) return;
        // Conversion needs the dagger stack to be both unlocked and enabled, a non-empty target
        // and a positive target value; if any check fails the multiplied drops stay as they are.
        if (!dagger.isConversionEnabled(weapon)) return;

        ItemStack target = dagger.getConversionTarget(weapon);
        if (target.m_41619_()) return;

        var registry = AlchemicalValueRegistry.get();
        int targetValue = registry.getValue(target.m_41720_());
        // Returning on zero or below also keeps the division below from dividing by zero.
        if (targetValue <= 0) return;

        int totalValue = 0;

        // Re-gather drops after multiplier splitting
        var currentDrops = new ArrayList<>(event.getDrops());

        // Each stackable drop with a positive registry value adds value times count to the pool
        // and is removed; drops without a value stay in place, and since this runs after
        // splitting, the pool already carries the multiplier.
        for (ItemEntity drop : currentDrops) {

            ItemStack stack = drop.m_32055_();
            if (stack.m_41619_() || !stack.m_41753_()) continue;

            int itemValue = registry.getValue(stack.m_41720_());
            if (itemValue <= 0) continue;

            totalValue += itemValue * stack.m_41613_();
            event.getDrops().remove(drop);
        }

        // Integer division discards leftover value: 7 items worth 3 (21) into a target worth 10
        // gives 2, and the remaining 1 is not dropped; below one target's worth, the method
        // returns with the valued drops already removed.
        int conversionAmount = totalValue / targetValue;
        if (conversionAmount <= 0) return;

        int maxStack = target.m_41741_();

        // Target items are emitted in chunks of their max stack at the dead entity's position,
        // e.g. 150 with max 64 gives 64, 64 and 22.
        while (conversionAmount > 0) {
            int split = Math.min(maxStack, conversionAmount);
            ItemStack conv = target.m_41777_();
            conv.m_41764_(split);

            event.getDrops().add(new ItemEntity(
                    event.getEntity().m_9236_(),
                    event.getEntity().m_20185_(),
                    event.getEntity().m_20186_(),
                    event.getEntity().m_20189_(),
                    conv
            ));

            conversionAmount -= split;
        }
    }

    // =====================================================
    // AURA + SOUNDS
    // =====================================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        // Works once per tick in the END phase and only when the m_5776_ check is false, which the
        // ServerLevel cast below needs.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player.m_9236_().m_5776_()) return;

        Player player = event.player;

        ItemStack held = player.m_21205_();

        if (held.m_41720_() != ModItems.ALCHEMICAL_DAGGER.get()) return;

        AlchemicalDaggerItem dagger =
                (AlchemicalDaggerItem) held.m_41720_();

        int max = Math.min(dagger.getMaxMultiplier(held), AlchemicalConfig.MAX_STACK.get());
        int stack = AlchemicalKillTracker.getStack(player, max);

        // No aura or sound at stack 1 or below, and none once getRemainingRatio returns zero or
        // less.
        if (stack <= 1) return;

        float remaining =
                AlchemicalKillTracker.getRemainingRatio(player);

        if (remaining <= 0) return;

        // PARTICLES
        if (AlchemicalConfig.ENABLE_PARTICLES.get()
                && player.f_19797_ % 3 == 0) {

            // The dust colour is taken from remaining through AlchemicalColorUtil, so the aura's
            // tint follows the remaining ratio.
            int color = AlchemicalColorUtil.colorFromRemainingRatio(remaining);
            Vector3f rgb = AlchemicalColorUtil.vectorFromRgb(color);

            // count is 2 + stack/24 capped at 8, e.g. stack 48 gives 4 and any stack from 144 up
            // gives 8.
            int count = Math.min(8, (2 + stack / 24));

            Vec3 look = player.m_20154_();
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            if (right.m_82556_() < 0.0001) right = new Vec3(1, 0, 0);

            ServerLevel level = (ServerLevel) player.m_9236_();

            DustParticleOptions dust =
                    new DustParticleOptions(rgb, 1.15F);

            for (int i = 0; i < count; i++) {

                double forward = 0.55 + player.m_217043_().m_188500_() * 0.65;
                // Sideways spread widens with the stack: the factor 0.9 + stack/96 is 1.15 at
                // stack 24 and 1.9 at stack 96.
                double side =
                        (player.m_217043_().m_188500_() - 0.5)
                                * (0.9 + stack / 96.0);

                double up =
                        0.15 + player.m_217043_().m_188500_() * 0.35;

                double px = player.m_20185_()
                        - look.f_82479_ * forward
                        + right.f_82479_ * side;

                double py = player.m_20186_() + up;

                double pz = player.m_20189_()
                        - look.f_82481_ * forward
                        + right.f_82481_ * side;

                level.m_8767_(dust, px, py, pz, 1,
                        0.02, 0.04, 0.02, 0.0035);
            }
        }

        // SOUNDS
        if (AlchemicalConfig.ENABLE_SOUNDS.get()
                && player.f_19797_ % 18 == 0) {

            // Both pitches rise linearly with remaining: at 1 they are 1.2 and 1.45, at 0.5 they
            // are 0.95 and 1.275.
            float soundPitch = 0.7F + (0.5F * remaining);
            float ambientPitch = 1.1F + (0.35F * remaining);

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_11739_,
                    SoundSource.PLAYERS,
                    0.45F,
                    soundPitch
            );

            player.m_9236_().m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_276532_,
                    SoundSource.PLAYERS,
                    0.32F,
                    ambientPitch
            );
        }
    }
}
