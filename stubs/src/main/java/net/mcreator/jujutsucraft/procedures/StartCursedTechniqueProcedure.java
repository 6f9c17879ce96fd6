// Stand-in for the host mod's StartCursedTechniqueProcedure: casting spends the selected technique's cost of cursed energy.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StartCursedTechniqueProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(vars -> vars.PlayerCursePower -= vars.PlayerSelectCurseTechniqueCost);
        }
    }
}
