/*
 * Draws the ritual altar's container screen and turns its two action buttons into menu button
 * clicks with ids 0 and 1. Layout comes from the menu's first three slots: index 0 for the dagger,
 * 1 for the catalyst and 2 for the target. m_7286_ paints the textured background, the rails
 * between those slots, the structure glow and translucent ghost items. m_88315_ then adds slot
 * frames, rune animations driven by uiTime, and either the guide overlay or the hover text. The
 * helpOpen flag is the shared state: m_181908_ reads it to enable or hide buttons, and the input
 * overrides read it to send clicks only to the Close button while the guide is shown.
 */
package com.solmezo.alchemicaldagger.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.solmezo.alchemicaldagger.blockentity.RitualAltarBlockEntity;
import com.solmezo.alchemicaldagger.item.AlchemicalDaggerItem;
import com.solmezo.alchemicaldagger.menu.RitualAltarMenu;
import com.solmezo.alchemicaldagger.registry.ModItems;
import com.solmezo.alchemicaldagger.util.AlchemicalValueRegistry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RitualAltarScreen extends AbstractContainerScreen<RitualAltarMenu> {
    /**
     * Background texture, drawn at the full 256x256 size set in the constructor.
     */
    private static final ResourceLocation BG = ResourceLocation.fromNamespaceAndPath("alchemicaldagger", "textures/gui/ritual_altar.png");
    /**
     * Font id that styled() applies to the title and the guide header.
     */
    private static final ResourceLocation RITUAL_FONT = ResourceLocation.fromNamespaceAndPath("alchemicaldagger", "ritual");
    /**
     * Button sheet: three 20-px rows (normal, hovered, inactive) inside a 96x60 texture, read by
     * RitualButton through blitNineSlice.
     */
    private static final ResourceLocation BUTTONS = ResourceLocation.fromNamespaceAndPath("alchemicaldagger", "textures/gui/ritual_buttons.png");

    /**
     * Size of the guide panel, centred in the 256x256 area by helpPanelX/helpPanelY, which puts it
     * 24 px in from the left and 56 px down.
     */
    private static final int HELP_PANEL_WIDTH = 208;
    private static final int HELP_PANEL_HEIGHT = 144;
    private static final int BUTTON_TEX_W = 96;
    private static final int BUTTON_TEX_H = 60;
    private static final int BUTTON_ROW_H = 20;
    private static final int BUTTON_CAP = 6;

    private Button upgradeButton;
    private Button targetButton;
    private Button helpButton;
    private Button closeHelpButton;
    /**
     * While true, the guide overlay is drawn, the three other buttons are inactive, and mouse and
     * key input go only to closeHelpButton.
     */
    private boolean helpOpen;

    public RitualAltarScreen(RitualAltarMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Both set to 256; every centring formula below subtracts from or halves these values.
        this.f_97726_ = 256;
        this.f_97727_ = 256;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int btnW = 92;
        int btnH = 18;
        int gap = 10;
        // Buttons sit 40 px above the y of slot 3 when the menu has more than three slots,
        // otherwise above a fixed 152.
        int invTop = this.f_97732_.f_38839_.size() > 3 ? this.f_97732_.f_38839_.get(3).f_40221_ : 152;

        int y = this.f_97736_ + invTop - 40;
        // Centres the pair of 92-px buttons with a 10-px gap: (256 - 194) / 2 = 31 px in from
        // f_97735_.
        int leftX = this.f_97735_ + (this.f_97726_ - (btnW * 2 + gap)) / 2;

        upgradeButton = new RitualButton(leftX, y, btnW, btnH, Component.m_237113_("Upgrade"), b -> {
            if (f_96541_ != null) {
                // Sends the menu's f_38840_ with id 0; the Set Target button sends id 1, which is
                // the only difference between the two buttons' actions.
                f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
            }
        });
        this.m_142416_(upgradeButton);

        targetButton = new RitualButton(leftX + btnW + gap, y, btnW, btnH, Component.m_237113_("Set Target"), b -> {
            if (f_96541_ != null) {
                f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 1);
            }
        });
        this.m_142416_(targetButton);

        // Placed 62 px in from the right edge, at x offset 194 and y offset 12.
        helpButton = new RitualButton(this.f_97735_ + this.f_97726_ - 62, this.f_97736_ + 12, 48, 16, Component.m_237113_("Guide"), b -> setHelpOpen(true));
        this.m_142416_(helpButton);

        // Computed with the same formula as setHelpOpen, giving offsets (170, 176) from
        // f_97735_/f_97736_; it starts hidden and m_181908_ shows it only while the guide is open.
        closeHelpButton = new RitualButton(helpPanelX() + HELP_PANEL_WIDTH - 62, helpPanelY() + HELP_PANEL_HEIGHT - 24, 54, 16, Component.m_237113_("Close"), b -> setHelpOpen(false));
        closeHelpButton.f_93624_ = false;
        this.m_142416_(closeHelpButton);
    }

    @Override
    protected void m_181908_() {
        // Recomputes button flags on each call, so readiness changes in the menu show up without
        // rebuilding the buttons.
        super.m_181908_();

        if (upgradeButton != null) {
            // f_93623_ is also the flag RitualButton reads to choose its inactive texture row, so
            // an unready button is drawn greyed.
            upgradeButton.f_93623_ = !helpOpen && this.f_97732_.isUpgradeReady();
        }
        if (targetButton != null) {
            targetButton.f_93623_ = !helpOpen && this.f_97732_.isTargetReady();
        }
        if (helpButton != null) {
            // The Guide button is both inactive and hidden while the guide is open, and the Close
            // button is the reverse.
            helpButton.f_93623_ = !helpOpen;
            helpButton.f_93624_ = !helpOpen;
        }
        if (closeHelpButton != null) {
            closeHelpButton.f_93623_ = helpOpen;
            closeHelpButton.f_93624_ = helpOpen;
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, BG);
        // Blend is turned on only around the background blit and then off again, so the flat fills
        // drawn afterwards start with blend disabled.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        graphics.m_280218_(BG, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        RenderSystem.disableBlend();

        // Order matters: rails go down first, then the glow ring, then the 35% ghost items, so the
        // ghosts sit on top of the other decoration.
        renderSlotConduits(graphics);
        renderGlow(graphics);
        renderGhostSlots(graphics);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Centred horizontally within f_97726_ at y 12; unlike the other drawing here, no f_97735_
        // or f_97736_ offset is added.
        Component title = styled("RITUAL ALTAR");
        int w = this.f_96547_.m_92852_(title);
        graphics.m_280614_(this.f_96547_, title, (this.f_97726_ - w) / 2, 12, 0xF2E6FF, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Decoration is drawn after super so it appears over the slots and buttons.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderSlotFrames(graphics);
        renderOrbitGlyphBand(graphics);
        renderGlyphs(graphics);
        renderWisps(graphics);
        if (helpOpen) {
            renderHelpOverlay(graphics);
            if (closeHelpButton != null) {
                // Drawn a second time after the overlay because the overlay's near-opaque fill
                // covers everything drawn by super.
                closeHelpButton.m_88315_(graphics, mouseX, mouseY, partialTick);
            }
        } else {
            renderTargetHint(graphics, mouseX, mouseY);
            // Item hover text appears only while the guide is closed.
            this.m_280072_(graphics, mouseX, mouseY);
        }
    }

    /**
     * Shows the target's registry value, but only while the cursor is over slot 2 and that slot
     * holds an item.
     */
    private void renderTargetHint(GuiGraphics graphics, int mouseX, int mouseY) {
        ItemStack target = this.f_97732_.getTargetStack();
        if (target.m_41619_()) {
            return;
        }
        var targetSlot = getSlotOrNull(2);
        if (targetSlot == null) {
            return;
        }
        // m_6774_ takes the slot's own x/y offsets and a 16x16 box, so the check covers the slot's
        // item area.
        if (!this.m_6774_(targetSlot.f_40220_, targetSlot.f_40221_, 16, 16, mouseX, mouseY)) {
            return;
        }

        int value = AlchemicalValueRegistry.get().getValue(target.m_41720_());
        // A value of zero or less gets the config message instead of a number.
        if (value <= 0) {
            graphics.m_280557_(this.f_96547_, Component.m_237113_("Target has no value! Add it in config."), mouseX, mouseY);
        } else {
            graphics.m_280557_(this.f_96547_, Component.m_237113_("Target value: " + value), mouseX, mouseY);
        }
    }

    /**
     * Gives slots 0 to 2 purple frames and the rest a dim idle frame; slot 2 shows green or red
     * depending on whether its target has a registry value.
     */
    private void renderSlotFrames(GuiGraphics graphics) {
        int okFrame = 0xFF8A71AD;
        int okGlow = 0xFFCCA1FF;
        int goodFrame = 0xFF4DD989;
        int badFrame = 0xFFE06B6B;
        int idleFrame = 0xFF5E4C78;

        for (int i = 0; i < this.f_97732_.f_38839_.size(); i++) {
            var slot = this.f_97732_.f_38839_.get(i);
            int x = this.f_97735_ + slot.f_40220_;
            int y = this.f_97736_ + slot.f_40221_;
            int frame = idleFrame;
            int glow = 0xFF2B203A;

            if (i == 0 || i == 1 || i == 2) {
                frame = okFrame;
                glow = okGlow;

                if (i == 2) {
                    ItemStack target = this.f_97732_.getTargetStack();
                    if (!target.m_41619_()) {
                        int value = AlchemicalValueRegistry.get().getValue(target.m_41720_());
                        frame = value > 0 ? goodFrame : badFrame;
                        // The glow is the frame colour lightened 35% toward white; for goodFrame
                        // 0xFF4DD989 tintColor gives 0xFF8BE6B2.
                        glow = tintColor(frame, 0.35f);
                    } else if (this.f_97732_.isUpgradeReady()) {
                        // With an empty target and an upgrade ready, only the frame changes to the
                        // bright okGlow colour; the glow was already okGlow.
                        frame = okGlow;
                    }
                }
            }

            drawSlotFrame(graphics, x, y, frame, glow);
        }
    }

    private void renderGhostSlots(GuiGraphics graphics) {
        RenderSystem.enableBlend();
        // All three ghost items are drawn at 35% alpha through the shader colour.
        RenderSystem.setShaderColor(1f, 1f, 1f, 0.35f);

        var daggerSlot = getSlotOrNull(0);
        var catalystSlot = getSlotOrNull(1);
        var targetSlot = getSlotOrNull(2);

        if (daggerSlot == null || catalystSlot == null || targetSlot == null) {
            // Colour and blend must be reset on this early return as well, or later drawing would
            // stay translucent.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
            return;
        }

        ItemStack dagger = this.f_97732_.getDaggerStack();
        if (dagger.m_41619_()) {
            // An empty dagger slot shows the default dagger stack as a hint.
            graphics.m_280480_(ModItems.ALCHEMICAL_DAGGER.get().m_7968_(), this.f_97735_ + daggerSlot.f_40220_, this.f_97736_ + daggerSlot.f_40221_);
        }

        // The catalyst is read from the altar's item handler at SLOT_CATALYST, not through a menu
        // getter like the other two slots.
        ItemStack catalyst = this.f_97732_.getAltar().getItems().getStackInSlot(RitualAltarBlockEntity.SLOT_CATALYST);
        if (catalyst.m_41619_()) {
            // No ghost is drawn when getNextCatalystItem returns null, for example when the dagger
            // slot holds no AlchemicalDaggerItem or the dagger is already tier 6.
            Item next = getNextCatalystItem(dagger);
            if (next != null) {
                graphics.m_280480_(new ItemStack(next), this.f_97735_ + catalystSlot.f_40220_, this.f_97736_ + catalystSlot.f_40221_);
            }
        }

        ItemStack target = this.f_97732_.getTargetStack();
        if (target.m_41619_()) {
            graphics.m_280480_(new ItemStack(Items.f_42416_), this.f_97735_ + targetSlot.f_40220_, this.f_97736_ + targetSlot.f_40221_);
        }

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }

    /**
     * Maps the dagger's tier to the catalyst for the next tier: tier 0 gives CATALYST_T1 and tier
     * 5 gives CATALYST_T6.
     */
    private Item getNextCatalystItem(ItemStack dagger) {
        if (!(dagger.m_41720_() instanceof AlchemicalDaggerItem daggerItem)) {
            return null;
        }
        int tier = daggerItem.getTier(dagger);
        return switch (tier + 1) {
            case 1 -> ModItems.CATALYST_T1.get();
            case 2 -> ModItems.CATALYST_T2.get();
            case 3 -> ModItems.CATALYST_T3.get();
            case 4 -> ModItems.CATALYST_T4.get();
            case 5 -> ModItems.CATALYST_T5.get();
            case 6 -> ModItems.CATALYST_T6.get();
            // Tier 6 or higher, or a negative tier, has no next catalyst and gives null.
            default -> null;
        };
    }

    private void renderArcaneBackdrop(GuiGraphics graphics) {
        double time = uiTime();
        int left = this.f_97735_ + 4;
        int top = this.f_97736_ + 4;
        int right = this.f_97735_ + this.f_97726_ - 4;
        int bottom = this.f_97736_ + this.f_97727_ - 4;

        graphics.m_280024_(left, top, right, bottom, 0xB0120A24, 0xD21A0E34);

        graphics.m_280024_(this.f_97735_ + 12, this.f_97736_ + 18, this.f_97735_ + 244, this.f_97736_ + 104, 0x5A3D2B6A, 0x26120A24);
        graphics.m_280024_(this.f_97735_ + 18, this.f_97736_ + 156, this.f_97735_ + 238, this.f_97736_ + 242, 0x45271848, 0x1E0F0920);

        int shimmer = (int) (18 + 14 * (0.5 + 0.5 * Math.sin(time * 0.11)));
        int shimmerColor = (shimmer << 24) | 0xB692E8;
        for (int i = 0; i < 8; i++) {
            int yy = this.f_97736_ + 20 + i * 12;
            graphics.m_280509_(this.f_97735_ + 20, yy, this.f_97735_ + 236, yy + 1, shimmerColor);
        }

        int border = 0xD78A6BC2;
        graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + 5, border);
        graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + this.f_97727_ - 5, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, border);
        graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 5, this.f_97735_ + 5, this.f_97736_ + this.f_97727_ - 5, border);
        graphics.m_280509_(this.f_97735_ + this.f_97726_ - 5, this.f_97736_ + 5, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 5, border);
    }

    private void renderSlotConduits(GuiGraphics graphics) {
        double time = uiTime();
        int railColor = 0x568E74C8;
        // The rail bead's alpha swings between 40 and 80 as sin runs from -1 to 1; the RGB part
        // stays fixed.
        int pulseColor = (int) (40 + 40 * (0.5 + 0.5 * Math.sin(time * 0.2))) << 24 | 0x7DD7BF;

        var daggerSlot = getSlotOrNull(0);
        var catalystSlot = getSlotOrNull(1);
        var targetSlot = getSlotOrNull(2);
        // All three slots are needed, since the two rails join slot 0 to slot 1 and slot 1 to slot
        // 2.
        if (daggerSlot == null || catalystSlot == null || targetSlot == null) {
            return;
        }

        // Every rail uses the dagger slot's vertical middle (+8), so the rails line up only if the
        // three slots share a row.
        int y = this.f_97736_ + daggerSlot.f_40221_ + 8;
        int x1 = this.f_97735_ + daggerSlot.f_40220_ + 16;
        int x2 = this.f_97735_ + catalystSlot.f_40220_;
        int x3 = this.f_97735_ + catalystSlot.f_40220_ + 16;
        int x4 = this.f_97735_ + targetSlot.f_40220_;

        graphics.m_280509_(x1, y, x2, y + 1, railColor);
        graphics.m_280509_(x3, y, x4, y + 1, railColor);

        // |sin| runs from 0 to 1 and back, so each bead slides from the left end of its rail to
        // the right end and returns; the second bead is offset in phase by 1.2.
        int bead1 = x1 + (int) (Math.abs(Math.sin(time * 0.08)) * (x2 - x1));
        int bead2 = x3 + (int) (Math.abs(Math.sin(time * 0.08 + 1.2)) * (x4 - x3));
        graphics.m_280509_(bead1, y - 1, bead1 + 2, y + 2, pulseColor);
        graphics.m_280509_(bead2, y - 1, bead2 + 2, y + 2, pulseColor);
    }

    private void renderOrbitGlyphBand(GuiGraphics graphics) {
        double time = uiTime();
        int cx = centerX();
        int cy = centerY();

        // Places 16 runes 22.5 degrees apart on a circle around centerX/centerY that turns 0.012
        // radians per time unit.
        for (int i = 0; i < 16; i++) {
            double a = (Math.PI * 2.0 / 16.0) * i + time * 0.012;
            float pulse = (float) (0.5 + 0.5 * Math.sin(time * 0.12 + i * 0.65));
            // Runes are 3 px while the pulse is above 0.6 and 2 px otherwise; alpha ranges from 55
            // to 125.
            int len = pulse > 0.6f ? 3 : 2;
            int alpha = 55 + (int) (70 * pulse);
            int c = (alpha << 24) | 0x8E7BE6;
            int glow = ((int) (alpha * 0.6f) << 24) | 0x5AD7C7;
            // The radius wobbles by up to 2 px around 54, with each rune's wobble shifted in phase
            // by its index.
            int radius = 54 + (int) (2.0 * Math.sin(time * 0.05 + i));
            int ox = (int) (cx + Math.cos(a) * radius);
            int oy = (int) (cy + Math.sin(a) * radius);
            drawRune(graphics, ox, oy, len, c, glow);
        }
    }

    /**
     * Animation clock made from the two values read from f_96541_.f_91073_ and f_96541_; returns
     * 0.0 when either is null, so every animation then stays at its phase-zero frame.
     */
    private double uiTime() {
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            return f_96541_.f_91073_.m_46467_() + f_96541_.m_91296_();
        }
        return 0.0;
    }

    private void renderGlow(GuiGraphics graphics) {
        // The glow rings are drawn only while the menu reports a valid structure.
        if (!this.f_97732_.isStructureValid()) {
            return;
        }
        double time = uiTime();
        float pulse = (float) (0.5 + 0.5 * Math.sin(time * 0.15f));
        // Outer dot alpha pulses between 32 and 84.
        int glowAlpha = (int) (32 + pulse * 52);
        int glowColor = (glowAlpha << 24) | 0xB792F5;
        int cx = centerX();
        int cy = centerY();
        int radius = 46;
        int segments = 18;
        for (int i = 0; i < segments; i++) {
            double a = (Math.PI * 2.0 * i) / 24.0;
            int x = (int) (cx + Math.cos(a) * radius);
            int y = (int) (cy + Math.sin(a) * radius);
            graphics.m_280509_(x, y, x + 2, y + 2, glowColor);
        }

        double inner = 30.0;
        // The inner ring uses 60% of the outer alpha and rotates at 0.03 radians per time unit,
        // while the outer ring stays fixed.
        int innerAlpha = (int) (glowAlpha * 0.6f);
        int innerColor = (innerAlpha << 24) | 0x74E1C7;
        for (int i = 0; i < 12; i++) {
            double a = (Math.PI * 2.0 * i) / 16.0 + time * 0.03;
            int x = (int) (cx + Math.cos(a) * inner);
            int y = (int) (cy + Math.sin(a) * inner);
            graphics.m_280509_(x, y, x + 2, y + 2, innerColor);
        }

        // The 3x3 core square is centred on (cx, cy) and pulses between 40 and 70 alpha.
        int coreAlpha = 40 + (int) (pulse * 30);
        int coreColor = (coreAlpha << 24) | 0xC6A7FF;
        graphics.m_280509_(cx - 1, cy - 1, cx + 2, cy + 2, coreColor);
    }

    /**
     * Moves six 2x2 dots through a 204x80 box that starts at offset (24, 148), each on its own
     * phase, so they drift on separate looping paths.
     */
    private void renderWisps(GuiGraphics graphics) {
        double time = uiTime();
        int baseX = this.f_97735_ + 24;
        int baseY = this.f_97736_ + 148;
        int w = 204;
        int h = 80;
        for (int i = 0; i < 6; i++) {
            double t = time * 0.03 + i * 0.6;
            int x = baseX + (int) (w * (0.5 + 0.5 * Math.sin(t + i)));
            int y = baseY + (int) (h * (0.5 + 0.5 * Math.cos(t + i * 1.3)));
            // Alpha stays between 2 and 30 because 16 minus 14 is still positive, so the alpha
            // byte is always valid.
            int alpha = 16 + (int) (14 * Math.sin(t));
            int color = (alpha << 24) | 0x6A4EA8;
            graphics.m_280509_(x, y, x + 2, y + 2, color);
        }
    }

    private void renderGlyphs(GuiGraphics graphics) {
        // The target ring is shown only while the menu reports the target ready.
        if (!this.f_97732_.isTargetReady()) {
            return;
        }
        double time = uiTime();
        float pulse = (float) (0.5 + 0.5 * Math.sin(time * 0.2f));
        int alpha = (int) (55 + pulse * 90);
        int runeColor = (alpha << 24) | 0x6FF0BC;
        int runeGlow = ((int) (alpha * 0.6f) << 24) | 0x4DC2A2;

        Slot target = getSlotOrNull(2);
        if (target == null) {
            return;
        }
        int x = this.f_97735_ + target.f_40220_ + 8;
        int y = this.f_97736_ + target.f_40221_ + 8;
        // Eight 3-px runes circle the centre of slot 2 at a radius of 10 to 14 px, rotating
        // slowly; alpha pulses between 55 and 145.
        int radius = 12 + (int) (2.0 * Math.sin(time * 0.12));
        for (int i = 0; i < 8; i++) {
            double angle = (Math.PI * 2.0 * i) / 8.0 + time * 0.035;
            int rx = (int) (x + Math.cos(angle) * radius);
            int ry = (int) (y + Math.sin(angle) * radius);
            drawRune(graphics, rx, ry, 3, runeColor, runeGlow);
        }
    }

    /**
     * Wraps the text to the given width and draws at most maxLines lines, 10 px apart; lines past
     * the cap are dropped without any marker.
     */
    private void renderWrapped(GuiGraphics graphics, String text, int x, int y, int width, int maxLines, int color) {
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237113_(text), width);
        int lineCount = Math.min(maxLines, lines.size());
        for (int i = 0; i < lineCount; i++) {
            graphics.m_280649_(this.f_96547_, lines.get(i), x, y + i * 10, color, false);
        }
    }

    private Component styled(String text) {
        return Component.m_237113_(text).m_6270_(Style.f_131099_.m_131150_(RITUAL_FONT));
    }

    /**
     * Draws an 18x18 outline starting 1 px up and left of the 16x16 slot, a 1-px inner ring of the
     * border tinted 28% toward white, and 3x3 glow squares on the two top corners.
     */
    private void drawSlotFrame(GuiGraphics graphics, int x, int y, int border, int glow) {
        int sx = x - 1;
        int sy = y - 1;
        int fill = tintColor(border, 0.28f);
        graphics.m_280509_(sx, sy, sx + 18, sy + 1, border);
        graphics.m_280509_(sx, sy + 17, sx + 18, sy + 18, border);
        graphics.m_280509_(sx, sy + 1, sx + 1, sy + 17, border);
        graphics.m_280509_(sx + 17, sy + 1, sx + 18, sy + 17, border);
        graphics.m_280509_(sx + 1, sy + 1, sx + 17, sy + 2, fill);
        graphics.m_280509_(sx + 1, sy + 16, sx + 17, sy + 17, fill);
        graphics.m_280509_(sx + 1, sy + 2, sx + 2, sy + 16, fill);
        graphics.m_280509_(sx + 16, sy + 2, sx + 17, sy + 16, fill);
        graphics.m_280509_(sx, sy, sx + 3, sy + 3, glow);
        graphics.m_280509_(sx + 15, sy, sx + 18, sy + 3, glow);
    }

    private void renderHelpOverlay(GuiGraphics graphics) {
        // A near-opaque fill over the whole 256x256 area hides the slots and decoration drawn
        // before it.
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xEE0A0816);
        int panelX = helpPanelX();
        int panelY = helpPanelY();
        int panelW = HELP_PANEL_WIDTH;
        int panelH = HELP_PANEL_HEIGHT;
        graphics.m_280024_(panelX, panelY, panelX + panelW, panelY + panelH, 0xEE120A24, 0xF0201030);
        // The inset fill leaves a 4-px gradient margin between the panel edge and the content.
        graphics.m_280509_(panelX + 4, panelY + 4, panelX + panelW - 4, panelY + panelH - 4, 0xAA1A1232);
        renderGuideRunes(graphics, panelX, panelY, panelW);

        int border = 0xE6A47CDD;
        graphics.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, border);
        graphics.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, border);
        graphics.m_280509_(panelX, panelY, panelX + 1, panelY + panelH, border);
        graphics.m_280509_(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, border);

        Component header = styled("ALTAR GUIDE");
        int w = this.f_96547_.m_92852_(header);
        graphics.m_280614_(this.f_96547_, header, panelX + (panelW - w) / 2, panelY + 10, 0xF5E9FF, false);

        int textX = panelX + 12;
        // Each step starts at a fixed offset below the last (34, 56, 84, 106 from the panel top),
        // with text 184 px wide after 12-px side margins.
        int textY = panelY + 34;
        renderWrapped(graphics, "1) Place the altar on top of a diamond block.", textX, textY, panelW - 24, 2, 0xD7C8F4);
        renderWrapped(graphics, "2) Surround the base with obsidian (cardinals) and gold (corners).", textX, textY + 22, panelW - 24, 3, 0xD7C8F4);
        renderWrapped(graphics, "3) Insert the dagger + catalyst to upgrade the tier.", textX, textY + 50, panelW - 24, 2, 0xCFE9D7);
        renderWrapped(graphics, "4) At Tier VI, add a valued item and press Set Target.", textX, textY + 72, panelW - 24, 2, 0xCFE9D7);
    }

    /**
     * Draws 12 runes on a 36-px circle centred 26 px below the panel's top middle; the minus sign
     * turns them the opposite way to the main orbit band.
     */
    private void renderGuideRunes(GuiGraphics graphics, int panelX, int panelY, int panelW) {
        double time = uiTime();
        int cx = panelX + panelW / 2;
        int cy = panelY + 26;
        int radius = 36;
        for (int i = 0; i < 12; i++) {
            double a = (Math.PI * 2.0 / 12.0) * i - time * 0.012;
            float pulse = (float) (0.5 + 0.5 * Math.sin(time * 0.18 + i * 0.7));
            int len = pulse > 0.6f ? 3 : 2;
            int alpha = 70 + (int) (70 * pulse);
            int c = (alpha << 24) | 0x9A7BE8;
            int glow = ((int) (alpha * 0.6f) << 24) | 0x5ED4C8;
            int ox = (int) (cx + Math.cos(a) * radius);
            int oy = (int) (cy + Math.sin(a) * radius);
            drawRune(graphics, ox, oy, len, c, glow);
        }
    }

    /**
     * The Close button is moved again each time the guide opens or closes, using the same formula
     * as in m_7856_; m_181908_ then updates its flags.
     */
    private void setHelpOpen(boolean open) {
        this.helpOpen = open;
        if (closeHelpButton != null) {
            closeHelpButton.m_264152_(helpPanelX() + HELP_PANEL_WIDTH - 62, helpPanelY() + HELP_PANEL_HEIGHT - 24);
        }
    }

    private int helpPanelX() {
        return this.f_97735_ + (this.f_97726_ - HELP_PANEL_WIDTH) / 2;
    }

    private int helpPanelY() {
        return this.f_97736_ + (this.f_97727_ - HELP_PANEL_HEIGHT) / 2;
    }

    /**
     * Returns null for any index outside the menu's slot list, so callers can skip drawing when
     * the menu has fewer slots than they need.
     */
    private Slot getSlotOrNull(int index) {
        if (index < 0 || index >= this.f_97732_.f_38839_.size()) {
            return null;
        }
        return this.f_97732_.f_38839_.get(index);
    }

    private int centerX() {
        return this.f_97735_ + this.f_97726_ / 2;
    }

    private int centerY() {
        // The vertical centre for the glow and orbit is fixed 72 px below the top, not half of
        // f_97727_.
        return this.f_97736_ + 72;
    }

    /**
     * Moves each RGB channel toward 255 by ratio and keeps alpha unchanged: 0 leaves the colour as
     * it is, 1 makes it white, and 0.28 moves a channel of 100 to 143.
     */
    private int tintColor(int base, float ratio) {
        int a = (base >> 24) & 0xFF;
        int r = (base >> 16) & 0xFF;
        int g = (base >> 8) & 0xFF;
        int b = base & 0xFF;
        r = (int) (r + (255 - r) * ratio);
        g = (int) (g + (255 - g) * ratio);
        b = (int) (b + (255 - b) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Draws a size x size core square centred on (x, y) with a 1-px glow cross that reaches 1 px
     * past the core on each side; for size 3 the core covers x-1..x+1 and the cross x-2..x+2.
     */
    private void drawRune(GuiGraphics graphics, int x, int y, int size, int core, int glow) {
        int half = size / 2;
        int sx = x - half;
        int sy = y - half;
        graphics.m_280509_(sx - 1, y, sx + size + 1, y + 1, glow);
        graphics.m_280509_(x, sy - 1, x + 1, sy + size + 1, glow);
        graphics.m_280509_(sx, sy, sx + size, sy + size, core);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (helpOpen) {
            // While the guide is open only the Close button sees the click; a click elsewhere
            // returns false and reaches no slot or other button.
            return closeHelpButton != null && closeHelpButton.m_6375_(mouseX, mouseY, button);
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (helpOpen) {
            // Releases follow the same routing as clicks, so a press and its release go to the
            // same target.
            return closeHelpButton != null && closeHelpButton.m_6348_(mouseX, mouseY, button);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (helpOpen) {
            // Drags go only to the Close button while the guide is open, so items can't be dragged
            // behind the overlay.
            return closeHelpButton != null && closeHelpButton.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (helpOpen) {
            // Scrolling is swallowed while the guide is open.
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (helpOpen) {
            // Key code 256 closes the guide; every key is reported as handled while the guide is
            // open, so none reaches the slots behind the overlay.
            if (keyCode == 256) {
                setHelpOpen(false);
            }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private final class RitualButton extends Button {
        private RitualButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            // f_252438_ is handed to the superclass unchanged as the last constructor argument.
            super(x, y, width, height, message, onPress, f_252438_);
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Picks the texture row: 40 when f_93623_ is false, 20 when m_198029_ is true,
            // otherwise 0; only the button's height of that 20-px row is sampled.
            int v = !this.f_93623_ ? BUTTON_ROW_H * 2 : (this.m_198029_() ? BUTTON_ROW_H : 0);
            RenderSystem.setShaderTexture(0, BUTTONS);
            RenderSystem.enableBlend();
            blitNineSlice(graphics, BUTTONS, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, 0, v, BUTTON_TEX_W, BUTTON_TEX_H);
            RenderSystem.disableBlend();

            int textColor = !this.f_93623_ ? 0x7E6B86 : (this.m_198029_() ? 0xFFF0C6 : 0xEAD7FF);
            int textX = this.m_252754_() + (this.f_93618_ - RitualAltarScreen.this.f_96547_.m_92852_(this.m_6035_())) / 2;
            int textY = this.m_252907_() + (this.f_93619_ - 8) / 2;
            graphics.m_280614_(RitualAltarScreen.this.f_96547_, this.m_6035_(), textX, textY, textColor, false);
        }
    }

    /**
     * Stretches only horizontally: the two end caps are copied at full size and the middle is
     * scaled to fill the rest, so any button width can reuse the 96-px sheet.
     */
    private void blitNineSlice(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height, int u, int v, int texWidth, int texHeight) {
        // The cap shrinks for buttons narrower than 12 px so the two caps never overlap; for width
        // 10 it is 5 and no middle is drawn.
        int cap = Math.min(BUTTON_CAP, width / 2);
        int centerWidth = texWidth - cap * 2;
        int targetCenter = width - cap * 2;

        graphics.m_280163_(texture, x, y, u, v, cap, height, texWidth, texHeight);
        graphics.m_280163_(texture, x + width - cap, y, u + texWidth - cap, v, cap, height, texWidth, texHeight);
        if (targetCenter > 0) {
            // Maps centerWidth texture columns onto targetCenter screen columns; for a 92-px
            // button that is 84 source columns squeezed into 80.
            graphics.m_280411_(texture, x + cap, y, targetCenter, height, u + cap, v, centerWidth, height, texWidth, texHeight);
        }
    }
}
