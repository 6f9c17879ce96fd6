// Stand-in for Minecraft 1.20.1's Inventory: a player's 36 main slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** items */
    public final List<ItemStack> f_35974_ = new ArrayList<>();

    /** add: false when all 36 slots are taken */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_() || f_35974_.size() >= 36) return false;
        return f_35974_.add(stack);
    }
}
