// Stand-in for the host mod's item register: the host items the mod hands out or checks.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");
    public static final RegistryObject<Item> CURSED_SPIRIT_BALL = REGISTRY.register("cursed_spirit_ball", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SUPREME_MARTIAL_SOLUTION = REGISTRY.register("supreme_martial_solution", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SUKUNA_BODY_CHESTPLATE = REGISTRY.register("sukuna_body_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MAHORAGA_WHEEL_HELMET = REGISTRY.register("mahoraga_wheel_helmet", () -> new Item(new Item.Properties()));
}
