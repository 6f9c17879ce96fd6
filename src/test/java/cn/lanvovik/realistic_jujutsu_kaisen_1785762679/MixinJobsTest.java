/*
 * Checks the six mixin behaviours by calling jujutsucraft procedures and getDisplayName on
 * entities in a Host server. Small helpers set up one case each: a player or zombie with a given
 * effect, a Nue with a set size, or a caster holding a domain effect and centre. Each helper then
 * returns the value that the assertions compare. Several tests depend on call counts or call
 * order, because the procedures keep state on the targets between calls.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModEntities;
import net.mcreator.jujutsucraft.entity.BathynomusGiganteusEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Jobs 17-22: the mixins, reached through the host procedures and getDisplayName. */
class MixinJobsTest {

    /**
     * The initializer runs for each test instance, and JUnit's default lifecycle makes one
     * instance per test method. So each test gets its own server and level, and entities from
     * other tests never show up in level.entities().
     */
    Host host = new Host();

    /**
     * The duration is -1 and the amplifier is amp. The same entity is returned, so the call can
     * wrap a spawn or player call directly.
     */
    private static <T extends LivingEntity> T eff(T e, MobEffect effect, int amp) {
        e.m_7292_(new MobEffectInstance(effect, -1, amp));
        return e;
    }

    private LivingEntity zombie(double x) {
        return host.spawn(EntityType.f_20501_, x, 0, 0);
    }

    /** Slowness removed from a player on the server only; mobs keep it. */
    @Test
    void rangedSkillsDontSlowPlayers() {
        ServerPlayer p = eff(host.player(0, GameType.SURVIVAL), MobEffects.f_19597_, 2);
        // The anonymous Level is built with true, which is the side where the mixin must not act,
        // so the player keeps slowness after this call.
        RangeAttackProcedure.execute(new Level(Level.f_46428_, true) {}, 0, 0, 0, p);
        assertTrue(p.m_21023_(MobEffects.f_19597_));
        LivingEntity mob = eff(zombie(0), MobEffects.f_19597_, 2);
        RangeAttackProcedure.execute(host.level, 0, 0, 0, p);
        RangeAttackProcedure.execute(host.level, 0, 0, 0, mob);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        assertTrue(mob.m_21023_(MobEffects.f_19597_));
    }

    /**
     * Nue size base is set to 2, so the cases return: meteor 2 × 1.5 / √1.1 ≈ 2.860, merge Purple
     * 2 × 1.5 = 3, neither 2.
     */
    private double size(boolean meteor, boolean merge) {
        LivingEntity e = host.spawn(JujutsucraftModEntities.NUE, 0, 0, 0);
        e.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(2);
        e.getPersistentData().m_128379_("rjjk_dark_jogo_meteor", meteor);
        e.getPersistentData().m_128379_("rjjk_merge_purple", merge);
        return ReturnEntitySizeProcedure.execute(e);
    }

    /** Meteor ×1.5/√1.1 (wins over merge Purple), merge Purple ×1.5, else unchanged. */
    @Test
    void meteorAndMergePurpleSizes() {
        assertEquals(3 / Math.sqrt(1.1), size(true, false), 1e-9);
        // With both flags set, the result is still the meteor value, so the meteor branch has to
        // be checked before the merge branch.
        assertEquals(3 / Math.sqrt(1.1), size(true, true), 1e-9);
        assertEquals(3, size(false, true), 1e-9);
        assertEquals(2, size(false, false), 1e-9);
    }

    /**
     * Gives a player with cost 100 and power 1000 a Strength effect at amp. It returns the power
     * one StartCursedTechnique call spent. It also checks that the stored cost is back at 100
     * afterwards, so the multiplier does not persist into later calls.
     */
    private double spent(double t1, double t2, boolean second, int amp) {
        ServerPlayer p = eff(host.player(t1, GameType.SURVIVAL), MobEffects.f_19600_, amp);
        JujutsucraftModVariables.PlayerVariables v = Host.vars(p);
        v.PlayerCurseTechnique2 = t2;
        v.SecondTechnique = second;
        v.PlayerSelectCurseTechniqueCost = 100;
        v.PlayerCursePower = 1000;
        StartCursedTechniqueProcedure.execute(host.level, 0, 0, 0, p);
        assertEquals(100, v.PlayerSelectCurseTechniqueCost);
        return 1000 - v.PlayerCursePower;
    }

