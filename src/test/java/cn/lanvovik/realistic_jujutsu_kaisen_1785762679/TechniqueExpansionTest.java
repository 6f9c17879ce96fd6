package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.TechniqueExpansionHandler.EXPANSION_KEY;
import static cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.TechniqueExpansionHandler.toggleExpansion;
import static cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.TechniqueExpansionStatePacket.isClientEnabled;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The technique expansion flag, its default, the client's copy and its survival across respawn. */
class TechniqueExpansionTest {

    private final Host host = new Host();

    private ServerPlayer player(double technique) {
        return host.player(technique, GameType.SURVIVAL);
    }

    private static boolean stored(ServerPlayer p) {
        return p.getPersistentData().m_128471_(EXPANSION_KEY);
    }

    /** The toggle flips and stores the flag, tells the client and shows it on the action bar. */
    @Test
    void toggleFlipsStoresAndSyncs() {
        var p = player(0);
        toggleExpansion(p);
        assertTrue(stored(p) && isClientEnabled());
        toggleExpansion(p);
        assertFalse(stored(p) || isClientEnabled());
        assertEquals(List.of("Technique expansion: on", "Technique expansion: off"), Host.actionBar(p));
    }

    /** Unset, it is on for technique 18 in either slot, technique 1 and the Sukuna effect; login syncs it. */
    @Test
    void defaultFollowsTechniqueAndLoginSyncs() {
        for (double t : new double[] {18, 0, 1}) {
            player(t);
            assertEquals(t != 0, isClientEnabled());
        }
        ServerPlayer s = player(0), g = player(0);
        s.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), -1, 0));
        Host.vars(g).PlayerCurseTechnique2 = 18;
        for (ServerPlayer p : List.of(s, g)) {
            toggleExpansion(p);
            assertFalse(stored(p));
        }
    }

    /** An explicit flag survives a death respawn; an unset one stays unset. */
    @Test
    void explicitFlagSurvivesRespawn() {
        ServerPlayer g = player(18), n = player(18);
        toggleExpansion(g);
        var list = host.server.m_6846_();
        ServerPlayer g2 = list.respawn(g, false), n2 = list.respawn(n, false);
        assertTrue(g2.getPersistentData().m_128441_(EXPANSION_KEY));
        assertFalse(stored(g2));
        assertFalse(n2.getPersistentData().m_128441_(EXPANSION_KEY));
    }
}
