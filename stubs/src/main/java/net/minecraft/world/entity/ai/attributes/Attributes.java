// Stand-in for Minecraft 1.20.1's Attributes: the vanilla attributes the mod and the host use.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20, 1, 1024);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0, 1024);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2, 0, 2048);
    /** ARMOR */
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0, 0, 30);

    private Attributes() {
    }
}