    /** Technique 16 costs ×1.5 from amplifier 29, ×2.5 from 48, for that call only. */
    @Test
    void tenShadowsCost() {
        // These are the band edges on the Strength amplifier: 28 → 100, 29 → 150, 47 → 150, 48 →
        // 250.
        assertEquals(150, spent(16, 0, false, 29));
        assertEquals(100, spent(16, 0, false, 28));
        assertEquals(250, spent(16, 0, false, 48));
        assertEquals(150, spent(16, 0, false, 47));
        assertEquals(150, spent(5, 16, true, 29));
        assertEquals(100, spent(16, 5, true, 48));
    }

    /**
     * Reads the translation key of the display name. With a custom name set, the test expects
     * key() to give that name's text instead.
     */
    private static String name(LivingEntity e) {
        return ((MutableComponent) e.m_5446_()).key();
    }

    /** Sukuna Perfect and Sukuna-Yuta name keys; a custom name is kept. */
    @Test
    void sukunaPerfectNames() {
        String k = "entity.realistic_jujutsu_kaisen_1785762679.";
        assertEquals(k + "sukuna_perfect_flawless", name(host.spawn(JujutsucraftModEntities.SUKUNA_PERFECT, 0, 0, 0)));
        LivingEntity y = host.spawn(ModEntities.SUKUNA_YUTA_UNSTABLE, 0, 0, 0);
        assertEquals(k + "sukuna_yuta_unstable", name(y));
        y.m_6593_(Component.m_237113_("Yuta"));
        assertEquals("Yuta", name(y));
    }

    private List<LivingEntity> beasts() {
        return host.level.entities().stream().filter(e -> e instanceof BathynomusGiganteusEntity).map(e -> (LivingEntity) e).toList();
    }

    /** Dagon's later summons add two 500-health, size-1.5 beasts with its Strength; others don't. */
    @Test
    void dagonSummons() {
        LivingEntity d = eff(host.spawn(ModEntities.CHICXULUB_DAGON, 0, 0, 0), MobEffects.f_19600_, 7);
        SummonBathynomusProcedure.execute(host.level, d);
        assertEquals(1, beasts().size());
        // The first call adds 1 beast. The second adds 3: one ordinary beast plus the two with max
        // health 500, giving 4 in all.
        SummonBathynomusProcedure.execute(host.level, d);
        List<LivingEntity> extra = beasts().stream().filter(b -> b.m_21233_() == 500).toList();
        assertEquals(4, beasts().size());
        assertEquals(2, extra.size());
        for (LivingEntity b : extra) {
            assertEquals(500, b.m_21223_());
            assertEquals(1.5, b.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_());
            assertEquals(7, b.m_21124_(MobEffects.f_19600_).m_19564_());
            assertEquals(0.75, b.m_20184_().f_82481_, 1e-9);
        }
        // A zombie with cnt1 set to 5 adds only one ordinary beast (4 → 5), so the extra summons
        // are tied to Dagon.
        LivingEntity z = zombie(0);
        z.getPersistentData().m_128347_("cnt1", 5);
        SummonBathynomusProcedure.execute(host.level, z);
        assertEquals(5, beasts().size());
    }

