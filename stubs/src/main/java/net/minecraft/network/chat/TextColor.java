// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.network.chat;

public record TextColor(int value) {
    /** fromRgb */
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    public String serialize() { return String.format("#%06X", value); }
}
