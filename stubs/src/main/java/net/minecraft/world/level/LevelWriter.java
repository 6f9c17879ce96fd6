// Stand-in for Minecraft 1.20.1's LevelWriter.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface LevelWriter {
    default boolean m_7967_(Entity entity) { return false; }
}
