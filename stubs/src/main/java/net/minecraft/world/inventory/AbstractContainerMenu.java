// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id) { return false; }

    /** quickMoveStack: a shift-click on the slot */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** getCarried: the stack on the mouse cursor */
    public ItemStack getCarried() { return carried; }

    /** A plain left click on a slot: picks its stack up onto the cursor, or puts the carried stack down or swaps it where the slot takes it. */
    public void clicked(int slotId, Player player) {
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = inSlot;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (slot.m_5857_(carried)) {
            slot.m_5852_(carried);
            carried = inSlot;
        }
    }

    /** moveItemStackTo: merges into matching stacks of slots start..end-1 first, then into the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && stack.m_41753_() && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            ItemStack target = slot.m_7993_();
            int max = slot.m_5866_(stack);
            if (!target.m_41619_() && ItemStack.isSameItemSameTags(stack, target) && target.m_41613_() < max) {
                int added = Math.min(stack.m_41613_(), max - target.m_41613_());
                target.m_41764_(target.m_41613_() + added);
                stack.m_41774_(added);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.split(slot.m_5866_(stack)));
                return true;
            }
        }
        return moved;
    }
}
