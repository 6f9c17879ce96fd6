// Stand-in for Minecraft 1.20.1's AttributeInstance: an entity's base value and modifiers for one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22115_() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public double m_22135_() {
        // Modifiers are ignored here; the real value applies them before clamping.
        return attribute.m_6740_(baseValue);
    }
}
