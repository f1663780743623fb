/*
 * Declares operations on list fields addressed by a raw field offset inside a target object, so
 * subclasses choose how the lists are stored. No behaviour is implemented here.
 */
package app.core;

import java.util.List;

/**
 * Merges, clears and opens for writing the list field at a raw offset of a message object.
 */
public abstract class FieldSchema {
    public FieldSchema(SchemaMarker marker) {
    }

    public abstract void merge(Object destinationObj, Object sourceObj, long fieldOffset);

    public abstract void clear(Object target, long fieldOffset);

    public abstract List mutableListAt(Object target, long fieldOffset);
}
