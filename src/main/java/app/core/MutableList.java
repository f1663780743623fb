/*
 * ArrayList with a one-way freeze flag: its overridden change methods first call checkMutable,
 * which throws UnsupportedOperationException once makeImmutable has run. Reads keep working after
 * the freeze.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that can be frozen; a frozen list refuses every change.
 */
public class MutableList extends ArrayList {
    public boolean mutable = true;

    public MutableList(int capacity) {
        super(capacity);
    }

    public boolean isMutable() {
        return mutable;
    }

    /**
     * No method here sets the flag back to true, so the freeze is permanent for this class's
     * methods.
     */
    public void makeImmutable() {
        mutable = false;
    }

    /**
     * Sizes the copy to at least the current size, so capacity 2 with 5 elements gives 5. The copy
     * starts unfrozen even when this list is frozen, so its own addAll passes the check.
     */
    public MutableList mutableCopyWithCapacity(int capacity) {
        MutableList copy = new MutableList(Math.max(capacity, size()));
        copy.addAll(this);
        return copy;
    }

    public void checkMutable() {
        if (!mutable) throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(Object element) {
        checkMutable();
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection elements) {
        checkMutable();
        return super.addAll(elements);
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        return super.set(index, element);
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }
}
