/*
 * Declares operations on map field values passed as plain Objects: telling frozen from open,
 * freezing, merging two maps, sizing entries and getting read or write views.
 */
package app.core;

import java.util.Map;

public interface MapSchema {
    boolean isImmutable(Object mapObj);

    MapEntryMetadata forMapMetadata(Object source);

    Object newMapField(Object containerObject);

    Object mergeFrom(Object first, Object second);

    Object toImmutable(Object mapObj);

    int entrySize(int fieldNumber, Object mapObj, Object metadata);

    Map mapForRead(Object mapObj);

    Map mapForWrite(Object mapObj);
}
