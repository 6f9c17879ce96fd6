// Stand-in for Minecraft 1.20.1's LevelAccessor: what procedures get as "world".
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public interface LevelAccessor extends EntityGetter, LevelReader, LevelWriter {
    MinecraftServer m_7654_();
}
