/*
 * Loads the mod through ModLoader and checks what it registered. It checks the main mod class and
 * its single mixin config, then counts registry entries under the mod's namespace: six mob
 * effects, one particle type and six entity types. It also checks that the "main" channel carries
 * only TechniqueExpansionStatePacket and that eleven Forge subscribers sit under cn.lanvovik.
 * Last, it loads six jujutsucraft classes by name so the applied-mixin count can be read.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.TechniqueExpansionStatePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

import standin.MixinStandIn;
import standin.ModLoader;

/** The loader finds and loads the mod; Mixin applies all six mixins. */
class LoadTest {

    /**
     * Counts only keys whose namespace part equals MODID, so entries from jujutsucraft or vanilla
     * in the same registry do not affect the expected counts.
     */
    private static long ours(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals(RealisticJujutsuKaisenMod.MODID)).count();
    }

    @Test
    void loaderRegistersEverythingAndMixinWeavesTheHost() throws ClassNotFoundException {
        ModLoader.Loaded loaded = ModLoader.load();
        assertEquals(RealisticJujutsuKaisenMod.class.getName(), loaded.modClasses().get(RealisticJujutsuKaisenMod.MODID));
        assertEquals(List.of("realistic_jujutsu_kaisen_1785762679.mixins.json"), loaded.mixinConfigs());
        assertEquals(6, ours(ForgeRegistries.MOB_EFFECTS));
        assertEquals(1, ours(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(6, ours(ForgeRegistries.ENTITY_TYPES));
        assertEquals(Set.of(TechniqueExpansionStatePacket.class), NetworkRegistry.channels()
                .get(new ResourceLocation(RealisticJujutsuKaisenMod.MODID, "main")).messageTypes());
        assertEquals(11, loaded.forgeSubscribers().stream().filter(c -> c.startsWith("cn.lanvovik")).count());

        // Each class is loaded here because the mixins are applied as their target classes load.
        // The count at the end is read only after these loads, and skipping any of them would
        // lower it below six.
        for (String target : List.of("procedures.RangeAttackProcedure", "procedures.ReturnEntitySizeProcedure",
                "procedures.StartCursedTechniqueProcedure", "entity.SukunaPerfectEntity",
                "procedures.SummonBathynomusProcedure", "procedures.UnlimitedVoidActiveProcedure")) {
            Class.forName("net.mcreator.jujutsucraft." + target);
        }
        assertEquals(6, MixinStandIn.applied().stream().filter(m -> m.contains(".mixins.json:Mixin")).count());
    }
}
