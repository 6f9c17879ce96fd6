// Stand-in for Minecraft 1.20.1's EntityGetter: finding entities in a box.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** getEntities: every entity but {@code except} whose box meets {@code box} */
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate);

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : m_6249_(null, box, type::isInstance)) {
            T typed = type.cast(entity);
            if (predicate.test(typed)) found.add(typed);
        }
        return found;
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }
}
