// Stand-in for Minecraft 1.20.1's Component: chat text, literal or translatable.
package net.minecraft.network.chat;

public interface Component {
    /** The text as a player reads it: translatable keys resolved through the language files. */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
