// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(Entity attacker) { this.attacker = attacker; }

    /** getEntity: the entity behind the damage */
    public Entity m_7639_() { return attacker; }
}
