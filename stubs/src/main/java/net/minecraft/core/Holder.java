// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.core;

public record Holder<T>(T m_203334_) {
}
