// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.level.block;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType();
    /** DEEPSLATE_BRICKS */
    public static final SoundType f_154654_ = new SoundType();
}
