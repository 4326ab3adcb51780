// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.core.particles;

public class ParticleTypes {
    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
}
