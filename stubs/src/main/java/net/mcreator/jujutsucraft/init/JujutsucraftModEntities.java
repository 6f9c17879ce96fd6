// Stand-in for the host mod's entity register: the host mobs the mod names or finds by id, each with SIZE among its attributes.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "jujutsucraft", bus = Mod.EventBusSubscriber.Bus.MOD)
public class JujutsucraftModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
    public static final RegistryObject<EntityType<BathynomusGiganteusEntity>> BATHYNOMUS_GIGANTEUS = register("bathynomus_giganteus", BathynomusGiganteusEntity::new);
    public static final RegistryObject<EntityType<DivineDogWhiteEntity>> DIVINE_DOG_WHITE = register("divine_dog_white", DivineDogWhiteEntity::new);
    public static final RegistryObject<EntityType<NueEntity>> NUE = register("nue", NueEntity::new);
    public static final RegistryObject<EntityType<EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity>> EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA = register("eight_handled_sword_divergent_sila_divine_general_mahoraga", EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity::new);
    public static final RegistryObject<EntityType<MergedBeastAgitoEntity>> MERGED_BEAST_AGITO = register("merged_beast_agito", MergedBeastAgitoEntity::new);
    public static final RegistryObject<EntityType<SukunaFushiguroEntity>> SUKUNA_FUSHIGURO = register("sukuna_fushiguro", SukunaFushiguroEntity::new);
    public static final RegistryObject<EntityType<SukunaPerfectEntity>> SUKUNA_PERFECT = register("sukuna_perfect", SukunaPerfectEntity::new);
    // characters the mod knows by id alone
    public static final RegistryObject<EntityType<Monster>> TAKABA = register("takaba", (type, level) -> new Monster(type, level) { });
    public static final RegistryObject<EntityType<Monster>> TAKABA_LEADER = register("takaba_leader", (type, level) -> new Monster(type, level) { });
    public static final RegistryObject<EntityType<Monster>> SPECIAL_GRADE_ITADORI = register("special_grade_itadori", (type, level) -> new Monster(type, level) { });

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String id, EntityType.EntityFactory<T> factory) {
        return REGISTRY.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_(id));
    }

    /**
     * Every jujutsucraft type here gets the plain Monster attributes plus SIZE, so each starts at
     * 20 max health, and register gives them all the same 0.6 by 1.8 box, while the host mod's
     * entities have their own sizes and attributes.
     */
    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        for (var entry : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (entry.m_135827_().equals("jujutsucraft")) {
                event.put((EntityType<? extends LivingEntity>) ForgeRegistries.ENTITY_TYPES.getValue(entry),
                        Monster.m_33035_().m_22266_(JujutsucraftModAttributes.SIZE.get()).m_22265_());
            }
        }
    }
}
