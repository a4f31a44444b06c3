/*
 * AutoCloseable value whose close declares no checked exception, with isClosed reporting its
 * state.
 */
package com.e1c.g5rt.types.vals;

public interface IG5Closeable extends AutoCloseable, IG5TypeHolder {
    boolean isClosed();

    @Override
    void close();
}
