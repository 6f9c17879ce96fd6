/*
 * Declares six monster entity types in one deferred register and gives each the same attribute
 * set. Each static field calls register, which queues a lazy builder. The builders run when the
 * register fires, after the mod constructor has handed it to the mod bus. The MOD-bus attribute
 * event then pairs every type with attributes().
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.RealisticJujutsuKaisenMod;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.ChicxulubDagonEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.ChosoShinjukuEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.GojoCursedSpiritEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.SukunaGojoEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.SukunaYutaUnstableEntity;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.entity.TenShadowsTojiEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entity types. Each gets the monster attributes plus the host mod's SIZE.
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities {

    /**
     * Declared before the entries below because static fields initialise in order; placed after
     * them, it would still be null when register runs.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, RealisticJujutsuKaisenMod.MODID);

    public static final RegistryObject<EntityType<SukunaYutaUnstableEntity>> SUKUNA_YUTA_UNSTABLE =
            register("sukuna_yuta_unstable", SukunaYutaUnstableEntity::new);
    public static final RegistryObject<EntityType<TenShadowsTojiEntity>> TEN_SHADOWS_TOJI =
            register("ten_shadows_toji", TenShadowsTojiEntity::new);
    public static final RegistryObject<EntityType<ChicxulubDagonEntity>> CHICXULUB_DAGON =
            register("chicxulub_dagon", ChicxulubDagonEntity::new);
    public static final RegistryObject<EntityType<SukunaGojoEntity>> SUKUNA_GOJO =
            register("sukuna_gojo", SukunaGojoEntity::new);
    public static final RegistryObject<EntityType<GojoCursedSpiritEntity>> GOJO_CURSED_SPIRIT =
            register("gojo_cursed_spirit", GojoCursedSpiritEntity::new);
    public static final RegistryObject<EntityType<ChosoShinjukuEntity>> CHOSO_SHINJUKU =
            register("choso_shinjuku", ChosoShinjukuEntity::new);

    private ModEntities() {
    }

    /**
     * The supplier runs only when Forge fills the registry, not here. Every type is a MONSTER, the
     * builder is given 0.6F and 1.8F, and each type is built under the same name it is registered
     * as.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory) {
        return REGISTRY.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_(name));
    }

    /**
     * Builds a fresh supplier on each call, adding the host mod's SIZE to the monster defaults.
     */
    private static AttributeSupplier attributes() {
        return Monster.m_33035_().m_22266_(JujutsucraftModAttributes.SIZE.get()).m_22265_();
    }

    /**
     * Every type in REGISTRY needs a put here, or it would have no attribute set. The get calls
     * work because this event fires after registration.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(SUKUNA_YUTA_UNSTABLE.get(), attributes());
        event.put(TEN_SHADOWS_TOJI.get(), attributes());
        event.put(CHICXULUB_DAGON.get(), attributes());
        event.put(SUKUNA_GOJO.get(), attributes());
        event.put(GOJO_CURSED_SPIRIT.get(), attributes());
        event.put(CHOSO_SHINJUKU.get(), attributes());
    }
}
