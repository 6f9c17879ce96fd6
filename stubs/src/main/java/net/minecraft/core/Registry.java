// Stand-in for Minecraft 1.20.1's Registry: only named as the type of registry keys here.
package net.minecraft.core;

public interface Registry<T> {
}
