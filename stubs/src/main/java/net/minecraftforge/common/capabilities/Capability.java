// Stand-in for Forge's Capability: a named kind of data attached to game objects.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
