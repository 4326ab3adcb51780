// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public record Style(TextColor color, Boolean bold, ResourceLocation font) {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, null, null);

    /** withFont */
    public Style m_131150_(ResourceLocation font) { return new Style(color, bold, font); }

    /** withColor */
    public Style m_131148_(TextColor color) { return new Style(color, bold, font); }

    /** withBold */
    public Style m_131136_(Boolean bold) { return new Style(color, bold, font); }
}
