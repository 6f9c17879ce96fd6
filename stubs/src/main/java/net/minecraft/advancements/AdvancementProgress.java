// Stand-in for Minecraft 1.20.1's AdvancementProgress: which criteria of one advancement a player has completed.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }

    /** grantProgress */
    public boolean m_8196_(String criterion) { return criteria.contains(criterion) && done.add(criterion); }

    /** revokeProgress */
    public boolean m_8209_(String criterion) { return done.remove(criterion); }
}
