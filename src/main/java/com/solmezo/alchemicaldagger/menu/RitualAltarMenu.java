/*
 * Builds the container for the ritual altar: three altar slots backed by the block entity's item
 * handler come first, then the 36 player slots, so menu indices 0–2 belong to the altar and 3–38
 * to the player. The buffer-taking constructor looks up the altar and delegates to the other
 * constructor, which lays out every slot. Button presses, shift-click transfers and the GUI's
 * read-only queries all go through the same altar reference, so the menu keeps no item state of
 * its own.
 */
package com.solmezo.alchemicaldagger.menu;

import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class RitualAltarMenu extends AbstractContainerMenu {

    /**
     * Set once in the constructor; it supplies every altar slot's item handler and answers all of
     * the GUI queries below.
     */
    private final RitualAltarBlockEntity altar;

    // Layout constants
    private static final int GUI_WIDTH = 256;
    private static final int SLOT_SIZE = 18;
    private static final int TOP_SLOT_SPACING = 30;
    private static final int TOP_SLOT_Y = 60;

    /**
     * Grid origin for the player slots: columns step by SLOT_SIZE from 47 to 47 + 8 * 18 = 191,
     * and rows sit at 152, 170 and 188.
     */
    private static final int INV_START_X = 47;
    private static final int INV_START_Y = 152;

    public RitualAltarMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // This is the constructor ModMenus registers. The block entity found at the position read
        // from buf is cast without a check, so that position must hold a RitualAltarBlockEntity,
        // or the cast throws ClassCastException.
        this(id, playerInv,
                (RitualAltarBlockEntity) playerInv.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public RitualAltarMenu(int id, Inventory playerInv, RitualAltarBlockEntity altar) {
        // The order in which slots are added fixes the indices m_7648_ relies on: the altar slots
        // first (0 dagger, 1 catalyst, 2 target), then the main inventory, then the hotbar.
        super(ModMenus.RITUAL_ALTAR.get(), id);
        this.altar = altar;

        IItemHandler items = altar.getItems();

        // 256 / 2 - 18 / 2 = 128 - 9 = 119 puts the catalyst slot at the horizontal middle, with
        // the other two altar slots TOP_SLOT_SPACING to either side.
        int centerSlotX = GUI_WIDTH / 2 - SLOT_SIZE / 2;

        // Dagger slot (Input)
        this.m_38897_(new SlotItemHandler(items, RitualAltarBlockEntity.SLOT_DAGGER,
                centerSlotX - TOP_SLOT_SPACING, // 119 - 30 = 89
                TOP_SLOT_Y) { // 60
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Only AlchemicalDaggerItem instances pass this check; the catalyst and target
                // slots below have no filter of their own.
                return stack.m_41720_() instanceof AlchemicalDaggerItem;
            }
        });

        // Catalyst slot (Upgrade)
        this.m_38897_(new SlotItemHandler(items, RitualAltarBlockEntity.SLOT_CATALYST,
                centerSlotX, // 119
                TOP_SLOT_Y)); // 60

        // Ingot slot (Target)
        this.m_38897_(new SlotItemHandler(items, RitualAltarBlockEntity.SLOT_TARGET,
                centerSlotX + TOP_SLOT_SPACING, // 119 + 30 = 149
                TOP_SLOT_Y)); // 60

        // Player Inventory (3 rows)
        int startY = INV_START_Y; // 152

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Player inventory indices 9–35 make up the main grid (row 0, col 0 gives 9; row
                // 2, col 8 gives 35) and become menu slots 3–29.
                this.m_38897_(new Slot(
                        playerInv,
                        col + row * 9 + 9,
                        INV_START_X + col * SLOT_SIZE,
                        startY + row * SLOT_SIZE));
            }
        }

        // Hotbar
        startY += 58; // 152 + 58 = 210
        // Inventory indices 0–8 are the hotbar, added last as menu slots 30–38. The 58 offset is
        // three 18-pixel rows plus a 4-pixel gap.
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(
                    playerInv,
                    col,
                    INV_START_X + col * SLOT_SIZE,
                    startY));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Stays valid only while the level still holds this same altar instance at its position
        // and m_20275_ to the block's center (each coordinate + 0.5) is at most 64.0.
        return player.m_9236_().m_7702_(altar.m_58899_()) == altar
                && player.m_20275_(
                altar.m_58899_().m_123341_() + 0.5,
                altar.m_58899_().m_123342_() + 0.5,
                altar.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    /**
     * Client → server button press handler.
     */
    @Override
    public boolean m_6366_(Player player, int id) {
        // These ids are the contract with the screen: 0 runs tryUpgrade, 1 runs applyTarget, and
        // the altar's result is returned unchanged. Any other id falls through to the superclass.
        if (id == 0) {
            return altar.tryUpgrade(player);
        }
        if (id == 1) {
            return altar.applyTarget(player);
        }
        return super.m_6366_(player, id);
    }

    // --- DATA FOR GUI ---

    public boolean isUpgradeReady() {
        // Like the accessors below, this reads the altar on every call instead of caching, so the
        // screen always sees the block entity's current state.
        return altar.isUpgradeReady();
    }

    public boolean isTargetReady() {
        return altar.isTargetReady();
    }

    public boolean isStructureValid() {
        return altar.isStructureValid();
    }

    public ItemStack getDaggerStack() {
        return altar.getItems().getStackInSlot(RitualAltarBlockEntity.SLOT_DAGGER);
    }

    public RitualAltarBlockEntity getAltar() {
        return altar;
    }

    public ItemStack getTargetStack() {
        return altar.getItems().getStackInSlot(RitualAltarBlockEntity.SLOT_TARGET);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);

        // Invalid slot or empty slot
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        // The copy is taken before merging, so the caller gets the stack as it was before the
        // transfer.
        ItemStack copy = stack.m_41777_();

        // This must equal the number of altar slots added first in the constructor. It splits the
        // index space into altar slots 0–2 and player slots from 3 on.
        int altarSlots = 3; // dagger + catalyst + target
        int totalSlots = this.f_38839_.size();

        // -------------------------------------------------------------
        // 1) Moving FROM player inventory → altar input slots
        // -------------------------------------------------------------
        if (index >= altarSlots) {
            // Player inventory slots:
            //   slots[3..29] = main inventory
            //   slots[30..38] = hotbar
            if (!this.m_38903_(stack, 0, altarSlots, false)) {
                // A failed merge returns the empty stack at once and skips the slot update below.
                return ItemStack.f_41583_;
            }
        }

        // -------------------------------------------------------------
        // 2) Moving FROM altar → player inventory
        // -------------------------------------------------------------
        else {
            // Move altar items → player's inventory, filling from the end
            if (!this.m_38903_(stack, altarSlots, totalSlots, true)) {
                return ItemStack.f_41583_;
            }
        }

        // -------------------------------------------------------------
        // Update slot contents/state
        // -------------------------------------------------------------
        if (stack.m_41619_()) {
            // A fully merged stack clears the source slot; after a partial merge the leftover
            // stays, and m_6654_ is called instead.
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }
}
