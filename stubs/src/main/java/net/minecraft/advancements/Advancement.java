// Stand-in for Minecraft 1.20.1's Advancement: its criteria (the id is its key in ServerAdvancementManager).
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.criteria = criteria;
    }

    /** getCriteria (names) */
    public Set<String> criteria() { return criteria; }
}
