// Stand-in for the Minecraft 1.20.1 / Forge 47 API, not their code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Numbers, booleans and strings are kept as plain values, nested tags as tags. */
public class CompoundTag implements Tag {
    /**
     * The get method returns these plain objects, not Tag instances as in Minecraft.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putLong */
    public void m_128356_(String key, long value) { values.put(key, value); }

    /** putString */
    public void m_128359_(String key, String value) { values.put(key, value); }

    /** put */
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }

    /** putBoolean */
    public void m_128379_(String key, boolean value) { values.put(key, value); }

    /** putInt */
    public void m_128405_(String key, int value) { values.put(key, value); }

    /** contains */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** get */
    public Object m_128423_(String key) { return values.get(key); }

    /** getInt */
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    /** getLong */
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    /** getString */
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** getCompound */
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    /** getList */
    public ListTag m_128437_(String key) { return values.get(key) instanceof ListTag t ? t : new ListTag(); }

    /** getBoolean */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    /** remove */
    public void m_128473_(String key) { values.remove(key); }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    /**
     * The text here is Java's map form, such as {a=1}, not Minecraft's SNBT form, such as {a:1}.
     */
    @Override public String m_7916_() { return values.toString(); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return m_7916_(); }
}
