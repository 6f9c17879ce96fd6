// Stand-in for Minecraft 1.20.1's EntityType: makes entities of one kind, with their size.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    /** PLAYER */
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    /** ZOMBIE */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) { return ForgeRegistries.ENTITY_TYPES.getKey(type); }

    /** getWidth */
    public float m_20678_() { return width; }
    /** getHeight */
    public float m_20679_() { return height; }

    /** create */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    /** spawn: creates the entity and adds it to the level */
    public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        // The stack and player are ignored, unlike the real spawn.
        T entity = m_262451_(level, null, null, pos, spawnType, alignPosition, invertY);
        if (entity != null) level.m_7967_(entity);
        return entity;
    }

    /** create: places a new entity at the block's centre, not yet in the level */
    public T m_262451_(ServerLevel level, CompoundTag tag, Consumer<T> consumer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        // Tag, consumer, spawn type and both flags are ignored here; the real method applies the
        // tag and consumer, may offset Y when aligning, and finalizes a mob's spawn.
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        return entity;
    }

    /** getDescriptionId */
    public String m_20675_() {
        ResourceLocation key = m_20613_(this);
        return key == null ? "entity.unregistered" : "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The mob category is dropped here, while the real builder keeps it on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
