// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player, with game mode and advancements; what it sends to its client is kept for reading.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    /** Sent to the client: action-bar texts, chat and system messages, ability updates. */
    public final List<Component> actionBarMessages = new ArrayList<>();
    public final List<Component> chatMessages = new ArrayList<>();
    public int abilityUpdatesSent;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
    }

    public PlayerAdvancements m_8960_() { return advancements; }

    /** setGameMode */
    public boolean m_143403_(GameType gameMode) {
        if (!f_8941_.m_143473_(gameMode)) return false;
        gameMode.m_46398_(m_150110_());
        m_6885_();
        return true;
    }

    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    @Override public void m_6885_() { abilityUpdatesSent++; }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(message);
    }

    @Override
    public void m_213846_(Component message) { chatMessages.add(message); }

    /** restoreFrom: Forge carries the PlayerPersisted part of the persistent data over */
    public void m_9015_(ServerPlayer that, boolean keepEverything) {
        CompoundTag old = that.getPersistentData();
        if (old.m_128441_(PERSISTED_NBT_TAG)) getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.m_128469_(PERSISTED_NBT_TAG).m_6426_());
    }
}
