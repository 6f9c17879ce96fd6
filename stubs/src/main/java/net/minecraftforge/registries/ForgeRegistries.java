// Stand-in for Forge's ForgeRegistries: the registries the mod and the host fill.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new Registry<>();
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new Registry<>();

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        @Override
        public synchronized void register(ResourceLocation key, V value) {
            if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
            values.put(key, value);
            keys.put(value, key);
        }

        /**
         * An unknown key gives null here for every registry; in Forge, defaulted registries such
         * as ITEMS give their default entry instead.
         */
        @Override public synchronized V getValue(ResourceLocation key) { return values.get(key); }
        @Override public synchronized ResourceLocation getKey(V value) { return keys.get(value); }
        @Override public synchronized Set<ResourceLocation> getKeys() { return Set.copyOf(values.keySet()); }
    }
}
