/*
 * Tests character traits in a Host world: Takaba's domain binding, Itadori's and Choso's blood
 * armour, Takaba's residue, the health lock and meltdown repair. Each test spawns entities or a
 * player through host, adds infinite effects with add, advances time with host.tick and reads the
 * results. Damage cases go through loss, which measures the health lost from a start of 20.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects.*;
import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.LockHealthHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.MeltdownRepairHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** Jobs 8, 9, 10. */
class CharacterTraitsTest {
    final Host host = new Host();
    static final MobEffect ARMOR = BLOOD_ARMOR.get(), SLOW = f_19597_;

    /**
     * Spawns a zombie at (x, 0, x) tagged with friend_num; a shared friend_num marks allies.
     */
    LivingEntity mob(double friend, double x) {
        LivingEntity z = host.spawn(EntityType.f_20501_, x, 0, x);
        z.getPersistentData().m_128347_("friend_num", friend);
        return z;
    }

    /**
     * Sets health to 20 and deals amount as generic damage when by is null, or as an attack from
     * by otherwise. Returns 20 minus what is left, with f_19802_ zeroed first so repeated calls on
     * one entity measure alike.
     */
    static float loss(LivingEntity e, LivingEntity by, float amount) {
        e.f_19802_ = 0;
        e.m_21153_(20);
        e.m_6469_(by == null ? e.m_269291_().m_269264_() : e.m_269291_().m_269333_(by), amount);
        return 20 - e.m_21223_();
    }

    /**
     * Duration -1 makes the effect infinite, so it never runs out while ticks pass.
     */
    static void add(LivingEntity e, MobEffect effect, int amp) {
        e.m_7292_(new MobEffectInstance(effect, -1, amp));
    }

    /** Takaba's domain binds non-friends in the box every 100 game ticks. */
    @Test
    void takabaBindsNonFriendsEveryHundredTicks() {
        // Sets the domain centre to 5 on both x and z, with friend_num 7 marking Takaba's side.
        LivingEntity t = host.spawn(JujutsucraftModEntities.TAKABA_LEADER, 5, 0, 5);
        var d = t.getPersistentData();
        d.m_128347_("x_pos_doma", 5);
        d.m_128347_("z_pos_doma", 5);
        d.m_128347_("friend_num", 7);
        add(t, DOMAIN_EXPANSION.get(), 0);
        // foe is 15 blocks off on each axis and gets bound, while far is 17 off and does not, so
        // the box edge lies between them. friend shares friend_num 7 and is spared.
        LivingEntity foe = mob(3, 20), friend = mob(7, 8), far = mob(3, 22);
        // After 99 ticks foe is untouched; the 100th tick applies slowness at amplifier 10 and the
        // second effect at 200.
        host.tick(99);
        assertFalse(foe.m_21023_(SLOW));
        host.tick(1);
        assertEquals(10, foe.m_21124_(SLOW).m_19564_());
        assertEquals(200, foe.m_21124_(f_19603_).m_19564_());
        assertFalse(friend.m_21023_(SLOW));
        assertFalse(far.m_21023_(SLOW));
        // With slowness removed, tick 101 is not a binding tick, so nothing comes back.
        foe.m_21195_(SLOW);
        host.tick(1);
        assertFalse(foe.m_21023_(SLOW));
    }

    /** Itadori's blood armour (×0.9) unless locked; no anger. */
    @Test
    void itadoriArmourUnlessLocked() {
        LivingEntity it = host.spawn(JujutsucraftModEntities.SPECIAL_GRADE_ITADORI, 0, 0, 0);
        add(it, ITADORI_ANGER.get(), 0);
        // Slowness 98 is just under the lock level of 99, so the armour stays and anger is
        // stripped; 10 damage costs 9, which is the ×0.9.
        add(it, SLOW, 98);
        host.tick(1);
        assertTrue(it.m_21124_(ARMOR).m_267577_());
        assertFalse(it.m_21023_(ITADORI_ANGER.get()));
        assertEquals(9, loss(it, null, 10), 1e-4);
        // Raising slowness to 99 locks the technique, so the armour goes and the full 10 is lost;
        // CANCEL_CURSED_TECHNIQUE below locks it in the same way.
        add(it, SLOW, 99);
        host.tick(1);
        assertFalse(it.m_21023_(ARMOR));
        assertEquals(10, loss(it, null, 10), 1e-4);
        it.m_21195_(SLOW);
        add(it, CANCEL_CURSED_TECHNIQUE.get(), 0);
        host.tick(1);
        assertFalse(it.m_21023_(ARMOR));
    }

