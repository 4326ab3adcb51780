// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.nbt;

public record StringTag(String m_7916_) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) { return new StringTag(value); }

    @Override public Tag copy() { return this; }
}
