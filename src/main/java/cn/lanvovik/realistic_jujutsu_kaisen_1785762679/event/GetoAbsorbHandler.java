/*
 * Handles a player's right-click on a living entity when the player has the technique checked by
 * isGeto and the expansion is enabled. Sneaking on a spirit whose OWNER_UUID is the player's calls
 * recallOwned. A plain click on any other non-player target first runs the strength test. It then
 * takes the lowest free slot, moves the target into the manipulation dimension, tags it as the
 * player's cursed spirit and gives the player a ball item that records its name and slot. Both
 * paths share the player's persistent slot keys and friend_num, and both force-load chunk (0,0) of
 * that dimension before moving anything.
 */
package cn.lanvovik.realistic_jujutsu_kaisen_1785762679.event;

import java.util.function.Function;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 夏油杰 · 咒灵操术 取扱。
 * 对有主式神潜行右键可回收至诅咒空间；对无主生命体右键，在满足条件时送入诅咒空间并生成咒灵玉。
 * 条件：创造模式可取扱非玩家; 非创造高于目标 20 点攻击力可单击取扱; 否则需目标血量不高于上限的 10%。
 */
@Mod.EventBusSubscriber(modid = "realistic_jujutsu_kaisen_1785762679")
public class GetoAbsorbHandler {

