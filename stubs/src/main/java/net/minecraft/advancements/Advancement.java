// Stand-in for Minecraft 1.20.1's Advancement: its criteria (the id is its key in ServerAdvancementManager).
package net.minecraft.advancements;

import java.util.Set;

public class Advancement {
    private final Set<String> criteria;

    public Advancement(Set<String> criteria) {
        this.criteria = criteria;
    }

    /** getCriteria (names) */
    public Set<String> criteria() { return criteria; }
}
