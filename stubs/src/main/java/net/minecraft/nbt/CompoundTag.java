// Stand-in for Minecraft 1.20.1's CompoundTag: a typed map; a missing key (or one of another type) reads 0, "" or false.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private double number(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    /** contains */
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /** put */
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }
    /** getCompound: a fresh, detached tag when missing */
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public double m_128459_(String key) { return number(key); }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128347_(String key, double value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128473_(String key) { values.remove(key); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    /**
     * Gives Java map text such as {a=1}, unlike Minecraft, whose tags print as SNBT such as {a:1}.
     */
    @Override
    public String toString() { return values.toString(); }
}
