// Stand-in host: the README's example. It plays the host's part once — loads the mod, starts a server, logs one player in, has the player
// right-click one plain mob, ticks the server 20 times — and prints what the mod did. Arguments: technique id (default 18), game mode (default creative).
package standin;

import java.util.Locale;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class Example {
    /** The host classes the mod's mixins go into; Mixin weaves them as they load. */
    private static final String[] TARGETS = {
        "net.mcreator.jujutsucraft.procedures.RangeAttackProcedure", "net.mcreator.jujutsucraft.procedures.ReturnEntitySizeProcedure",
        "net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure", "net.mcreator.jujutsucraft.entity.SukunaPerfectEntity",
        "net.mcreator.jujutsucraft.procedures.SummonBathynomusProcedure", "net.mcreator.jujutsucraft.procedures.UnlimitedVoidActiveProcedure"};

    private Example() {
    }

    public static void main(String[] args) throws ClassNotFoundException {
        double technique = args.length > 0 ? Double.parseDouble(args[0]) : 18;
        GameType mode = args.length > 1 ? GameType.valueOf(args[1].toUpperCase(Locale.ROOT)) : GameType.CREATIVE;

        // 1. the loader's part
        ModLoader.Loaded mod = ModLoader.load();
        System.out.println("loaded " + mod.modId() + " (" + mod.modClasses().get(mod.modId()) + ")");
        printKeys("mob effects", ForgeRegistries.MOB_EFFECTS, mod.modId());
        printKeys("particle types", ForgeRegistries.PARTICLE_TYPES, mod.modId());
        printKeys("entity types", ForgeRegistries.ENTITY_TYPES, mod.modId());
        NetworkRegistry.channels().forEach((name, channel) -> System.out.println("channel " + name + " " + channel.messageTypes()));
        System.out.println("on the game bus: " + mod.forgeSubscribers());
        // Naming each target here forces it to load, so the agent weaves it now and the mixin list
        // printed next is already complete. In the game, a target is woven only when something
        // first uses it.
        for (String target : TARGETS) Class.forName(target);
        MixinStandIn.applied().forEach(m -> System.out.println("mixin " + m));

        // 2. the server and one player
        MinecraftServer server = new MinecraftServer(ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation("jujutsucraft:cursed_spirit_manipulation_dimension")));
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, "Player");
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> vars.PlayerCurseTechnique = technique);
        player.m_143403_(mode);
        server.m_6846_().placeNewPlayer(player);
        System.out.println("player: technique " + technique + ", " + mode + "; the client received expansion "
                + cn.lanvovik.realistic_jujutsu_kaisen_1785762679.network.TechniqueExpansionStatePacket.isClientEnabled());

        // 3. one plain mob, one right-click, 20 ticks
        Entity mob = EntityType.f_20501_.m_20592_(overworld, null, null, new BlockPos(2, 0, 0), MobSpawnType.COMMAND, false, false);
        System.out.println("right-click on " + mob.m_7755_().getString() + ": " + player.m_36157_(mob, InteractionHand.MAIN_HAND));
        // Each tick's time-left check always answers true. The game's server instead asks whether
        // the tick is still within its time budget.
        for (int i = 0; i < 20; i++) server.m_5705_(() -> true);

        player.actionBarMessages.forEach(m -> System.out.println("action bar: " + m.getString()));
        player.chatMessages.forEach(m -> System.out.println("chat: " + m.getString()));
        System.out.println("mob: in " + mob.m_9236_().m_46472_().m_135782_() + " at " + mob.m_20182_() + ", tags " + mob.getPersistentData());
        for (ItemStack stack : player.m_150109_().f_35974_) {
            System.out.println("inventory: " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + stack.m_41783_());
        }
    }

    private static void printKeys(String what, IForgeRegistry<?> registry, String namespace) {
        System.out.println(what + ": " + registry.getKeys().stream().filter(k -> k.m_135827_().equals(namespace)).sorted().toList());
    }
}
