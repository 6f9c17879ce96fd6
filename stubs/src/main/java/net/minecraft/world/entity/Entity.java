// Stand-in for Minecraft 1.20.1's Entity (with Forge's additions): position, rotation, motion, box, UUID, persistent data, names, capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private final CompoundTag persistentData = new CompoundTag();
    private Component customName;
    private boolean removed;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    protected final RandomSource random = RandomSource.m_216327_();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();
    /** tickCount */
    public int f_19797_;
    /** invulnerableTime */
    public int f_19802_;
    /** hurtMarked */
    public boolean f_19864_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.addAll(event.getCapabilities().values());
    }

    /** defineSynchedData */
    protected void m_8097_() {
    }

    public CompoundTag getPersistentData() { return persistentData; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public RandomSource m_217043_() { return random; }
    public SynchedEntityData m_20088_() { return entityData; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }

    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }

    public final AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** getEyeHeight */
    public float m_20192_() { return m_20206_() * 0.85F; }
    /**
     * partialTick is ignored: the eye sits over the current position, where Minecraft interpolates
     * from the previous tick.
     */
    public final Vec3 m_20299_(float partialTick) { return new Vec3(x, y + m_20192_(), z); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /**
     * partialTick is ignored, so the current pitch and yaw are used; Minecraft interpolates them
     * from the previous tick.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getTypeName */
    public Component m_5677_() { return Component.m_237115_(type.m_20675_()); }
    public Component m_7755_() { return customName != null ? customName : m_5677_(); }
    /**
     * Only the name, without the team formatting and hover text Minecraft adds.
     */
    public Component m_5446_() { return m_7755_(); }
    public Component m_7770_() { return customName; }
    /** setCustomName */
    public void m_6593_(Component name) { customName = name; }

    public boolean m_6084_() { return !removed; }
    /** isRemoved */
    public boolean m_213877_() { return removed; }

    /** discard: leaves its level */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /** isInvulnerable */
    public boolean m_20147_() { return invulnerable; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** interact: what a right-click does to this entity when nothing else takes it */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
    }

    /** tick */
    public void m_8119_() {
        if (f_19802_ > 0) f_19802_--;
        // Moves by the full motion with no collision or gravity, then keeps 0.91 of it: motion (1,
        // 0, 0) adds 1 to x, then 0.91 next tick; Minecraft's base Entity tick does not move.
        m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
        deltaMovement = deltaMovement.m_82490_(0.91);
    }

    /** Forge's changeDimension: this entity leaves its level and arrives where the teleporter's portal info says. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel current) || removed) return null;
        // This fallback keeps position and rotation with zero motion, unlike Minecraft's, which
        // finds the destination's portal or end platform.
        Function<ServerLevel, PortalInfo> stayPut = dest -> new PortalInfo(m_20182_(), Vec3.f_82478_, yRot, xRot);
        PortalInfo info = teleporter.getPortalInfo(this, destination, stayPut);
        if (info == null) return null;
        // This same object moves; Minecraft instead makes a new entity of the type in the
        // destination, copies this one into it and removes this one.
        return teleporter.placeEntity(this, current, destination, yRot, spawnPortal -> {
            current.removeEntity(this);
            level = destination;
            m_7678_(info.f_77676_.f_82479_, info.f_77676_.f_82480_, info.f_77676_.f_82481_, info.f_77678_, info.f_77679_);
            m_20256_(info.f_77677_);
            destination.m_7967_(this);
            return this;
        });
    }
}
