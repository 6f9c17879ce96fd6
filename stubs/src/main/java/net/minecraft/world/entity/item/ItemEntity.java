// Stand-in for Minecraft 1.20.1's ItemEntity: a dropped item stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /**
     * Only stored here; Minecraft's ItemEntity also syncs the stack to clients.
     */
    private ItemStack stack = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** setItem */
    public void m_32045_(ItemStack stack) { this.stack = stack; }
}
