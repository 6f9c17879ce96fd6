/*
 * Tests Gojo's Blue Fist toggle, pull, extra hit and knockback hold, the cursed-spirit Gojo's tags
 * and domain, and flight tied to technique expansion. gojo() makes a technique-2 survival player
 * with attack 12 and Blue Fist on. tough() raises a mob to 100 health so hits can be counted, and
 * knocked() tells whether a hit moved an entity.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static net.minecraft.world.level.GameType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.*;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.*;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Jobs 3 to 6: Gojo's Blue Fist, his cursed spirit form and his flight. */
class GojoTest {

    private final Host host = new Host();

    private ServerPlayer gojo() {
        var p = host.player(2, SURVIVAL);
        p.m_21051_(Attributes.f_22281_).m_22100_(12);
        GojoBlueFistHandler.toggleBlueFist(p);
        return p;
    }

    private static LivingEntity tough(LivingEntity e) {
        e.m_21051_(Attributes.f_22276_).m_22100_(100);
        e.m_21153_(100);
        return e;
    }

    private LivingEntity zombie(double z) {
        return tough(host.spawn(EntityType.f_20501_, 0, 0, z));
    }

    /**
     * Zeroes motion, clears f_19802_ and lands a 1-damage attack from by; any motion left
     * afterwards counts as knockback.
     */
    private static boolean knocked(LivingEntity e, LivingEntity by) {
        e.m_20256_(Vec3.f_82478_);
        e.f_19802_ = 0;
        e.m_6469_(e.m_269291_().m_269333_(by), 1);
        return e.m_20184_().m_82556_() > 0;
    }

    /** The toggle adds the infinite Blue Fist effect, then removes it, with blue messages. */
    @Test
    void toggleBlueFist() {
        var p = gojo();
        var fist = ModMobEffects.BLUE_FIST.get();
        assertTrue(p.m_21124_(fist).m_267577_());
        GojoBlueFistHandler.toggleBlueFist(p);
        assertFalse(p.m_21023_(fist));
        assertEquals(List.of("Blue Fist: on", "Blue Fist: off"), Host.actionBar(p));
        // Only the second message's style is checked, and it must be BLUE alone.
        assertEquals(List.of(ChatFormatting.BLUE), ((MutableComponent) p.actionBarMessages.get(1)).style());
    }

    /** Fist particles; front mobs and attacked ones further off are pulled, mobs behind are not. */
    @Test
    void blueFistPullsFrontAndRegisteredTargets() {
        var p = gojo();
        // front is at z 5, behind at -5 and far at 12; only far is attacked, which registers it
        // for the pull.
        LivingEntity front = zombie(5), behind = zombie(-5), far = zombie(12);
        p.m_5706_(far);
        // Two ticks pull front and far at least half a block in, while behind stays exactly where
        // it was.
        host.tick(2);
        assertTrue(front.m_20189_() < 4.5);
        assertTrue(far.m_20189_() < 11.5);
        assertEquals(-5.0, behind.m_20189_());
        assertTrue(host.level.sentParticles.stream().anyMatch(s -> s.type() == ModParticles.BLUE_SMOKE.get()));
    }

    /** A hurt adds a hit of the attack attribute, once a game tick; not to players or own spirits. */
    @Test
    void extraHitOncePerTick() {
        var p = gojo();
        LivingEntity z = zombie(-3), own = zombie(-3), other = tough(host.player(0, SURVIVAL));
        host.tick(1);
        // With attack 12, the first hit costs 24 (12 plus the extra 12) and a second in the same
        // tick only 12, going from 76 to 64. On the next tick it costs 24 again, down to 40.
        p.m_5706_(z);
        assertEquals(76, z.m_21223_());
        z.f_19802_ = 0;
        p.m_5706_(z);
        assertEquals(64, z.m_21223_());
        host.tick(1);
        z.f_19802_ = 0;
        p.m_5706_(z);
        assertEquals(40, z.m_21223_());
        // Hits on own, which p owns, and on a player cost just 12, and own is not marked for the
        // pull.
        own.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        p.m_5706_(own);
        p.m_5706_(other);
        assertEquals(List.of(88F, 88F), List.of(own.m_21223_(), other.m_21223_()));
        assertFalse(own.getPersistentData().m_128441_("rjjk_blue_pull_owner"));
    }

