/*
 * Pairs a size with a byte array and compares both by value, so equal contents give equal hashes
 * and can act as the same map key.
 */
package app.core;

import java.util.Arrays;

public final class KeyedBytes {
    public final int size;
    public final byte[] bytes;
    public KeyedBytes(int size, byte[] bytes) {
        this.size = size;
        this.bytes = bytes;
    }
    @Override public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof KeyedBytes)) return false;
        final KeyedBytes other = (KeyedBytes) o;
        // Arrays are compared by contents. The constructor keeps the caller's array as is, so
        // later writes to it change equality and hash.
        return size == other.size && Arrays.equals(bytes, other.bytes);
    }
    @Override public final int hashCode() {
        int result = 17;
        result = 31 * result + size;
        result = 31 * result + Arrays.hashCode(bytes);
        return result;
    }
}