    /**
     * One call equals one step of the procedure. DOMAIN_EXPANSION at deAmp marks the caster, and
     * x_pos_doma sets the domain centre that the range tests place targets around.
     */
    private void voidCall(LivingEntity caster, int deAmp, double cx) {
        caster.m_147215_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), -1, deAmp), null);
        caster.getPersistentData().m_128347_("x_pos_doma", cx);
        UnlimitedVoidActiveProcedure.execute(host.level, caster);
    }

    /**
     * A zombie at (x, 0, 0) with max and current health hp. A negative strAmp leaves it with no
     * Strength effect.
     */
    private LivingEntity target(double x, int strAmp, double hp) {
        LivingEntity t = zombie(x);
        if (strAmp >= 0) eff(t, MobEffects.f_19600_, strAmp);
        t.m_21051_(Attributes.f_22276_).m_22100_(hp);
        t.m_21153_((float) hp);
        return t;
    }

    /** Level ≤ 11 drops to 1 health and brain death once; brain-dead targets skipped; unset centre cancels. */
    @Test
    void unlimitedVoidBrainDeath() {
        ServerPlayer gojo = host.player(2, GameType.SURVIVAL);
        LivingEntity t = target(0, 10, 20);
        // A centre of 0 is the unset case, so the target keeps 20 health and gets no slowness.
        voidCall(gojo, 0, 0);
        assertEquals(20, t.m_21223_());
        assertFalse(t.m_21023_(MobEffects.f_19597_));
        voidCall(gojo, 0, 0.5);
        assertEquals(1, t.m_21223_());
        MobEffectInstance slow = t.m_21124_(MobEffects.f_19597_);
        assertTrue(slow.m_267577_() && slow.m_19564_() >= 99);
        // The cancel effect is removed and health is restored. The third call still leaves health
        // at 20 and does not re-add the cancel effect, so the skip does not depend on
        // CANCEL_CURSED_TECHNIQUE remaining.
        t.m_21195_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get());
        t.m_21153_(20);
        voidCall(gojo, 0, 0.5);
        assertEquals(20, t.m_21223_());
        assertFalse(t.m_21023_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get()));
    }

    /** Higher bands lose 10/5/2/2 % every 20/20/20/100 calls; Mahoraga adapts on the 200th call. */
    @Test
    void unlimitedVoidBandsAndMahoraga() {
        LivingEntity caster = zombie(0);
        // Expected health after call 20 is 90 for amps 11 and 17, 95 for 18 and 27, and 98 for 28
        // and 39. Amp 40 is unchanged until call 100, when it reaches 98.
        int[] amps = {11, 17, 18, 27, 28, 39, 40};
        double[] at20 = {90, 90, 95, 95, 98, 98, 100};
        LivingEntity[] t = new LivingEntity[7];
        for (int j = 0; j < 7; j++) t[j] = target(5, amps[j], 100);
        LivingEntity m = host.spawn(JujutsucraftModEntities.EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA, 5, 0, 0);
        m.m_21153_(5);
        for (int i = 1; i <= 200; i++) {
            voidCall(caster, 0, 5);
            if (i == 19) for (LivingEntity e : t) assertEquals(100, e.m_21223_());
            if (i == 20) for (int j = 0; j < 7; j++) assertEquals(at20[j], t[j].m_21223_(), 1e-4);
            if (i == 100) assertEquals(98, t[6].m_21223_(), 1e-4);
            if (i == 199) assertEquals(5, m.m_21223_());
        }
        assertEquals(20, m.m_21223_());
        m.m_21153_(5);
        voidCall(caster, 0, 5);
        assertEquals(5, m.m_21223_());
    }

    /** Range ×9 for a bipolar player or Sukuna-Gojo at DOMAIN_EXPANSION ≥ 1 only. */
    @Test
    void unlimitedVoidOpenCasterRange() {
        ServerPlayer bipolar = host.player(2, GameType.SURVIVAL), plain = host.player(2, GameType.SURVIVAL);
        bipolar.getPersistentData().m_128379_("rjjk_bipolar_powered", true);
        LivingEntity[] casters = {bipolar, host.spawn(ModEntities.SUKUNA_GOJO, 0, 0, 0), plain,
                host.spawn(ModEntities.SUKUNA_GOJO, 0, 0, 0), bipolar};
        // Only cases 0 and 1 (the bipolar player and Sukuna-Gojo, both at amp 1) reach targets 100
        // blocks from the centre. A plain player at amp 1, and either caster at amp 0, leave both
        // targets untouched.
        int[] amps = {1, 1, 1, 0, 0};
        for (int i = 0; i < 5; i++) {
            // Centres are 1000 apart, so each round's targets at cx ± 100 sit 900 blocks from the
            // next round's centre.
            double cx = 1000 * (i + 1);
            LivingEntity weak = target(cx + 100, -1, 20), strong = target(cx - 100, 40, 20);
            voidCall(casters[i], amps[i], cx);
            assertEquals(i < 2 ? 1 : 20, weak.m_21223_());
            assertEquals(i < 2, strong.m_21023_(MobEffects.f_19597_));
        }
    }
}
