// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();

    /** getAsString */
    String m_7916_();
}
