// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        // Empty stacks hold null, not air as in the real class, so getItem may return null.
        this.item = item == null ? null : item.m_5456_();
        this.count = item == null ? 0 : count;
    }

    /** getItem */
    public Item m_41720_() { return item; }
    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }
    /** getTag */
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
