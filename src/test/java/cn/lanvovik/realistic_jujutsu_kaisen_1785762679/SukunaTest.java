/*
 * Checks the Sukuna effects that IncarnationTransformHandler and the mod's tick and damage
 * handlers produce. It covers player incarnation once per life, the chestplate perks while worn,
 * Sukuna Fushiguro becoming perfect at low health, and the lethal-hit guard with its Ten Shadows
 * Toji exception. Results are observed by calling tryTransform directly, or by ticking the Host
 * server and reading health, equipment, effects and persistent data.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModMobEffects.FLAWLESS;
import static net.mcreator.jujutsucraft.init.JujutsucraftModItems.*;
import static net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.IncarnationTransformHandler;
import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModEntities;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** Jobs 7, 13, 14. */
class SukunaTest {
    final Host host = new Host();

    static ItemStack body() {
        return new ItemStack(SUKUNA_BODY_CHESTPLATE.get());
    }

    /**
     * A transform counts as successful only if health goes from 5 back up to 20 and the chest slot
     * then holds the Sukuna body.
     */
    static boolean transforms(ServerPlayer p) {
        p.m_21153_(5);
        IncarnationTransformHandler.tryTransform(p);
        return p.m_21223_() == 20 && p.m_6844_(CHEST).m_150930_(SUKUNA_BODY_CHESTPLATE.get());
    }

    /** Needs the Sukuna effect and no body worn; once a life. */
    @Test
    void incarnationOncePerLife() {
        ServerPlayer p = host.player(0, GameType.SURVIVAL);
        assertFalse(transforms(p));
        p.m_7292_(new MobEffectInstance(SUKUNA_EFFECT.get(), -1, 0));
        assertTrue(transforms(p));
        host.tick(61);
        // After 61 ticks, exactly 1440 particles of this type were sent.
        assertEquals(60 * 24, host.level.sentParticles.stream().filter(s -> s.type() == ParticleTypes.f_123755_).count());
        p.m_8061_(CHEST, ItemStack.f_41583_);
        // The body is removed and the Sukuna effect is still active, but the second attempt in the
        // same life fails. Only the respawned player q can transform again.
        assertFalse(transforms(p));
        ServerPlayer q = host.server.m_6846_().respawn(p, false);
        q.m_7292_(new MobEffectInstance(SUKUNA_EFFECT.get(), -1, 0));
        q.m_8061_(CHEST, body());
        // Wearing the body already blocks the transform, even for a new life.
        assertFalse(transforms(q));
        q.m_8061_(CHEST, ItemStack.f_41583_);
        assertTrue(transforms(q));
    }

    /** Body perks only while worn. */
    @Test
    void sukunaBodyPerksOnlyWhileWorn() {
        LivingEntity z = host.spawn(EntityType.f_20501_, 0, 0, 0);
        z.m_8061_(CHEST, body());
        z.getPersistentData().m_128347_("skill", 215);
        z.m_7292_(new MobEffectInstance(SIMPLE_DOMAIN.get(), 50, 1));
        host.tick(5);
        assertTrue(z.m_21124_(FLAWLESS.get()).m_267577_());
        // With skill 215 and 5 ticks while worn, cnt6 reads 6. The simple domain effect keeps
        // amplifier 1 but now has duration 199 instead of 50.
        assertEquals(6, z.getPersistentData().m_128459_("cnt6"));
        MobEffectInstance sd = z.m_21124_(SIMPLE_DOMAIN.get());
        assertEquals(199, sd.m_19557_());
        assertEquals(1, sd.m_19564_());
        z.m_8061_(CHEST, ItemStack.f_41583_);
        host.tick(1);
        assertFalse(z.m_21023_(FLAWLESS.get()));
    }

    /** At 10 % health, once, Sukuna Fushiguro becomes perfect. */
    @Test
    void fushiguroTransformsAtTenPercent() {
        SukunaFushiguroEntity sf = host.spawn(JujutsucraftModEntities.SUKUNA_FUSHIGURO, 0, 0, 0);
        sf.m_8061_(HEAD, new ItemStack(MAHORAGA_WHEEL_HELMET.get()));
        sf.getPersistentData().m_128347_("cnt_reverse_lim", 5);
        sf.m_7292_(new MobEffectInstance(MobEffects.f_19600_, -1, 20));
        // 2.5 health is above the threshold, so the texture is unchanged. At 2 health it
        // transforms.
        sf.m_21153_(2.5f);
        host.tick(1);
        assertEquals("sukuna_fushiguro", sf.getTexture());
        sf.m_21153_(2);
        host.tick(1);
        assertFalse(sf.m_21023_(MobEffects.f_19600_));
        assertEquals("sukuna_perfect", sf.getTexture());
        assertEquals(10, sf.m_21124_(MobEffects.f_19596_).m_19564_());
        assertTrue(sf.m_6844_(OFFHAND).m_150930_(SUPREME_MARTIAL_SOLUTION.get()));
        assertTrue(sf.m_6844_(CHEST).m_150930_(SUKUNA_BODY_CHESTPLATE.get()));
        assertTrue(sf.m_6844_(HEAD).m_41619_());
        assertEquals(0, sf.getPersistentData().m_128459_("cnt_reverse_lim"));
        // Strength is given again after the transform, and one tick keeps it, so the Strength
        // removal happens only once.
        sf.m_7292_(new MobEffectInstance(MobEffects.f_19600_, -1, 20));
        host.tick(1);
        assertTrue(sf.m_21023_(MobEffects.f_19600_));
    }

    /** A lethal hit leaves 1 health; never for a Ten Shadows Toji. */
    @Test
    void lethalHitLeavesOneHealthButNotForToji() {
        SukunaFushiguroEntity sf = host.spawn(JujutsucraftModEntities.SUKUNA_FUSHIGURO, 0, 0, 0);
        // The Toji entity type is built on SukunaFushiguroEntity, so the Fushiguro hooks reach it.
        // Here the test checks that they leave it alone.
        SukunaFushiguroEntity toji = host.spawn(ModEntities.TEN_SHADOWS_TOJI, 0, 0, 0);
        sf.m_21153_(2);
        sf.m_6469_(sf.m_269291_().m_269264_(), 50);
        assertEquals(1, sf.m_21223_());
        assertEquals("sukuna_perfect", sf.getTexture());
        SukunaFushiguroEntity full = host.spawn(JujutsucraftModEntities.SUKUNA_FUSHIGURO, 0, 0, 0);
        // A hit of current health + 50 still leaves exactly 1 health, so the guard does not depend
        // on the damage size.
        full.m_6469_(full.m_269291_().m_269264_(), full.m_21223_() + 50);
        assertEquals(1, full.m_21223_());
        assertEquals("sukuna_perfect", full.getTexture());
        toji.m_21153_(2);
        host.tick(1);
        // At 2 health and after a tick, the Toji keeps its texture. A 50-damage hit then kills it.
        assertEquals("sukuna_fushiguro", toji.getTexture());
        toji.m_6469_(toji.m_269291_().m_269264_(), 50);
        assertFalse(toji.m_6084_());
    }
}