    /** Knockback is cancelled for 40 ticks after an attack, while the owner keeps Blue Fist. */
    @Test
    void knockbackCancelledOnlyWhileRegistered() {
        var p = gojo();
        LivingEntity z = zombie(-30), hitter = zombie(0);
        p.m_5706_(z);
        // Knockback stays cancelled through tick 40 and returns on tick 41.
        host.tick(40);
        assertFalse(knocked(z, hitter));
        host.tick(1);
        assertTrue(knocked(z, hitter));
        // Switching Blue Fist off ends the hold at once, even right after a new attack.
        p.m_5706_(z);
        GojoBlueFistHandler.toggleBlueFist(p);
        assertTrue(knocked(z, hitter));
    }

    /** A cursed spirit only; a raised domain drops to amplifier 0, duration and flags kept. */
    @Test
    void cursedSpiritKeepsFlagsAndDomainAtZero() {
        var domain = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
        var g = host.spawn(ModEntities.GOJO_CURSED_SPIRIT, 0, 0, 0);
        LivingEntity z = zombie(0);
        // Both get CurseUser and a 400-tick domain at amplifier 3; only the Gojo spirit also gets
        // JujutsuSorcerer.
        for (LivingEntity e : List.of(g, z)) {
            e.getPersistentData().m_128379_("CurseUser", true);
            e.m_7292_(new MobEffectInstance(domain, 400, 3, true, false));
        }
        g.getPersistentData().m_128379_("JujutsuSorcerer", true);
        // After one tick g is a CursedSpirit with the other two tags cleared, and its domain is at
        // amplifier 0 with 399 ticks left and its flags kept. The zombie keeps amplifier 3 and
        // CurseUser.
        host.tick(1);
        var t = g.getPersistentData();
        assertEquals(List.of(true, false, false),
                List.of(t.m_128471_("CursedSpirit"), t.m_128471_("JujutsuSorcerer"), t.m_128471_("CurseUser")));
        var d = g.m_21124_(domain);
        assertEquals(List.of(0, 399, true, false), List.of(d.m_19564_(), d.m_19557_(), d.m_19571_(), d.m_19572_()));
        assertEquals(3, z.m_21124_(domain).m_19564_());
        assertTrue(z.getPersistentData().m_128471_("CurseUser"));
    }

    /** Survival Gojo flies while expansion is on, one update per change; creative, non-Gojo kept. */
    @Test
    void flightFollowsExpansion() {
        // p is Gojo in survival, c is Gojo in creative and sukuna is a technique-1 player.
        ServerPlayer p = host.player(2, SURVIVAL), c = host.player(2, CREATIVE),
                sukuna = host.player(1, SURVIVAL);
        var a = p.m_150110_();
        int sent = p.abilityUpdatesSent;
        // The first toggle lets p fly, with one ability update over three ticks. The second toggle
        // clears both flags, including f_35935_ set by hand, with one more update.
        TechniqueExpansionHandler.toggleExpansion(p);
        host.tick(3);
        assertTrue(a.f_35936_);
        assertEquals(sent + 1, p.abilityUpdatesSent);
        a.f_35935_ = true;
        TechniqueExpansionHandler.toggleExpansion(p);
        host.tick(3);
        assertFalse(a.f_35936_ || a.f_35935_);
        assertEquals(sent + 2, p.abilityUpdatesSent);
        // c keeps flight as a creative player, and sukuna never gets it.
        assertTrue(c.m_150110_().f_35936_);
        assertFalse(sukuna.m_150110_().f_35936_);
    }
}
