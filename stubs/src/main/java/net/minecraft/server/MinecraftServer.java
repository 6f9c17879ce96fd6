// Stand-in for Minecraft 1.20.1's MinecraftServer: its levels by key, player list and advancements, and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    /** A server with the overworld and the given other dimensions. */
    @SafeVarargs
    public MinecraftServer(ResourceKey<Level>... dimensions) {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        for (ResourceKey<Level> key : dimensions) levels.put(key, new ServerLevel(this, key));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** tickServer: each level ticks once */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) level.m_8793_(hasTimeLeft);
    }
}
