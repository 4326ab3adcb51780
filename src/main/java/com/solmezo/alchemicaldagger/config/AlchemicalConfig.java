/*
 * Declares a Forge config spec with one "Alchemical Dagger" section holding the stack cap, the
 * reset delay in seconds and switches for sounds and particles. The static block fills every
 * public value handle before COMMON_SPEC is built, and other code reads the current settings
 * through those handles with get().
 */
package com.solmezo.alchemicaldagger.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class AlchemicalConfig {

    public static final ForgeConfigSpec COMMON_SPEC;

    public static final ForgeConfigSpec.IntValue MAX_STACK;
    public static final ForgeConfigSpec.IntValue DURATION_SECONDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SOUNDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PARTICLES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("Alchemical Dagger");

        MAX_STACK = builder
                .comment("Maximum loot multiplier")
                .defineInRange("maxStack", 256, 2, 1024);

        DURATION_SECONDS = builder
                .comment("Time before stacks reset (seconds)")
                .defineInRange("duration", 10, 1, 60);

        ENABLE_SOUNDS = builder
                .define("enableSounds", true);

        ENABLE_PARTICLES = builder
                .define("enableParticles", true);

        builder.pop();

        COMMON_SPEC = builder.build();
    }
}