    /** Choso's blood armour ×0.7; Takaba's residue ×1.05. */
    @Test
    void chosoArmourAndTakabaResidue() {
        LivingEntity c = host.spawn(ModEntities.CHOSO_SHINJUKU, 0, 0, 0);
        LivingEntity t = host.spawn(JujutsucraftModEntities.TAKABA, 0, 0, 0);
        // Unlike Itadori, Choso keeps his armour with his technique cancelled; 10 damage from
        // Takaba costs 7.
        add(c, CANCEL_CURSED_TECHNIQUE.get(), 0);
        host.tick(1);
        assertTrue(c.m_21023_(ARMOR));
        assertEquals(7, loss(c, t, 10), 1e-4);
        // With residue on the attacker, the loss is 10 × 1.05 × 0.7 = 7.35.
        add(t, SUB_LIGHT_RESIDUE.get(), 0);
        assertEquals(7.35, loss(c, t, 10), 1e-4);
    }

    /** A locked entity stays at 1 health, even at the death edge; unlocked it dies. */
    @Test
    void lockedHealthNeverBelowOne() {
        LivingEntity z = mob(0, 0);
        // Locking lifts 0.5 health to 1. From 20, a hit of 50 leaves 1, a loss of 19, and a death
        // call at 0 still leaves it alive at 1; unlocked, it loses all 20 and dies.
        z.m_21153_(0.5f);
        LockHealthHandler.setLockHealth(z, true);
        assertEquals(1, z.m_21223_());
        assertEquals(19, loss(z, null, 50));
        z.m_21153_(0);
        z.m_6667_(z.m_269291_().m_269264_());
        assertEquals(1, z.m_21223_());
        assertTrue(z.m_6084_());
        LockHealthHandler.setLockHealth(z, false);
        assertEquals(20, loss(z, null, 50));
        assertFalse(z.m_6084_());
    }

    /**
     * Runs one repair on a meltdown: UNSTABLE and CURSED_TECHNIQUE are cleared and 1200 ticks of
     * brain fatigue given. Returns whether brain damage came with it.
     */
    static boolean repair(ServerPlayer p) {
        add(p, UNSTABLE.get(), 0);
        add(p, CURSED_TECHNIQUE.get(), 0);
        MeltdownRepairHandler.onRepair(p);
        assertFalse(p.m_21023_(UNSTABLE.get()));
        assertFalse(p.m_21023_(CURSED_TECHNIQUE.get()));
        assertEquals(1200, p.m_21124_(BRAIN_FATIGUE.get()).m_19557_());
        return p.m_21023_(BRAIN_DAMAGE.get());
    }

    /** The fourth repair gives brain damage and resets. */
    @Test
    void fourthRepairGivesBrainDamageAndResets() {
        ServerPlayer p = host.player(0, GameType.SURVIVAL);
        // Three repairs pass cleanly, and the fourth brings brain damage at amplifier 2 for 6000
        // ticks. Once that is cleared, the count starts over.
        for (int i = 0; i < 3; i++) assertFalse(repair(p));
        assertTrue(repair(p));
        MobEffectInstance bd = p.m_21124_(BRAIN_DAMAGE.get());
        assertEquals(2, bd.m_19564_());
        assertEquals(6000, bd.m_19557_());
        p.m_21195_(BRAIN_DAMAGE.get());
        for (int i = 0; i < 3; i++) assertFalse(repair(p));
    }

    /** Refused without a meltdown and with brain damage. */
    @Test
    void repairRefused() {
        ServerPlayer p = host.player(0, GameType.SURVIVAL);
        // Without UNSTABLE nothing happens, not even fatigue, and brain damage likewise blocks the
        // repair and leaves the technique cancelled.
        MeltdownRepairHandler.onRepair(p);
        assertFalse(p.m_21023_(BRAIN_FATIGUE.get()));
        add(p, CANCEL_CURSED_TECHNIQUE.get(), 0);
        add(p, BRAIN_DAMAGE.get(), 0);
        MeltdownRepairHandler.onRepair(p);
        assertTrue(p.m_21023_(CANCEL_CURSED_TECHNIQUE.get()));
        assertFalse(p.m_21023_(BRAIN_FATIGUE.get()));
    }
}
