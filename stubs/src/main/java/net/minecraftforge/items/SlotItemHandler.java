// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
    }

    @Override public ItemStack m_7993_() { return handler.getStackInSlot(getSlotIndex()); }

    @Override public void m_5852_(ItemStack stack) {
        ((ItemStackHandler) handler).setStackInSlot(getSlotIndex(), stack);
        m_6654_();
    }

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(getSlotIndex(), stack); }

    @Override public int m_5866_(ItemStack stack) { return Math.min(handler.getSlotLimit(getSlotIndex()), stack.m_41741_()); }
}
