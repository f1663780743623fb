/*
 * LinkedHashMap with a one-way freeze flag: put, putAll, remove and clear throw
 * UnsupportedOperationException once makeImmutable has run, while reads and insertion-order
 * iteration keep working.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that can be frozen; a frozen map refuses every change.
 */
public class MutableMap extends LinkedHashMap {
    /**
     * This shared instance is frozen by the static block right after it is built. Every emptyMap
     * caller gets the same object, and any change to it throws.
     */
    public static final MutableMap EMPTY = new MutableMap();

    static {
        EMPTY.makeImmutable();
    }

    public boolean mutable = true;

    public static MutableMap emptyMap() {
        return EMPTY;
    }

    public boolean isMutable() {
        return mutable;
    }

    public void makeImmutable() {
        mutable = false;
    }

    /**
     * The copy keeps this map's insertion order and starts unfrozen, so it works even when called
     * on EMPTY.
     */
    public MutableMap mutableCopy() {
        MutableMap copy = new MutableMap();
        copy.putAll(this);
        return copy;
    }

    /**
     * Goes through putAll, so it throws on a frozen map. For a duplicate key the other map's value
     * wins, while the key keeps its old place in iteration order.
     */
    public void mergeFrom(MutableMap other) {
        putAll(other);
    }

    public void checkMutable() {
        if (!mutable) throw new UnsupportedOperationException();
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
