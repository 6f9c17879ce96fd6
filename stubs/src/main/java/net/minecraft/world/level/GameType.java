// Stand-in for Minecraft 1.20.1's GameType: a player's game mode and the abilities it gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** updatePlayerAbilities */
    public void m_46398_(Abilities abilities) {
        abilities.f_35936_ = this == CREATIVE || this == SPECTATOR;
        abilities.f_35935_ = this == SPECTATOR || this == CREATIVE && abilities.f_35935_;
    }
}
