/*
 * Checks that Ten Shadows summons are scaled by the Strength amplifier of the entity their
 * OWNER_UUID names. Below 29 nothing changes, 29 to 47 gives 40 max health and Strength 12, and 48
 * and up gives 60, Strength 20 and 10 base armour. Agito takes fixed larger values instead, and
 * some owners and summon types are never scaled. The change lands on the 20th tick and replaces
 * the summon's own Strength.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.init.ModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Ten Shadows shikigami tiers from the owner's Strength. */
class TenShadowsTest {

    /**
     * JUnit makes a new instance for each test method by default, so each test gets its own Host.
     */
    Host host = new Host();

    private static <T extends LivingEntity> T strong(T e, int amp) {
        // Duration -1 makes the Strength effect infinite, so it cannot run out while a test ticks.
        e.m_7292_(new MobEffectInstance(MobEffects.f_19600_, -1, amp));
        return e;
    }

    private LivingEntity owner(int amp) {
        return strong(host.player(16, GameType.SURVIVAL), amp);
    }

    private <T extends LivingEntity> T dog(RegistryObject<EntityType<T>> type, LivingEntity owner) {
        T s = host.spawn(type, 0, 0, 0);
        // Links the summon to its owner only by the owner's UUID string under OWNER_UUID, the key
        // SetRangedAmmoProcedure also writes, with no friend_num.
        s.getPersistentData().m_128359_("OWNER_UUID", owner.m_20149_());
        return s;
    }

    private LivingEntity dog(LivingEntity owner) {
        return dog(JujutsucraftModEntities.DIVINE_DOG_WHITE, owner);
    }

    private static int str(LivingEntity e) {
        return e.m_21124_(MobEffects.f_19600_).m_19564_();
    }

    private static double armor(LivingEntity e) {
        // Reads the base value, so the asserts see the armour a tier sets on the base and not any
        // modifiers.
        return e.m_21051_(Attributes.f_22284_).m_22115_();
    }

    /** Tier 2 at amplifier 29 comes on the 20th tick, heals, and is kept up. */
    @Test
    void tierTwoOnTwentiethTickAndKept() {
        LivingEntity d = strong(dog(owner(29)), 2);
        // Health 5 makes the heal to the new maximum visible at tier-up.
        d.m_21153_(5);
        // After 19 ticks the dog still has its starting 20 max health, and one more tick applies
        // tier 2.
        host.tick(19);
        assertEquals(20, d.m_21233_());
        host.tick(1);
        assertEquals(40, d.m_21233_());
        assertEquals(40, d.m_21223_());
        assertEquals(12, str(d));
        // Removing the Strength and ticking once more shows that the tier is applied again after
        // the first change.
        d.m_21195_(MobEffects.f_19600_);
        host.tick(1);
        assertEquals(12, str(d));
    }

    /** Amplifier edges 28/29 and 47/48, tier 3 armour, Sukuna Fushiguro always tier 3. */
    @Test
    void tierEdges() {
        LivingEntity d28 = dog(owner(28)), d47 = dog(owner(47)), d48 = dog(owner(48));
        // This owner has no Strength effect at all, yet its summon reaches tier 3.
        LivingEntity sf = dog(host.spawn(JujutsucraftModEntities.SUKUNA_FUSHIGURO, 0, 0, 0));
        host.tick(20);
        assertEquals(20, d28.m_21233_());
        assertNull(d28.m_21124_(MobEffects.f_19600_));
        assertEquals(40, d47.m_21233_());
        assertEquals(0, armor(d47));
        assertEquals(60, d48.m_21233_());
        assertEquals(10, armor(d48));
        assertEquals(20, str(d48));
        assertEquals(60, sf.m_21233_());
    }

    /** Agito takes the fixed 450/24 and 700/34 (+10 armour), whatever its own Strength. */
    @Test
    void agitoFixedValues() {
        // The summon's own Strength 5 is overwritten by the fixed 24.
        LivingEntity a2 = strong(dog(JujutsucraftModEntities.MERGED_BEAST_AGITO, owner(29)), 5);
        LivingEntity a3 = dog(JujutsucraftModEntities.MERGED_BEAST_AGITO, owner(48));
        host.tick(20);
        assertEquals(450, a2.m_21223_());
        assertEquals(24, str(a2));
        assertEquals(0, armor(a2));
        assertEquals(700, a3.m_21233_());
        assertEquals(34, str(a3));
        assertEquals(10, armor(a3));
    }

    /** Toji, shadow-stone owners, Sukuna-Yuta summons and Mahoraga are never scaled. */
    @Test
    void skipped() {
        LivingEntity stone = owner(48);
        // With this flag set, even amplifier 48 leaves the summon unscaled.
        stone.getPersistentData().m_128379_("rjjk_shadow_stone_active", true);
        LivingEntity[] skipped = {dog(strong(host.spawn(ModEntities.TEN_SHADOWS_TOJI, 0, 0, 0), 48)), dog(stone),
                dog(strong(host.spawn(ModEntities.SUKUNA_YUTA_UNSTABLE, 0, 0, 0), 48)),
                dog(JujutsucraftModEntities.EIGHT_HANDLED_SWORD_DIVERGENT_SILA_DIVINE_GENERAL_MAHORAGA, owner(48))};
        host.tick(20);
        for (LivingEntity s : skipped) {
            assertEquals(20, s.m_21233_());
            assertNull(s.m_21124_(MobEffects.f_19600_));
        }
    }
}
