/*
 * Handles list-valued fields that are read and written directly at a memory offset inside an
 * object through MemoryAccessor. Merge appends the source list to the destination, copying a
 * frozen destination first. mutableListAt swaps a frozen list for a growable copy and writes it
 * back before returning it, so callers may add to the result.
 */
package app.core;

import java.util.List;

public final class RepeatedListSchema extends FieldSchema {

    public RepeatedListSchema() {
        super(null);
    }
    public RepeatedListSchema(SchemaMarker unused) { this(); }

    /**
     * Reads the reference stored at a raw field offset; the cast assumes that slot holds a
     * MutableList.
     */
    public static MutableList readList(Object container, long fieldOffset) {
        return (MutableList) MemoryAccessor.getObject(container, fieldOffset);
    }

    // ── FieldSchema contract ──────────────────────────────────────────────

    @Override
    public final void merge(Object destinationObj, Object sourceObj, long fieldOffset) {
        MutableList dest = readList(destinationObj, fieldOffset);
        MutableList src  = readList(sourceObj,      fieldOffset);

        int destSize = dest.size();
        int srcSize  = src.size();

        // Appending happens only when both lists hold items, so an empty source leaves the
        // destination as it was.
        if (destSize > 0 && srcSize > 0) {
            MutableList tracked = dest;
            if (!tracked.isMutable()) {
                tracked = tracked.mutableCopyWithCapacity(destSize + srcSize);
            }
            tracked.addAll(src);
            dest = tracked;
        }

        // An empty destination receives the source list object itself, so both objects then share
        // it. For example, sizes 0 and 3 store src, while sizes 2 and 3 store the merged list of
        // 5.
        MemoryAccessor.putObject(destinationObj, fieldOffset, destSize > 0 ? dest : src);
    }

    @Override
    public final void clear(Object target, long fieldOffset) {
        // Freezes the stored list in place; its elements are kept.
        readList(target, fieldOffset).makeImmutable();
    }

    @Override
    public final List mutableListAt(Object target, long fieldOffset) {
        MutableList list = readList(target, fieldOffset);
        if (!list.isMutable()) {
            int size = list.size();
            // An empty list starts with capacity 10 and any other list doubles, so a frozen list
            // of 4 becomes a mutable copy with room for 8, stored back so later calls reuse it.
            int newCapacity = size == 0 ? 10 : size << 1;
            list = list.mutableCopyWithCapacity(newCapacity);
            MemoryAccessor.putObject(target, fieldOffset, list);
        }
        return list;
    }
}
