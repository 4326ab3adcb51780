// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    private int containerCounter;
    /** The book this player was last shown. */
    public ItemStack openedBook;

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players.add(this);
    }

    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    @Override public void m_6986_(ItemStack book, InteractionHand hand) { this.openedBook = book.m_41777_(); }
}
