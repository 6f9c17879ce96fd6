package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import java.util.List;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.ModLoader;

/**
 * The shared fixture: the mod loaded once by the stand-in's loader (before any test class, so Mixin weaves the host
 * classes as they load), and a fresh server per test with the overworld and Geto's cursed spirit dimension.
 */
public final class Host {

    public static final ResourceKey<Level> MANIP_DIM = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("jujutsucraft:cursed_spirit_manipulation_dimension"));

    public final MinecraftServer server = new MinecraftServer(MANIP_DIM);
    public final ServerLevel level = server.m_129783_();
    private int players;

    /** Loads the mod as the test launcher opens. */
    public static class LoadMod implements LauncherSessionListener {
        @Override
        public void launcherSessionOpened(LauncherSession session) {
            ModLoader.load();
        }
    }

    /** A player logged in at the origin with this technique and game mode. */
    public ServerPlayer player(double technique, GameType mode) {
        ServerPlayer player = new ServerPlayer(server, level, "Player" + ++players);
        vars(player).PlayerCurseTechnique = technique;
        player.m_143403_(mode);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    public static JujutsucraftModVariables.PlayerVariables vars(Player player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    public <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, double x, double y, double z) {
        return spawn(type.get(), x, y, z);
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public void tick(int times) {
        for (int i = 0; i < times; i++) server.m_5705_(() -> true);
    }

    /** The texts a player read on the action bar, oldest first. */
    public static List<String> actionBar(ServerPlayer player) {
        return player.actionBarMessages.stream().map(Component::getString).toList();
    }
}
