package com.solmezo.alchemicaldagger.client;

import com.solmezo.alchemicaldagger.config.AlchemicalConfig;
import com.solmezo.alchemicaldagger.util.AlchemicalColorUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class AlchemicalHudOverlay {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Read the chain state stored in the player's persistent data
        CompoundTag data = mc.f_91074_.getPersistentData();
        int stack = data.m_128451_("AlchemicalStack");
        long lastKill = data.m_128454_("AlchemicalLastKill");
        long currentTick = mc.f_91073_.m_46467_();
        // Example: a kill 50 ticks ago gives alpha 0.75, an alpha byte of 191 (0.75 * 255,
        // truncated) and a bar fill of 45 of 60 pixels.
        long elapsed = currentTick - lastKill; // ticks since last kill

        // Controls fade duration: HUD alpha will go from 1.0 -> 0 over this many ticks (the configured
        // duration, 200 ticks at the default 10 seconds).
        float duration = AlchemicalConfig.DURATION_SECONDS.get() * 20f;
        // compute alpha (1.0 -> 0.0 linear) for the fade-out
        float alpha = 1.0f - (float) elapsed / duration;
        // If the last-kill tick is ahead of the current tick, elapsed is negative. The clamp then
        // holds alpha at 1.
        alpha = Math.max(0f, Math.min(1f, alpha));

        // Do not render HUD when the player does not have an active alchemical chain.
        // The HUD is shown for the full duration (elapsed <= duration).
        if (stack <= 1) return;
        // If the active window has fully expired, hide the HUD entirely.
        if (elapsed > (long) duration) return;

        GuiGraphics gui = event.getGuiGraphics();

        // Compute color on a 0..1 scale where 1.0 = just killed, 0.0 = expired.
        float remaining = 1.0f - (float) elapsed / duration;
        // This ratio is not clamped, so the color util can get values above 1 when elapsed is
        // negative.
        int baseColor = AlchemicalColorUtil.colorFromRemainingRatio(remaining);
        // apply alpha into the ARGB color; the font draws an alpha byte under 4 as opaque, so the
        // fade stops at 4
        int alphaChannel = Math.max(4, (int) (alpha * 255f)) << 24;
        // The mask clears the base alpha so only the fade alpha is used. A shift of 255 into bit
        // 31 gives a negative int, which is still valid ARGB.
        int color = alphaChannel | (baseColor & 0x00FFFFFF);

        // Position: right of the screen center, near the bottom
        int x = mc.m_91268_().m_85445_() / 2 + 10;
        int y = mc.m_91268_().m_85446_() - 60;

        // Draw progress bar (ticks left visualization)
        int barWidth = 60;
        int barHeight = 6;
        // Progress expressed as remaining ticks (full bar = the whole duration left)
        int filled = (int) (barWidth * (1.0f - ((float) elapsed / duration)));
        // Keeps the bar inside 0..60 pixels even when elapsed falls outside 0..duration.
        filled = Math.max(0, Math.min(barWidth, filled));

        // background
        gui.m_280509_(x, y + 12, x + barWidth, y + 12 + barHeight, 0x66000000);
        // progress - apply alpha so it fades with the text
        gui.m_280509_(x, y + 12, x + filled, y + 12 + barHeight, color);

        // Render item icon + text using GuiGraphics.
        // 1) Build an item stack for the custom dagger (registry name: "alchemicaldagger:alchemical_dagger")
        ItemStack dagger = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("alchemicaldagger", "alchemical_dagger")));

        // 2) Render the item via GuiGraphics
        gui.m_280480_(dagger, x, y);

        // Draw text with Minecraft's default font and the computed color (gives fade effect).
        gui.m_280056_(mc.f_91062_, "x" + stack, x + 18, y + 5, color, true);
    }
}
