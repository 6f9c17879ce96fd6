// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: the common type of NBT values.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();
}
