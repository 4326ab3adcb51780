// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Sends the client's menu actions to the server, which runs them on the player's open menu. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** handleInventoryButtonClick */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = minecraft.serverPlayer;
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) menu.m_6366_(player, buttonId);
    }

    /** handleInventoryMouseClick: a plain left click on a slot */
    public void handleInventoryMouseClick(int containerId, int slotId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) menu.clicked(slotId, minecraft.serverPlayer);
    }

    private AbstractContainerMenu serverMenu(int containerId) {
        ServerPlayer player = minecraft.serverPlayer;
        AbstractContainerMenu menu = player.f_36096_;
        return menu != null && menu.f_38840_ == containerId && menu.m_6875_(player) ? menu : null;
    }
}
