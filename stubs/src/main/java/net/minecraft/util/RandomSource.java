// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public float m_188501_() { return random.nextFloat(); }

            public double m_188500_() { return random.nextDouble(); }

            public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextInt */
    int m_188503_(int bound);
}
