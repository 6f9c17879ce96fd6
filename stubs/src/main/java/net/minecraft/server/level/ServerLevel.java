// Stand-in for Minecraft 1.20.1's ServerLevel: a server dimension that ticks its entities; particles it sends are kept for reading.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<Long> forcedChunks = new HashSet<>();
    /** What sendParticles sent to the clients. */
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public record SentParticles(ParticleOptions type, Vec3 pos, int count) { }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /** addFreshEntity: refused when an entity of that UUID is already here */
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || m_8791_(entity.m_20148_()) != null) return false;
        entities.add(entity);
        return true;
    }

    /** getEntity */
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) if (entity.m_20148_().equals(uuid)) return entity;
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, new Vec3(x, y, z), count));
        return server.m_6846_().m_11314_().size();
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean add) {
        long chunk = (long) chunkX & 0xffffffffL | ((long) chunkZ & 0xffffffffL) << 32;
        return add ? forcedChunks.add(chunk) : forcedChunks.remove(chunk);
    }

    /** getForcedChunks, as ChunkPos longs */
    public Set<Long> m_8902_() { return Set.copyOf(forcedChunks); }

    /** tick: game time advances, then every entity here counts the tick and ticks */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : entities()) {
            if (entity.m_213877_() || entity.m_9236_() != this) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }
}
