// Stand-in for Minecraft 1.20.1's Item: a kind of item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() { return this; }

    /** Item.Properties */
    public static class Properties {
    }
}
