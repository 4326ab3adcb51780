// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** containerMenu: the open menu, or null */
    public AbstractContainerMenu f_36096_;
    /** The messages shown to this player on the action bar. */
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level) { super(level, MobType.UNDEFINED); }

    public Inventory getInventory() { return inventory; }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean onActionBar) {
        if (onActionBar) actionBar.add(message);
    }

    /** openItemGui: only a server player shows the book */
    public void m_6986_(ItemStack book, InteractionHand hand) {
    }
}
