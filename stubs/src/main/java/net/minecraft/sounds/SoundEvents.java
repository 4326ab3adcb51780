// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays. */
public class SoundEvents {
    public static final SoundEvent f_11736_ = of("block.beacon.activate");
    public static final SoundEvent f_11738_ = of("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = of("block.beacon.ambient");
    public static final SoundEvent f_11859_ = of("block.conduit.activate");
    public static final SoundEvent f_11871_ = of("entity.player.levelup");
    public static final SoundEvent f_11887_ = of("block.enchantment_table.use");
    public static final SoundEvent f_12376_ = of("block.respawn_anchor.charge");
    /** NOTE_BLOCK_BASS */
    public static final Holder<SoundEvent> f_12377_ = new Holder<>(of("block.note_block.bass"));
    public static final SoundEvent f_144052_ = of("block.amethyst_block.chime");
    public static final SoundEvent f_144243_ = of("block.amethyst_cluster.place");
    public static final SoundEvent f_276532_ = of("block.amethyst_block.resonate");

    /**
     * Builds the event straight from its name with no registry entry, while the game registers
     * each vanilla sound.
     */
    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
