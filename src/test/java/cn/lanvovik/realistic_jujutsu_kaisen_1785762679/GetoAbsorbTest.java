/*
 * Tests Geto's absorb and recall, done by clicking mobs as a technique-18 player. An absorbed mob
 * moves to the level at Host.MANIP_DIM at a height equal to its slot number, and the player's
 * persistent data keeps SLOT-prefixed entries per slot. Results are read from the mob's level and
 * position, the tags, the inventory balls and the last action-bar line.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679;

import static net.minecraft.world.InteractionResult.*;
import static net.minecraft.world.level.GameType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event.TechniqueExpansionHandler;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: Geto absorbs mobs into his cursed spirit dimension and recalls his spirits. */
class GetoAbsorbTest {

    /**
     * Slot n's value sits under SLOT + n, with suffixes _name and _num for its other entries.
     */
    private static final String SLOT = "data_cursed_spirit_manipulation";
    private final Host host = new Host();
    private final ServerLevel dim = host.server.m_129880_(Host.MANIP_DIM);

    private Mob zombie() {
        return host.spawn(EntityType.f_20501_, 0, 0, 3);
    }

    /**
     * Main-hand interaction, the path every absorb and recall in these tests goes through.
     */
    private static InteractionResult click(ServerPlayer p, Entity e) {
        return p.m_36157_(e, InteractionHand.MAIN_HAND);
    }

    private static String last(ServerPlayer p) {
        List<String> bar = Host.actionBar(p);
        return bar.get(bar.size() - 1);
    }

    /**
     * Asserts that inventory slot i holds a cursed spirit ball and returns its tag.
     */
    private static CompoundTag ball(ServerPlayer p, int i) {
        var stack = p.m_150109_().f_35974_.get(i);
        assertSame(JujutsucraftModItems.CURSED_SPIRIT_BALL.get(), stack.m_41720_());
        return stack.m_41784_();
    }

    /** A creative Geto absorbs a mob to slot 1 with tags and a ball; the next goes to slot 2. */
    @Test
    void absorbsIntoNextSlotWithBall() {
        var p = host.player(18, CREATIVE);
        var z = zombie();
        String name = z.m_7755_().getString();
        assertEquals(SUCCESS, click(p, z));
        assertSame(dim, z.m_9236_());
        assertEquals(List.of(0.0, 1.0, 0.0), List.of(z.m_20185_(), z.m_20186_(), z.m_20189_()));
        assertTrue(dim.m_8902_().contains(0L));
        var t = z.getPersistentData();
        // The mob is bound to p through OWNER_UUID, the CursedSpirit flag and a copy of p's
        // friend_num.
        assertEquals(p.m_20149_(), t.m_128461_("OWNER_UUID"));
        assertTrue(t.m_128471_("CursedSpirit") && z.m_21532_());
        assertEquals(p.getPersistentData().m_128459_("friend_num"), t.m_128459_("friend_num"));
        assertEquals(name, p.getPersistentData().m_128461_(SLOT + "1_name"));
        CompoundTag b = ball(p, 0);
        assertEquals(List.of(name, 1.0, p.m_7755_().getString()),
                List.of(b.m_128461_("name_data"), b.m_128459_("y_data"), b.m_128461_("owner_name_data")));
        assertEquals("Absorbed " + name, last(p));
        var z2 = zombie();
        click(p, z2);
        // The height follows the slot number: the first mob lands at y 1, the second at y 2, and
        // each ball's y_data matches.
        assertEquals(2.0, z2.m_20186_());
        assertEquals(2.0, ball(p, 1).m_128459_("y_data"));
    }

