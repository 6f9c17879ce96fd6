/*
 * Checks RewardManager's finger and grade rewards and its grade advancements. The reward helper
 * sets the grade key and swaps the Sukuna effect for the given tier, then calls refresh. It
 * encodes max health, the f_22284_ value, the Strength amplifier and the cursed energy max into
 * one string, so a whole reward compares in one assertion. The advancement helpers read progress
 * and sync results back.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.SUKUNA_EFFECT;
import static net.minecraft.world.effect.MobEffects.f_19600_;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.RewardManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** Jobs 11, 12. */
class RewardManagerTest {
    final Host host = new Host();

    static String reward(ServerPlayer p, int grade, int tier) {
        p.getPersistentData().m_128405_(RewardManager.GRADE_KEY, grade);
        p.m_21195_(SUKUNA_EFFECT.get());
        // Tier n gives amplifier n − 1. Tier 0 removes the effect, which is the stripped case.
        if (tier > 0) p.m_7292_(new MobEffectInstance(SUKUNA_EFFECT.get(), -1, tier - 1));
        RewardManager.refresh(p);
        MobEffectInstance s = p.m_21124_(f_19600_);
        // The Strength amplifier is negated when m_267577_ is false, so the string also records
        // that flag. A missing Strength effect shows as -1.
        return (int) p.m_21233_() + "/" + (int) p.m_21051_(Attributes.f_22284_).m_22115_() + "/"
                + (s == null ? -1 : s.m_19564_() * (s.m_267577_() ? 1 : -1)) + "/" + (int) Host.vars(p).PlayerCursePowerMAX;
    }

    static String health(ServerPlayer p, float before, int grade, int tier) {
        p.m_21153_(before);
        return reward(p, grade, tier) + " " + (int) p.m_21223_();
    }

    ServerPlayer player(double technique, double ce) {
        ServerPlayer p = host.player(technique, GameType.SURVIVAL);
        Host.vars(p).PlayerCursePowerMAX = ce;
        return p;
    }

    /** Finger reward; heal only on upgrade; stripped to 20/0. */
    @Test
    void fingerRewardAppliedHealedOnUpgradeAndStripped() {
        ServerPlayer p = player(0, 100);
        // Tier 1 from 10 health heals to the new max of 80. Tier 2 from 30 heals to 100. Dropping
        // back to tier 1 keeps 30 health and Strength 15, and tier 0 strips to 20/0 but leaves the
        // 4000 max in place.
        assertEquals("80/10/13/4000 80", health(p, 10, 0, 1));
        assertEquals("100/13/15/5000 100", health(p, 30, 0, 2));
        assertEquals("80/10/15/4000 30", health(p, 30, 0, 1));
        assertEquals("20/0/-1/4000 10", health(p, 10, 0, 0));
    }

    /** The higher of grade and finger reward; Maki, Kashimo. */
    @Test
    void higherOfGradeAndFingerReward() {
        ServerPlayer p = player(7, 0);
        // Technique 7 at grade 1 takes the grade reward. Technique 7 at grade 2 takes the finger
        // reward from tier 17 up, while technique 0 at tier 16 still gets the grade reward.
        assertEquals("180/30/29/0", reward(p, 1, 6));
        assertEquals("300/35/44/10000", reward(p, 2, 14));
        assertEquals("350/36/49/29000", reward(p, 2, 17));
        assertEquals("500/45/59/40000", reward(p, 2, 20));
        assertEquals("300/35/49/10000", reward(player(0, 0), 2, 16));
        ServerPlayer m = player(-1, 0);
        assertEquals("180/30/29/0", reward(m, 1, 0));
        // Granting the gifted advancement raises Maki's Strength from 29 to 36 at grade 1, and to
        // 59 at grade 2.
        m.m_8960_().m_135988_(host.server.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:completely_physically_gifted")), "gifted");
        assertEquals("180/30/36/0", reward(m, 1, 0));
        assertEquals("300/35/59/10000", reward(m, 2, 0));
    }

    /** Transcend CE floors; nothing under the Bipolar Stone. */
    @Test
    void transcendFloorsAndBipolarStone() {
        // At grade 2 the max is raised to 10000 for technique 0 and 20000 for technique 5. A
        // higher max of 30000 is kept, and grade 1 applies no floor.
        assertEquals("300/35/49/10000", reward(player(0, 500), 2, 0));
        assertEquals("300/35/49/20000", reward(player(5, 500), 2, 0));
        assertEquals("300/35/49/30000", reward(player(5, 30000), 2, 0));
        assertEquals("180/30/29/500", reward(player(0, 500), 1, 0));
        ServerPlayer b = player(0, 500);
        b.getPersistentData().m_128379_("rjjk_bipolar_powered", true);
        assertEquals("20/0/-1/500", reward(b, 2, 1));
    }

    boolean done(ServerPlayer p, String id) {
        return p.m_8960_().m_135996_(host.server.m_129889_().m_136041_(
                new ResourceLocation(RealisticJujutsuKaisenMod.MODID, id + "_special_grade_sorcerer"))).m_8193_();
    }

    /**
     * Syncs the grade key from advancements, then returns the grade that RewardManager reads back.
     */
    int sync(ServerPlayer p) {
        RewardManager.syncGradeFromAdvancements(p);
        return RewardManager.getGradeLevel(p);
    }

    /** Grant up to, revoke above a grade; sync only raises the grade key. */
    @Test
    void gradeAdvancementsGrantRevokeSync() {
        ServerPlayer p = player(0, 0);
        RewardManager.grantGradeAdvancement(p, 1);
        assertTrue(done(p, "top"));
        assertFalse(done(p, "transcend"));
        assertEquals(1, sync(p));
        RewardManager.grantGradeAdvancement(p, 2);
        assertTrue(done(p, "transcend"));
        assertEquals(2, sync(p));
        RewardManager.revokeGradeAdvancement(p, 1);
        assertTrue(done(p, "top"));
        assertFalse(done(p, "transcend"));
        RewardManager.revokeGradeAdvancement(p, 0);
        assertFalse(done(p, "top"));
        // After both revokes the grade stays 2, because sync never lowers the stored key.
        assertEquals(2, sync(p));
    }
}
