/*
 * Exercises the ritual altar's server menu and its block entity once each test's setup has formed
 * the altar and had the player use it. Slot 0 holds the dagger, slot 1 the catalysts and slot 2
 * the conversion target. Tests change stacks through the block entity's ItemStackHandler, and the
 * menu's slots and buttons read those stacks straight away. Button presses travel through the
 * client's game mode by menu id, as the screen sends them. Upgrade and set-target therefore run on
 * the server, and their messages, effects and consumption are checked. Shift-click moves, menu
 * validity, saving and loading, and the item-handler capability are covered as well.
 */
package com.solmezo.alchemicaldagger;

import static com.solmezo.alchemicaldagger.Game.ALTAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;
import com.solmezo.alchemicaldagger.registry.ModItems;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AltarMenuTest extends Game {
    private RitualAltarBlockEntity altar;
    private ItemStackHandler items;
    private RitualAltarMenu menu;

    /** A formed altar, opened by the player: menu is the server's menu. */
    @BeforeEach
    void openAltar() {
        altar = Game.formedAltar();
        items = altar.getItems();
        Game.use(Game.level, ALTAR);
        // The menu is taken from the server player. Its slots are therefore the server's view of
        // the same handler that is held in items.
        menu = (RitualAltarMenu) Game.player.f_36096_;
    }

    private static ItemStack stack(Item item, int count) { return new ItemStack(item, count); }

    /**
     * The tier is read through the dagger item itself. The cast throws if the stack holds anything
     * else, including an empty slot.
     */
    private static int tier(ItemStack dagger) { return ((AlchemicalDaggerItem) dagger.m_41720_()).getTier(dagger); }

    /** A button of the screen, sent as the screen sends it: through the client's game mode. */
    private void press(int button) { Game.client.f_91072_.m_105208_(Game.client.f_91074_.f_36096_.f_38840_, button); }

    /**
     * Slot 0 must answer true for a dagger and false for a catalyst. Slot 1 must accept each of
     * the six catalyst tiers but not an ordinary item. Slot 2's answer depends on the dagger
     * currently in slot 0.
     */
    @Test
    void eachAltarSlotTakesOnlyItsOwnItems() {
        List<Item> catalysts = List.of(ModItems.CATALYST_T1.get(), ModItems.CATALYST_T2.get(), ModItems.CATALYST_T3.get(),
                ModItems.CATALYST_T4.get(), ModItems.CATALYST_T5.get(), ModItems.CATALYST_T6.get());
        assertTrue(menu.f_38839_.get(0).m_5857_(Game.dagger(0)));
        assertFalse(menu.f_38839_.get(0).m_5857_(stack(catalysts.get(0), 1)));
        for (Item catalyst : catalysts) assertTrue(menu.f_38839_.get(1).m_5857_(stack(catalyst, 1)));
        assertFalse(menu.f_38839_.get(1).m_5857_(stack(Items.f_42416_, 1)));

        // Slot 2's check reads the live stack in slot 0, so swapping the dagger between checks is
        // enough. The same ingot is refused beside a tier-5 dagger and accepted beside a tier-6
        // one.
        items.setStackInSlot(0, Game.dagger(5));
        assertFalse(menu.f_38839_.get(2).m_5857_(stack(Items.f_42416_, 1)));
        items.setStackInSlot(0, Game.dagger(6));
        assertTrue(menu.f_38839_.get(2).m_5857_(stack(Items.f_42416_, 1)));
        // The catalysts are this mod's items, so they have no value and are no target.
        assertFalse(menu.f_38839_.get(2).m_5857_(stack(catalysts.get(0), 1)));
    }

    @Test
    void shiftClickMovesBetweenTheInventoryAndTheAltar() {
        Game.player.getInventory().m_6836_(9, stack(ModItems.CATALYST_T2.get(), 3));
        // Menu index 3 is the first player slot after the three altar slots and maps to inventory
        // slot 9. The whole stack of 3 catalysts moves into the catalyst slot.
        menu.m_7648_(Game.player, 3);
        assertEquals(3, items.getStackInSlot(1).m_41613_());
        assertTrue(Game.player.getInventory().m_8020_(9).m_41619_());

        Game.player.getInventory().m_6836_(9, stack(Items.f_42416_, 5));
        // An iron ingot fits no altar slot, so the quick move returns empty and all 5 ingots stay
        // where they were.
        assertTrue(menu.m_7648_(Game.player, 3).m_41619_());
        assertEquals(5, Game.player.getInventory().m_8020_(9).m_41613_());

        menu.m_7648_(Game.player, 1);
        assertTrue(items.getStackInSlot(1).m_41619_());
        // From the altar, the inventory fills from its end: the last hotbar slot.
        assertEquals(3, Game.player.getInventory().m_8020_(8).m_41613_());
    }

    @Test
    void theMenuClosesOnceThePlayerIsOverEightBlocksAwayOrTheAltarIsGone() {
        assertTrue(menu.m_6875_(Game.player));
        // The altar's centre is at x and z 0.5, as the particle ring in AltarTest measures. Moving
        // from z 8.5 to 8.6 takes the horizontal offset from exactly 8 to 8.1, and validity flips
        // between the two.
        Game.player.m_6034_(0.5, 65.5, 8.5);
        assertTrue(menu.m_6875_(Game.player));
        Game.player.m_6034_(0.5, 65.5, 8.6);
        assertFalse(menu.m_6875_(Game.player));
        // Invalidity closes the menu only on a tick, so one tick has to pass before the open menu
        // is cleared.
        Game.tick(1);
        assertNull(Game.player.f_36096_);

        // The player is moved back within reach first, because the previous step left them out of
        // range and the menu would be refused.
        Game.player.m_6034_(0.5, 65, 2.5);
        Game.use(Game.level, ALTAR);
        RitualAltarMenu reopened = (RitualAltarMenu) Game.player.f_36096_;
        // Removing the altar block makes the reopened menu invalid even at close range.
        Game.level.m_7731_(ALTAR, Blocks.AIR.m_49966_(), 3);
        assertFalse(reopened.m_6875_(Game.player));
    }

    @Test
    void upgradeUsesTheNextTiersCatalyst() {
        items.setStackInSlot(0, Game.dagger(0));
        items.setStackInSlot(1, stack(ModItems.CATALYST_T1.get(), 2));
        // Setup already recorded effects from forming and using the altar. Clearing them makes the
        // counts below cover the upgrade alone.
        Game.level.played.clear();
        press(0);
        // A tier-0 dagger needs the tier-1 catalyst. One of the two is used, so slot 1 keeps 1.
        assertEquals(1, tier(items.getStackInSlot(0)));
        assertEquals(1, items.getStackInSlot(1).m_41613_());
        assertEquals(List.of(2005), Game.played("event").stream().map(p -> p.what()).toList());
        assertEquals(22, Game.played("particle").get(0).count());
        assertEquals(3, Game.played("sound").size());
    }

    @Test
    void upgradeRefusesEachMissingConditionWithItsMessage() {
        // Each case changes one input so that only one condition fails, and the message names that
        // condition.
        items.setStackInSlot(0, Game.dagger(6));
        items.setStackInSlot(1, stack(ModItems.CATALYST_T6.get(), 1));
        press(0);
        assertEquals("The dagger is already at maximum tier.", Game.lastMessage(Game.player));

        items.setStackInSlot(0, Game.dagger(0));
        items.setStackInSlot(1, stack(ModItems.CATALYST_T2.get(), 1));
        press(0);
        assertEquals("Incorrect catalyst for the next tier.", Game.lastMessage(Game.player));

        items.setStackInSlot(1, ItemStack.f_41583_);
        // The action bar is cleared so the assertion cannot pass on the message left by the
        // previous press. An empty catalyst slot must produce its own message.
        Game.player.actionBar.clear();
        press(0);
        assertEquals("Incorrect catalyst for the next tier.", Game.lastMessage(Game.player));

        items.setStackInSlot(1, stack(ModItems.CATALYST_T1.get(), 1));
        // This removes the north-east corner. No tick runs before the press, so the press checks
        // the structure itself rather than waiting for the altar's twentieth-tick recheck.
        Game.level.m_7731_(ALTAR.m_7495_().m_122012_().m_122029_(), Blocks.AIR.m_49966_(), 3);
        press(0);
        assertEquals("Invalid Altar formation!", Game.lastMessage(Game.player));
        // A refused upgrade changes nothing: the tier stays 0, the catalyst stays, and no level
        // event is played.
        assertEquals(0, tier(items.getStackInSlot(0)));
        assertEquals(1, items.getStackInSlot(1).m_41613_());
        assertTrue(Game.played("event").isEmpty());
    }

    @Test
    void setTargetBindsACopyOfAValuedTargetToATierSixDagger() {
        items.setStackInSlot(0, Game.dagger(6));
        items.setStackInSlot(2, stack(Items.f_42416_, 5));
        press(1);
        ItemStack dagger = items.getStackInSlot(0);
        ItemStack target = ((AlchemicalDaggerItem) dagger.m_41720_()).getConversionTarget(dagger);
        assertSame(Items.f_42416_, target.m_41720_());
        assertEquals("Target set: item.minecraft.iron_ingot", Game.lastMessage(Game.player));
        // The target slot still holds all 5 ingots after the dagger has stored its target. Binding
        // therefore keeps a separate stack and consumes nothing.
        assertEquals(5, items.getStackInSlot(2).m_41613_());
    }

    @Test
    void setTargetBindsNothingBelowTierSixOrForAnUnvaluedItem() {
        // Two refused cases run in a row: tier 5 with a valued item, then tier 6 with an unvalued
        // catalyst. Neither binds a target or sends any action-bar message.
        items.setStackInSlot(0, Game.dagger(5));
        items.setStackInSlot(2, stack(Items.f_42416_, 1));
        press(1);
        items.setStackInSlot(0, Game.dagger(6));
        items.setStackInSlot(2, stack(ModItems.CATALYST_T1.get(), 1));
        press(1);
        ItemStack dagger = items.getStackInSlot(0);
        assertTrue(((AlchemicalDaggerItem) dagger.m_41720_()).getConversionTarget(dagger).m_41619_());
        assertTrue(Game.player.actionBar.isEmpty());
    }

    @Test
    void theAltarKeepsItsItemsAcrossSaveAndLoad() {
        items.setStackInSlot(0, Game.dagger(3));
        items.setStackInSlot(1, stack(ModItems.CATALYST_T4.get(), 2));
        // The saved tag must carry an Items key. Loading it into a fresh block entity at the same
        // position and state restores each slot, and the empty target slot stays empty.
        CompoundTag saved = altar.m_187482_();
        assertTrue(saved.m_128441_("Items"));

        RitualAltarBlockEntity loaded = new RitualAltarBlockEntity(ALTAR, altar.m_58900_());
        loaded.m_142466_(saved);
        assertEquals(3, tier(loaded.getItems().getStackInSlot(0)));
        assertSame(ModItems.CATALYST_T4.get(), loaded.getItems().getStackInSlot(1).m_41720_());
        assertEquals(2, loaded.getItems().getStackInSlot(1).m_41613_());
        assertTrue(loaded.getItems().getStackInSlot(2).m_41619_());
    }

    @Test
    void theItemHandlerIsOfferedOnEverySideUntilTheAltarIsRemoved() {
        // The same handler instance is offered for all six sides and for a null side.
        for (Direction side : Direction.values()) {
            assertSame(items, altar.getCapability(ForgeCapabilities.ITEM_HANDLER, side).resolve().orElseThrow());
        }
        var handler = altar.getCapability(ForgeCapabilities.ITEM_HANDLER, null);
        assertSame(items, handler.<IItemHandler>cast().resolve().orElseThrow());
        Game.level.m_7731_(ALTAR, Blocks.AIR.m_49966_(), 3);
        // After the altar block is removed, the optional obtained earlier reports nothing present,
        // so anyone holding it loses access.
        assertFalse(handler.isPresent());
    }
}
