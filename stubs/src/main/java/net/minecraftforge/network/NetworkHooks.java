// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    /**
     * The server opens the provider's menu for the player; that player's client builds its own copy of
     * the menu from the position sent with it and opens the screen registered for the menu type.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.getInventory(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client.serverPlayer != player) return;
        FriendlyByteBuf data = new FriendlyByteBuf().m_130064_(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(id, client.f_91074_.getInventory(), data);
        client.f_91074_.f_36096_ = clientMenu;
        client.m_91152_(MenuScreens.create(menu.getType(), clientMenu, client.f_91074_.getInventory(), provider.m_5446_()));
    }
}
