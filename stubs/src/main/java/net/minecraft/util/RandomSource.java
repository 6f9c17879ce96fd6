// Stand-in for Minecraft 1.20.1's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    float m_188501_();

    /** create */
    static RandomSource m_216327_() {
        // java.util.Random, not Minecraft's own generator, supplies the values.
        Random random = new Random();
        return new RandomSource() {
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public float m_188501_() { return random.nextFloat(); }
        };
    }
}
