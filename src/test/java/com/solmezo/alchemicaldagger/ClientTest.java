/*
 * Drives the altar's client screen, block-entity renderer and HUD overlay through recording
 * GuiGraphics and buffer objects. Each test's setup forms and uses an altar, so the screen is
 * open. Helpers render to a fresh GuiGraphics, find labels by their text, and click or locate
 * slots in screen coordinates. Clicks and key presses reach the server menu through the screen.
 * The renderer and HUD tests fetch the mod's registered renderer or post the Forge overlay event,
 * then check the drawing against the altar's structure and the player's kill streak.
 */
package com.solmezo.alchemicaldagger;

import static com.solmezo.alchemicaldagger.Game.ALTAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.client.RitualAltarScreen;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.registry.ModBlockEntities;
import com.solmezo.alchemicaldagger.registry.ModItems;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest extends Game {
    /**
     * This is the colour a button label uses while its button is inactive. Tests compare against
     * it rather than against any particular active colour.
     */
    private static final int INACTIVE_TEXT = 0x7E6B86;
    private RitualAltarScreen screen;
    private ItemStackHandler items;

    /** The screen opened by using a formed altar. */
    @BeforeEach
    void openScreen() {
        // The handler is the altar's own, so stacks set in it show in the open screen and in its
        // server menu.
        items = Game.formedAltar().getItems();
        Game.use(Game.level, ALTAR);
        screen = (RitualAltarScreen) Game.client.f_91080_;
    }

    private GuiGraphics render(double mouseX, double mouseY) {
        // A fresh GuiGraphics per render keeps each call's drawn list separate. The mouse position
        // is truncated to whole pixels.
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
        return graphics;
    }

    private static List<GuiGraphics.Drawn> drawn(GuiGraphics graphics, String kind) { return graphics.drawn.stream().filter(d -> d.kind().equals(kind)).toList(); }

    private GuiGraphics.Drawn label(String text) {
        // Renders with the mouse at 0,0 and returns the first text drawn exactly as given. If the
        // label is absent, the test fails with the label's text.
        return drawn(render(0, 0), "text").stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow(() -> new AssertionError(text + " not drawn"));
    }

    private void clickOn(String label) {
        GuiGraphics.Drawn at = label(label);
        // Presses button 0 one pixel right of and below the label's top-left corner.
        screen.m_6375_(at.x1() + 1, at.y1() + 1, 0);
    }

    /** The centre of the menu slot, in screen coordinates: the panel is centred in the window. */
    private double[] centreOf(int slotIndex) {
        Slot slot = screen.getMenu().f_38839_.get(slotIndex);
        // In a 512 by 384 window, for example, the panel's left edge is (512 − 256) / 2 = 128 and
        // its top is 64. Adding 8 to a slot's offset reaches the middle of its 16-pixel square.
        int left = (Game.client.m_91268_().m_85445_() - 256) / 2, top = (Game.client.m_91268_().m_85446_() - 256) / 2;
        return new double[] {left + slot.f_40220_ + 8, top + slot.f_40221_ + 8};
    }

    @Test
    void upgradeIsActiveOnlyWhenReadyAndUpgradesTheDaggerOnTheServer() {
        // m_86600_ refreshes the buttons' state. Run here with empty slots, it leaves both buttons
        // inactive.
        screen.m_86600_();
        assertEquals(INACTIVE_TEXT, label("Upgrade").color());
        // Each button draws the 96 px texture's two 6 px caps and its middle, stretched between them.
        assertEquals(Set.of(List.of(0F, 6 / 96F), List.of(90 / 96F, 1F), List.of(6 / 96F, 90 / 96F)), drawn(render(0, 0), "blit").stream()
                .filter(d -> d.text().endsWith("ritual_buttons.png")).map(d -> List.of(d.u0(), d.u1())).collect(Collectors.toSet()));
        assertEquals(INACTIVE_TEXT, label("Set Target").color());
        // The slots are filled after that refresh, so Upgrade is still inactive and clicking it
        // leaves the dagger at tier 0.
        items.setStackInSlot(0, Game.dagger(0));
        items.setStackInSlot(1, new ItemStack(ModItems.CATALYST_T1.get()));
        clickOn("Upgrade");
        assertEquals(0, ((AlchemicalDaggerItem) items.getStackInSlot(0).m_41720_()).getTier(items.getStackInSlot(0)));

        // After another m_86600_ the button becomes active. The click then upgrades the dagger on
        // the server and uses the single catalyst.
        screen.m_86600_();
        assertNotEquals(INACTIVE_TEXT, label("Upgrade").color());
        clickOn("Upgrade");
        assertEquals(1, ((AlchemicalDaggerItem) items.getStackInSlot(0).m_41720_()).getTier(items.getStackInSlot(0)));
        assertTrue(items.getStackInSlot(1).m_41619_());
    }

    @Test
    void theGuideCoversTheSlotsUntilEscapeClosesIt() {
        // The server menu is kept so the test can tell whether a click through the screen picks up
        // a stack on the server side.
        AbstractContainerMenu serverMenu = Game.player.f_36096_;
        items.setStackInSlot(0, Game.dagger(0));
        clickOn("Guide");
        GuiGraphics graphics = render(0, 0);
        List<String> texts = drawn(graphics, "text").stream().map(GuiGraphics.Drawn::text).toList();
        assertTrue(texts.contains("ALTAR GUIDE"));
        // The four numbered steps are matched by prefix only, so their wording can change.
        for (String step : List.of("1) ", "2) ", "3) ", "4) ")) assertTrue(texts.stream().anyMatch(t -> t.startsWith(step)), step);

        double[] daggerSlot = centreOf(0);
        // While the guide is open, a left click on the dagger slot is not handled: the dagger
        // stays and nothing is carried. A scroll there is consumed by the guide.
        assertFalse(screen.m_6375_(daggerSlot[0], daggerSlot[1], 0));
        assertTrue(screen.m_6050_(daggerSlot[0], daggerSlot[1], 1));
        assertFalse(items.getStackInSlot(0).m_41619_());
        assertTrue(serverMenu.getCarried().m_41619_());

        // The guide consumes the first key press with code 256 and the screen stays open.
        // Scrolling is then no longer taken, and the same click picks the dagger up onto the
        // server menu's carried stack.
        assertTrue(screen.m_7933_(256, 0, 0));
        assertSame(screen, Game.client.f_91080_);
        assertFalse(screen.m_6050_(daggerSlot[0], daggerSlot[1], 1));
        assertTrue(screen.m_6375_(daggerSlot[0], daggerSlot[1], 0));
        assertTrue(items.getStackInSlot(0).m_41619_());
        assertFalse(serverMenu.getCarried().m_41619_());

        // With the guide already closed, a second press closes the screen itself.
        screen.m_7933_(256, 0, 0);
        assertNull(Game.client.f_91080_);
    }

    @Test
    void hoveringTheTargetShowsItsValue() {
        double[] targetSlot = centreOf(2);
        items.setStackInSlot(2, new ItemStack(Items.f_42416_));
        // The iron ingot's value of 16 matches the 16 per ingot used in DaggerTest's conversion.
        // An unvalued catalyst gets the config hint instead, and with the mouse at 0,0 over no
        // slot there is no tooltip.
        assertTrue(drawn(render(targetSlot[0], targetSlot[1]), "tooltip").stream().anyMatch(d -> d.text().equals("Target value: 16")));
        items.setStackInSlot(2, new ItemStack(ModItems.CATALYST_T1.get()));
        assertTrue(drawn(render(targetSlot[0], targetSlot[1]), "tooltip").stream().anyMatch(d -> d.text().equals("Target has no value! Add it in config.")));
        assertTrue(drawn(render(0, 0), "tooltip").isEmpty());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MultiBufferSource.BufferSource renderOrb(RitualAltarBlockEntity altar) {
        // Looks up the provider the loader registered for the altar's block-entity type, builds a
        // renderer, and draws once at partial tick 0.5 into fresh buffers. Each call's buffers
        // therefore hold only that draw.
        BlockEntityRendererProvider provider = Game.loader.renderers.getBlockEntityRenderers().get(ModBlockEntities.RITUAL_ALTAR.get());
        BlockEntityRenderer renderer = provider.m_173570_(new BlockEntityRendererProvider.Context());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.m_6922_(altar, 0.5F, new PoseStack(), buffers, 0xF000F0, OverlayTexture.f_118083_);
        return buffers;
    }

    @Test
    void aFormedAltarOnAValidStructureDrawsAFourLayerOrb() {
        RitualAltarBlockEntity altar = (RitualAltarBlockEntity) Game.level.m_7702_(ALTAR);
        RenderType orb = RenderType.m_110473_(new ResourceLocation("alchemicaldagger", "textures/misc/ritual_orb.png"));
        assertEquals(List.of(orb), List.copyOf(renderOrb(altar).buffers.keySet()));
        // Four layers of 3024 vertices each land in the single orb render type.
        assertEquals(4 * 3024, renderOrb(altar).buffers.get(orb).vertices);

        // Removing the south-west corner empties the draw at once, with no tick for the FORMED
        // recheck. The renderer therefore checks the structure as well as the flag.
        Game.level.m_7731_(ALTAR.m_7495_().m_122019_().m_122024_(), Blocks.AIR.m_49966_(), 3);
        assertTrue(renderOrb(altar).buffers.isEmpty());
        // In a new world with the south ring left out, the altar never formed and draws nothing
        // either.
        Game.newWorld();
        Game.buildBase(ALTAR, ALTAR.m_7495_().m_122019_());
        Game.placeAltar(ALTAR);
        assertTrue(renderOrb((RitualAltarBlockEntity) Game.level.m_7702_(ALTAR)).buffers.isEmpty());
    }

    private static GuiGraphics hud() {
        // Posts the overlay event with a fresh GuiGraphics and returns whatever the handlers drew
        // into it.
        return MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics())).getGuiGraphics();
    }

    @Test
    void theHudShowsTheStackAndTheTimeLeftUntilTheWindowEnds() {
        assertTrue(hud().drawn.isEmpty());
        Game.player.m_21008_(InteractionHand.MAIN_HAND, Game.dagger(0));
        // A kill with a tier-0 dagger starts a x4 streak. The HUD then shows the text, two
        // 60-pixel fills and the item icon.
        Game.kill(Game.player, Game.mob(MobType.UNDEFINED));
        GuiGraphics graphics = hud();
        assertEquals(List.of("x4"), drawn(graphics, "text").stream().map(GuiGraphics.Drawn::text).toList());
        assertEquals(List.of(60, 60), drawn(graphics, "fill").stream().map(d -> d.x2() - d.x1()).toList());
        assertEquals(1, drawn(graphics, "item").size());
        // The window is 200 ticks, as DaggerTest shows. After 100 ticks the second fill shrinks to
        // 60 × 100 / 200 = 30 pixels. At tick 201 the window has ended and nothing is drawn.
        Game.tick(100);
        GuiGraphics.Drawn bar = drawn(hud(), "fill").get(1);
        assertEquals(30, bar.x2() - bar.x1());
        Game.tick(101);
        assertTrue(hud().drawn.isEmpty());
    }
}
