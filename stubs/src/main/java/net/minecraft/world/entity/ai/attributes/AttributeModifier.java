// Stand-in for Minecraft 1.20.1's AttributeModifier: an id'd change to an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
}
