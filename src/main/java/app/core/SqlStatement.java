package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements both {@link SqlStatementSource} and {@link SqlBinder}.
 */
public class SqlStatement implements SqlStatementSource, SqlBinder {
    /**
     * Pool keyed by capacity holding at most one statement per key; every access synchronizes on
     * the map itself.
     */
    public static final TreeMap statementPool = new TreeMap();
    public final int[] bindTypes;    // 0=unused, 1=null, 2=long, 3=double, 4=String, 5=byte[]
    public final long[] longArgs;
    public final double[] doubleArgs;
    public final String[] stringArgs;
    public final byte[][] blobArgs;

    public int bindCount;

    /**
     * Capacity chosen at construction. Largest index any bindX() may be called with,
     * and the key written on release().
     */
    public final int capacity;

    public volatile String sql;

    /** Construct with the exact bind capacity. */
    public SqlStatement(int bindCountCapacity) {
        this.capacity = bindCountCapacity;
        int size = bindCountCapacity + 1; // 1-indexed binds
        this.bindTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }


    /** Reset state for reuse; does NOT reallocate arrays. */
    public void init(String sql, int bindCount) {
        this.sql = sql;
        this.bindCount = bindCount;
    }

    /**
     * Obtain an instance with capacity >= expectedCapacity, taken from the pool
     * (one per capacity) or newly created. Return it via release().
     */
    public static SqlStatement obtain(String sql, int expectedCapacity) {
        synchronized (statementPool) {
            Map.Entry entry = statementPool.ceilingEntry(expectedCapacity);
            if (entry != null) {
                // ceilingEntry returns smallest capacity >= requested
                statementPool.remove(entry.getKey());
                SqlStatement stmt = (SqlStatement) entry.getValue();
                // bindCount is set to the requested capacity, not the pooled one, so bindTo
                // replays indexes 1 to expectedCapacity.
                stmt.init(sql, expectedCapacity);
                return stmt;
            }
        }
        SqlStatement stmt = new SqlStatement(expectedCapacity);
        stmt.init(sql, expectedCapacity);
        return stmt;
    }

    /**
     * Return this statement to the pool under its construction capacity. Arrays are left
     * dirty (stale entries past bindCount are never read). init() on the next obtain
     * clears metadata. Caller must not retain references and must not double-release.
     */
    public void release() {
        synchronized (statementPool) {
            // put replaces any statement already stored under this capacity, which then leaves the
            // pool.
            statementPool.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Callers must hold the pool lock. Past 15 entries, the largest capacities are dropped down to
     * 10, e.g. 16 entries lose the 6 largest.
     */
    public static void trimPool() {
        if (statementPool.size() > 15) {
            int toRemove = statementPool.size() - 10;
            Iterator it = statementPool.descendingKeySet().iterator();
            while (toRemove-- > 0) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    /**
     * Replays captured binds onto the target.
     */
    @Override
    public void bindTo(SqlBinder target) {
        // Binds are 1-based up to bindCount; slots of type 0 are skipped.
        for (int i = 1; i <= bindCount; i++) {
            switch (bindTypes[i]) {
                case 1: target.bindNull(i); break;
                case 2: target.bindLong(i, longArgs[i]); break;
                case 3: target.bindDouble(i, doubleArgs[i]); break;
                case 4: target.bindString(i, stringArgs[i]); break;
                case 5: target.bindBlob(i, blobArgs[i]); break;
            }
        }
    }

    @Override
    public void bindNull(int index) {
        // Valid indexes run from 1 to capacity; a larger index throws, and index 0 is stored but
        // never replayed.
        bindTypes[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindTypes[index] = 3;
        doubleArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindTypes[index] = 5;
        blobArgs[index] = value;
    }

    /**
     * Does nothing; use release() to return the statement to the pool.
     */
    @Override
    public void close() {}
}