    /** Survival needs attack 20 above the target's or health at 10 %, else "too strong". */
    @Test
    void survivalNeedsAttackMarginOrLowHealth() {
        var p = host.player(18, SURVIVAL);
        // A zombie has 20 max health, so 2.01 is above the 10 % line, and 22.99 falls short of its
        // attack of 3 plus 20. The click still returns SUCCESS, but the mob stays.
        var atk = p.m_21051_(Attributes.f_22281_);
        atk.m_22100_(22.99);
        var z = zombie();
        z.m_21153_(2.01F);
        assertEquals(SUCCESS, click(p, z));
        assertSame(host.level, z.m_9236_());
        assertEquals("This one is too strong to absorb", last(p));
        // At exactly 2 health the low-health rule lets it in, and with attack at 23 a full-health
        // zombie goes in too.
        z.m_21153_(2F);
        click(p, z);
        assertSame(dim, z.m_9236_());
        var z2 = zombie();
        atk.m_22100_(23);
        click(p, z2);
        assertSame(dim, z2.m_9236_());
    }

    /** Off-hand, sneaking on an unowned mob or expansion off: nothing taken. */
    @Test
    void ignoredClicks() {
        var p = host.player(18, CREATIVE);
        var z = zombie();
        assertEquals(PASS, p.m_36157_(z, InteractionHand.OFF_HAND));
        // Sneaking on a mob with no OWNER_UUID is not a recall, so the click passes.
        p.m_20260_(true);
        assertEquals(PASS, click(p, z));
        p.m_20260_(false);
        // Expansion starts on for this player, and toggling it off makes clicks pass.
        TechniqueExpansionHandler.toggleExpansion(p);
        assertEquals(PASS, click(p, z));
        assertSame(host.level, z.m_9236_());
    }

    /** Jobs 1, 2: all slots taken: "full" and a failed recall; no dimension: "fail". */
    @Test
    void fullSlotsAndMissingDimension() {
        var p = host.player(18, CREATIVE);
        // Filling SLOT1 to SLOT10000 leaves no free slot, so absorbing reports full and a recall
        // of p's own zombie fails as well.
        for (int i = 1; i <= 10000; i++) p.getPersistentData().m_128347_(SLOT + i, i);
        var z = zombie();
        click(p, z);
        assertEquals("Your cursed spirit space is full", last(p));
        z.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        p.m_20260_(true);
        click(p, z);
        assertEquals("The cursed spirit could not be recalled", last(p));
        assertSame(host.level, z.m_9236_());
        // A bare server has no manipulation dimension to reach, so the click reports that.
        MinecraftServer bare = new MinecraftServer();
        var q = new ServerPlayer(bare, bare.m_129783_(), "Q");
        Host.vars(q).PlayerCurseTechnique = 18;
        q.m_143403_(CREATIVE);
        click(q, EntityType.f_20501_.m_20615_(bare.m_129783_()));
        assertEquals("The cursed spirit space cannot be reached", last(q));
    }

    /** A sneak-click recalls an owned spirit to its named slot, else a new one at 64 to 128. */
    @Test
    void sneakClickRecallsOwnedSpirit() {
        var p = host.player(18, CREATIVE);
        click(p, zombie());
        var d = p.getPersistentData();
        // Slot 1 holds the first zombie's name; its _num is set to 5 so the reset can be seen.
        d.m_128347_(SLOT + "1_num", 5);
        var z = zombie();
        z.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        p.m_20260_(true);
        // A same-named owned zombie goes back to slot 1 at y 1, with three flags set and _num back
        // at 0.
        assertEquals(SUCCESS, click(p, z));
        assertSame(dim, z.m_9236_());
        assertEquals(1.0, z.m_20186_());
        assertTrue(z.m_20147_() && z.m_21525_() && z.m_21532_());
        assertEquals(0.0, d.m_128459_(SLOT + "1_num"));
        assertEquals("Recalled " + z.m_7755_().getString(), last(p));
        var rika = zombie();
        rika.m_6593_(Component.m_237113_("Rika"));
        rika.getPersistentData().m_128359_("OWNER_UUID", p.m_20149_());
        // No slot is named Rika, so a new slot 2 opens at a height from 64 up to 128, stored under
        // SLOT + 2.
        click(p, rika);
        double y = rika.m_20186_();
        assertTrue(y >= 64 && y < 128);
        assertEquals(List.of(y, "Rika"), List.of(d.m_128459_(SLOT + 2), d.m_128461_(SLOT + "2_name")));
    }
}
