// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Records what is drawn, in order, instead of drawing it. */
public class GuiGraphics {
    /**
     * kind: fill, gradient, blit, item, text or tooltip; text: the text, texture or item; u0, u1: for a
     * blit, the part of the texture's width drawn, from 0 to 1.
     */
    public record Drawn(String kind, String text, int x1, int y1, int x2, int color, float u0, float u1) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    private void add(String kind, String text, int x1, int y1, int x2, int color) { drawn.add(new Drawn(kind, text, x1, y1, x2, color, 0, 0)); }

    private void blit(ResourceLocation texture, int x, int y, int width, float u, int uWidth, int textureWidth) {
        drawn.add(new Drawn("blit", texture.toString(), x, y, x + width, -1, u / textureWidth, (u + uWidth) / textureWidth));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { add("fill", null, x1, y1, x2, color); }

    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { add("gradient", null, x1, y1, x2, colorFrom); }

    /** blit */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, u, width, 256);
    }

    /** blit from a texture of the given size */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, u, width, textureWidth);
    }

    /** blit from a texture of the given size, stretching uWidth × vHeight of it over width × height */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, u, uWidth, textureWidth);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) { add("item", stack.toString(), x, y, x + 16, -1); }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        add("text", text, x, y, x + text.length() * Font.CHAR_WIDTH, color);
        return x + text.length() * Font.CHAR_WIDTH;
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }

    /** drawString */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.text(), x, y, color, shadow); }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) { add("tooltip", text.getString(), x, y, x, -1); }
}
