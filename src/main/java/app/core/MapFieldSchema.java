/*
 * Implements MapSchema for MutableMap values by casting each Object argument to MutableMap, so
 * passing any other type fails with ClassCastException. Merging copies an immutable target before
 * writing into it, and toImmutable freezes the map in place. Callers must therefore keep the
 * object each method returns rather than the one they passed in.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class MapFieldSchema implements MapSchema {

    @Override
    public final boolean isImmutable(Object mapObj) {
        MutableMap map = (MutableMap) mapObj;
        return !map.isMutable();
    }

    @Override
    public final MapEntryMetadata forMapMetadata(Object source) {
        throw new NoSuchMethodError();
    }

    @Override
    public final Object newMapField(Object containerObject) {
        return MutableMap.emptyMap().mutableCopy();
    }

    @Override
    public final Object mergeFrom(Object first, Object second) {
        MutableMap target = (MutableMap) first;
        MutableMap source = (MutableMap) second;
        MutableMap result = target;
        // An empty source returns the target unchanged, even when the target is immutable.
        if (!source.isEmpty()) {
            // A frozen target is never written; a mutable copy takes the merged entries and is
            // returned, while the original map stays as it was.
            if (!target.isMutable()) {
                result = target.mutableCopy();
            }
            result.mergeFrom(source);
        }
        return result;
    }

    @Override
    public final Object toImmutable(Object mapObj) {
        ((MutableMap) mapObj).makeImmutable();
        // The object passed in is returned, now frozen, rather than a new map.
        return mapObj;
    }

    @Override
    public final int entrySize(int fieldNumber, Object mapObj, Object metadata) {
        MutableMap map = (MutableMap) mapObj;
        // An empty map sizes to 0 without reading any entry.
        if (map.isEmpty()) return 0;
        int size = 0;
        Iterator iterator = map.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            throw new NoSuchMethodError();
        }
        return size;
    }

    @Override
    public final Map mapForRead(Object mapObj) {
        return (MutableMap) mapObj;
    }

    @Override
    public final Map mapForWrite(Object mapObj) {
        return (MutableMap) mapObj;
    }
}
