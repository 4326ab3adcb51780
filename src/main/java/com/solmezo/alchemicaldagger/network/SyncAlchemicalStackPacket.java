/*
 * Carries one int to the client and stores it in the local player's persistent data under
 * AlchemicalStack, together with the client level's m_46467_ value under AlchemicalLastKill.
 */
package com.solmezo.alchemicaldagger.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncAlchemicalStackPacket {

    private final int stack;

    public SyncAlchemicalStackPacket(int stack) {
        this.stack = stack;
    }

    /**
     * encode and decode must stay symmetric: exactly one int is written and exactly one is read.
     */
    public static void encode(SyncAlchemicalStackPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.stack);
    }

    public static SyncAlchemicalStackPacket decode(FriendlyByteBuf buf) {
        return new SyncAlchemicalStackPacket(buf.readInt());
    }

    public static void handle(SyncAlchemicalStackPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the update off the network thread onto the main game thread. The write
        // is skipped while f_91074_ is null.
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ != null) {
                CompoundTag data = Minecraft.m_91087_().f_91074_.getPersistentData();
                data.m_128405_("AlchemicalStack", msg.stack);
                data.m_128356_("AlchemicalLastKill", Minecraft.m_91087_().f_91073_.m_46467_());
            }
        });
    }
}
