// Stand-in for the host mod's variables: the player capability it attaches to every player, and the per-world map variables.
package net.mcreator.jujutsucraft.network;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("jujutsucraft:player_variables");

    @Mod.EventBusSubscriber(modid = "jujutsucraft")
    public static class EventBusVariableHandlers {
        @SubscribeEvent
        public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            if (!(event.getObject() instanceof Player)) return;
            PlayerVariables vars = new PlayerVariables();
            LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> vars);
            // This provider only hands out the variables and is not serializable, so nothing is
            // saved with the player, while the host mod's provider writes them to the player's
            // data.
            event.addCapability(new ResourceLocation("jujutsucraft", "player_variables"), new ICapabilityProvider() {
                @Override
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
                }
            });
        }

        @SubscribeEvent
        public static void clonePlayer(PlayerEvent.Clone event) {
            PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
            PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
            clone.PlayerCurseTechnique = original.PlayerCurseTechnique;
            clone.PlayerCurseTechnique2 = original.PlayerCurseTechnique2;
            clone.SecondTechnique = original.SecondTechnique;
            clone.PlayerCursePowerMAX = original.PlayerCursePowerMAX;
        }
    }

    public static class PlayerVariables {
        public double PlayerCurseTechnique = 0;
        public double PlayerCurseTechnique2 = 0;
        public boolean SecondTechnique = false;
        public double PlayerSelectCurseTechniqueCost = 0;
        public double PlayerCursePower = 0;
        public double PlayerCursePowerMAX = 0;

        /** Sends the variables to the player's client; the stand-in has no client to send to. */
        public void syncPlayerVariables(Entity entity) {
        }
    }

    public static class MapVariables {
        private static final Map<Object, MapVariables> BY_WORLD = new WeakHashMap<>();
        public double DomainExpansionRadius = 16;

        /** One set per server (or per level without one). */
        public static MapVariables get(LevelAccessor world) {
            // These are held only in memory here, while the host mod keeps map variables as saved
            // data of the server's overworld.
            Object key = world.m_7654_() != null ? world.m_7654_() : world;
            synchronized (BY_WORLD) {
                return BY_WORLD.computeIfAbsent(key, k -> new MapVariables());
            }
        }
    }
}
