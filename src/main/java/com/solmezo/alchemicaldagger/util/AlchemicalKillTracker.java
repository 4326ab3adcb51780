package com.solmezo.alchemicaldagger.util;

import com.solmezo.alchemicaldagger.config.AlchemicalConfig;
import com.solmezo.alchemicaldagger.network.ModNetwork;
import com.solmezo.alchemicaldagger.network.SyncAlchemicalStackPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tracks kill streaks per player and doubles the stack on each kill within the reset window,
 * capped at the given maximum.
 */
public class AlchemicalKillTracker
{
    // reset stack if no kills in this time: the configured duration, 200 ticks at the default 10 s
    private static long resetTimeTicks()
    {
        return AlchemicalConfig.DURATION_SECONDS.get() * 20L;
    }

    /**
     * These maps are static and keyed by UUID, so they are shared by every caller. Entries leave
     * them only through reset() or expiry in getStack().
     */
    private static final Map<UUID, Integer> STACKS = new HashMap<>();
    private static final Map<UUID, Long> LAST_KILL_TICK = new HashMap<>();

    /**
     * Register a kill and return the player's new effective stack.
     */
    public static int onKill(Player player, int maxStack)
    {
        UUID id = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        // Starting stack is maxStack clamped to 1–4
        int safeCap = Math.max(1, Math.min(4, maxStack));

        int newStack;

        // The gap check is inclusive. For example, with a cap of 4 and maxStack 16, kills 200
        // ticks apart give 4, 8, 16, 16.
        if (STACKS.containsKey(id))
        {
            long lastTick = LAST_KILL_TICK.getOrDefault(id, 0L);
            if (currentTick - lastTick <= resetTimeTicks())
            {
                // Continue streak
                newStack = Math.min(STACKS.get(id) * 2, maxStack);
            } else
            {
                // Reset if outside reset window
                newStack = safeCap;
            }
        } else
        {
            // First kill of streak
            newStack = safeCap;
        }

        STACKS.put(id, newStack);
        LAST_KILL_TICK.put(id, currentTick);

        // Write persistent NBT
        CompoundTag data = player.getPersistentData();
        data.m_128405_("AlchemicalStack", newStack);
        data.m_128356_("AlchemicalLastKill", currentTick);

        // Sync to client
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new SyncAlchemicalStackPacket(newStack)
        );

        return newStack;
    }

    /**
     * Get the player's effective stack multiplier, resetting if expired.
     */
    public static int getStack(Player player, int maxStack)
    {
        UUID id = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();

        if (!STACKS.containsKey(id))
            return 1;

        long lastTick = LAST_KILL_TICK.getOrDefault(id, 0L);
        // Expired streaks are removed lazily here. onKill() alone leaves a stale entry until the
        // next kill restarts it.
        if (currentTick - lastTick > resetTimeTicks())
        {
            STACKS.remove(id);
            LAST_KILL_TICK.remove(id);
            return 1;
        }

        // The stored stack is capped again, in case it was built under a larger maxStack.
        return Math.min(STACKS.get(id), maxStack);
    }

    /**
     * Clear all tracking data for a player.
     */
    public static void reset(Player player)
    {
        UUID id = player.m_20148_();
        STACKS.remove(id);
        LAST_KILL_TICK.remove(id);

        // Clear persistent data
        CompoundTag data = player.getPersistentData();
        data.m_128473_("AlchemicalStack");
        data.m_128473_("AlchemicalLastKill");
    }

    /**
     * For GUI/HUD visuals, gets a 0.0–1.0 ratio of stack timeout progress.
     */
    public static float getRemainingRatio(Player player)
    {
        UUID id = player.m_20148_();
        long currentTick = player.m_9236_().m_46467_();
        long lastTick = LAST_KILL_TICK.getOrDefault(id, 0L);

        long elapsed = currentTick - lastTick;
        // Negative elapsed time, for example after the world tick goes backwards, counts as no
        // streak.
        if (!STACKS.containsKey(id) || elapsed < 0 || elapsed > resetTimeTicks())
            return 0f;

        // For example, 50 ticks elapsed of the default 200 gives 1 - 50/200 = 0.75.
        return 1f - (float) elapsed / resetTimeTicks();
    }
}
