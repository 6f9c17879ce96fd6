package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import net.minecraft.world.entity.player.Player;

/**
 * Bipolar Stone: while it powers a player, reward buffs yield and the player casts Unlimited Void as
 * an open domain.
 */
public final class BipolarStoneHandler {

    /** Read directly under this key by the Unlimited Void mixin as well. */
    public static final String BIPOLAR_POWERED_KEY = "rjjk_bipolar_powered";

    private BipolarStoneHandler() {
    }

    public static boolean isBipolarPowered(Player player) {
        return player.getPersistentData().m_128471_(BIPOLAR_POWERED_KEY);
    }
}
