/*
 * Creates the mod's single network channel and registers its one message type, using the handlers
 * on SyncAlchemicalStackPacket.
 */
package com.solmezo.alchemicaldagger.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    /**
     * Both acceptance predicates compare the peer's version with this string, so the channel
     * connects only when both sides carry the same value.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("alchemicaldagger", "main"),
                    () -> PROTOCOL,
                    PROTOCOL::equals,
                    PROTOCOL::equals
            );

    /**
     * Each registration takes the next discriminator, starting at 0, so both sides must register
     * in the same order.
     */
    private static int index = 0;

    public static void register() {
        CHANNEL.registerMessage(
                index++,
                SyncAlchemicalStackPacket.class,
                SyncAlchemicalStackPacket::encode,
                SyncAlchemicalStackPacket::decode,
                SyncAlchemicalStackPacket::handle
        );
    }
}