    /**
     * Technique id that isGeto compares against both technique fields of the player's capability.
     */
    private static final double GETO_TECHNIQUE = 18.0D;
    /**
     * Destination level for absorbed and recalled entities; if the server has no level under this
     * key, both paths report failure.
     */
    private static final ResourceKey<Level> MANIP_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("jujutsucraft:cursed_spirit_manipulation_dimension"));
    /**
     * Slot n is kept under three player keys: the base key holds a nonzero double (the arrival
     * height) that marks it taken, plus the _name and _num suffixes. A missing key reads as 0 and
     * so counts as free.
     */
    private static final String SLOT_PREFIX = "data_cursed_spirit_manipulation";

    private GetoAbsorbHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the server side moves entities and edits tags, so client copies of the event stop
        // here.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The interact event fires once per hand; limiting it to the main hand keeps one click
        // from acting twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!isGeto(player)) return;
        if (!TechniqueExpansionHandler.isEnabled(player)) return;

        Entity targetEntity = event.getTarget();
        if (targetEntity instanceof Player) return;
        if (targetEntity instanceof Projectile) return;
        if (!(targetEntity instanceof LivingEntity target)) return;
        // Dead or dying targets are ignored, so nothing is moved after death.
        if (!target.m_6084_()) return;

        // A missing OWNER_UUID reads as an empty string, which never equals a UUID string, so
        // untagged mobs count as unowned.
        boolean hasOwner = targetEntity.getPersistentData().m_128461_("OWNER_UUID").equals(player.m_20149_());
        // 如果不是有主式神（无主）则封印其到诅咒空间
        if (player.m_6144_()) {
            // 潜行右键：取扱有主式神
            if (hasOwner) {
                recallOwned(player, target);
                // Cancelling with a success result stops the default interaction with the entity
                // from also running.
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.m_19078_(true));
            }
            // A sneaking click never absorbs: unowned targets reach this return without the event
            // being cancelled.
            return;
        }
        // 非潜行：仅针对无主目标
        if (hasOwner) return;

        // 创造模式可直接取扱
        // 非创造模式需通过攻击力/血量条件检测
        if (!player.f_8941_.m_9290_().equals(GameType.CREATIVE)
            && !canAbsorbNonCreative(player, target)) {
            // A refusal still cancels the event, so the click does nothing else.
            player.m_5661_(Component.m_237115_("message.rjjk.geto_absorb_too_strong"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(true));
            return;
        }

        // findFreeSlot returns -1 when slots 1 to 10000 are all taken.
        int slot = findFreeSlot(player);
        if (slot < 1) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_absorb_full"), true);
            return;
        }
        ServerLevel dim = player.m_20194_() != null ? player.m_20194_().m_129880_(MANIP_DIM) : null;
        if (dim == null) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_absorb_fail"), true);
            return;
        }
        // 强制加载诅咒空间的 (0,0) 区块
        dim.m_8602_(0, 0, true);
        // friend_num is created lazily as a random value in [0,1); a stored 0 or a missing key
        // counts as unset. The same value is copied onto each absorbed spirit, and
        // GojoBlueFistHandler.isOwnedSpirit uses it to treat those spirits as this player's
        // companions.
        if (player.getPersistentData().m_128459_("friend_num") == 0.0D) {
            player.getPersistentData().m_128347_("friend_num", Math.random());
        }
        double friendNum = player.getPersistentData().m_128459_("friend_num");

        // The slot number itself is the arrival height, so slot 3 puts the spirit at (0, 3, 0) in
        // the manipulation dimension.
        double yData = slot;
        Entity moved = teleportToManipDim(target, dim, yData);
        // changeDimension gives null when the move does not happen; on success it returns the
        // entity now in the destination level, so all following tags are written on moved rather
        // than on target.
        if (moved == null) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_absorb_fail"), true);
            return;
        }

        moved.getPersistentData().m_128359_("OWNER_UUID", player.m_20149_());
        // An empty TARGET_UUID replaces whatever target the mob carried in.
        moved.getPersistentData().m_128359_("TARGET_UUID", "");
        moved.getPersistentData().m_128347_("friend_num", friendNum);
        moved.getPersistentData().m_128347_("friend_num_worker", friendNum);
        // Faction flags are copied from the player, while Player=false and CursedSpirit=true mark
        // the entity as a non-player spirit.
        moved.getPersistentData().m_128379_("JujutsuSorcerer", player.getPersistentData().m_128471_("JujutsuSorcerer"));
        moved.getPersistentData().m_128379_("CurseUser", player.getPersistentData().m_128471_("CurseUser"));
        moved.getPersistentData().m_128379_("Player", false);
        moved.getPersistentData().m_128379_("CursedSpirit", true);

        // Mobs are made persistent so a stored spirit does not despawn.
        if (moved instanceof Mob mob) mob.m_21530_();

        // 记录诅咒空间槽位
        player.getPersistentData().m_128347_(SLOT_PREFIX + slot, slot);
        player.getPersistentData().m_128359_(SLOT_PREFIX + slot + "_name", moved.m_7755_().getString());
        player.getPersistentData().m_128347_(SLOT_PREFIX + slot + "_num", 0.0D);

        giveBall(player, moved.m_7755_().getString(), slot);
        player.m_5661_(Component.m_237110_("message.rjjk.geto_absorb_ok", moved.m_7755_().getString()), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(true));
    }

    /**
     * Sends an owned spirit back into storage. It reuses the slot whose _name equals the target's
     * current display name and keeps that slot's stored height, or else claims an empty slot with
     * a random height in [64,128).
     */
    private static void recallOwned(ServerPlayer player, LivingEntity target) {
        ServerLevel dim = player.m_20194_() != null ? player.m_20194_().m_129880_(MANIP_DIM) : null;
        if (dim == null) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_recall_fail"), true);
            return;
        }
        dim.m_8602_(0, 0, true);
        if (player.getPersistentData().m_128459_("friend_num") == 0.0D) {
            player.getPersistentData().m_128347_("friend_num", Math.random());
        }
        // 找到名字匹配的槽位或空闲槽
        double yData = -1.0D;
        String prefix = null;
        // Each index is tested for a name match before emptiness, and the scan stops at the first
        // index that meets either test, so an empty slot below the named one is taken instead.
        for (int i = 1; i <= 10000; i++) {
            if (player.getPersistentData().m_128461_(SLOT_PREFIX + i + "_name").equals(target.m_7755_().getString())) {
                yData = player.getPersistentData().m_128459_(SLOT_PREFIX + i);
                prefix = SLOT_PREFIX + i;
                break;
            }
            if (player.getPersistentData().m_128459_(SLOT_PREFIX + i) == 0.0D) {
                yData = 64.0D + 64.0D * Math.random();
                player.getPersistentData().m_128347_(SLOT_PREFIX + i, yData);
                player.getPersistentData().m_128359_(SLOT_PREFIX + i + "_name", target.m_7755_().getString());
                prefix = SLOT_PREFIX + i;
                break;
            }
        }
        // yData stays -1 only when all 10000 slots are filled and none carries the name.
        if (yData < 0.0D) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_recall_fail"), true);
            return;
        }
        Entity moved = teleportToManipDim(target, dim, yData);
        if (moved == null) {
            player.m_5661_(Component.m_237115_("message.rjjk.geto_recall_fail"), true);
            return;
        }
        // The returned entity is made invulnerable; a mob is also made persistent and has its AI
        // switched off, so it stays idle in storage.
        moved.m_20331_(true);
        if (moved instanceof Mob mob) {
            mob.m_21530_();
            mob.m_21557_(true);
        }
        // prefix is always set when yData is valid, because both loop exits assign it; the slot's
        // _num is reset to 0.
        if (prefix != null) player.getPersistentData().m_128347_(prefix + "_num", 0.0D);
        player.m_5661_(Component.m_237110_("message.rjjk.geto_recall_ok", target.m_7755_().getString()), true);
    }

    /**
     * Returns the lowest index from 1 to 10000 whose base key reads 0, or -1 if there is none.
     */
    private static int findFreeSlot(ServerPlayer player) {
        for (int i = 1; i <= 10000; i++) {
            if (player.getPersistentData().m_128459_(SLOT_PREFIX + i) == 0.0D) return i;
        }
        return -1;
    }

    /**
     * Passes when the player's attack damage exceeds the target's by at least 20, or when the
     * target is at or below a tenth of its max health. Example: 25 against 4 passes on attack
     * (21); 10 against 4 fails that test, so a target with max health 20 must be at 2 health or
     * less.
     */
    private static boolean canAbsorbNonCreative(ServerPlayer player, LivingEntity target) {
        double playerAtk = player.m_21133_(Attributes.f_22281_);
        double targetAtk = target.m_21133_(Attributes.f_22281_);
        if (playerAtk - targetAtk >= 20.0D) return true;
        return target.m_21223_() <= target.m_21233_() * 0.1F;
    }

    /**
     * Moves the target with a teleporter that skips portal search: it arrives at (0, yData, 0)
     * with zero velocity and keeps its yaw and pitch. placeEntity hands control back to the
     * default repositioning, passing true.
     */
    private static Entity teleportToManipDim(LivingEntity target, ServerLevel dim, double yData) {
        return target.changeDimension(dim, new ITeleporter() {
            @Override
            public boolean isVanilla() {
                return false;
            }

            @Override
            public PortalInfo getPortalInfo(Entity ent, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
                return new PortalInfo(new Vec3(0.0D, yData, 0.0D), Vec3.f_82478_, ent.m_146908_(), ent.m_146909_());
            }

            @Override
            public Entity placeEntity(Entity ent, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                return repositionEntity.apply(true);
            }
        });
    }

    /**
     * The ball's tag carries the spirit name, the slot as y_data and the owner's name; if the
     * inventory cannot take the ball, it is dropped at the player.
     */
    private static void giveBall(ServerPlayer player, String nameData, int slot) {
        ItemStack ball = new ItemStack(JujutsucraftModItems.CURSED_SPIRIT_BALL.get());
        ball.m_41784_().m_128359_("name_data", nameData);
        ball.m_41784_().m_128347_("y_data", slot);
        ball.m_41784_().m_128359_("owner_name_data", player.m_7755_().getString());
        if (!player.m_36356_(ball)) player.m_36176_(ball, false);
    }

    private static boolean isGeto(ServerPlayer player) {
        // A one-element array lets the lambda set the result; an absent capability leaves it
        // false.
        final boolean[] result = {false};
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            if (vars.PlayerCurseTechnique == GETO_TECHNIQUE || vars.PlayerCurseTechnique2 == GETO_TECHNIQUE) {
                result[0] = true;
            }
        });
        return result[0];
    }
}
