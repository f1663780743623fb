/*
 * Pairs SQL text with a callback that binds its parameters to a SqlBinder.
 */
package app.core;

public interface SqlStatementSource {
    String getSql();

    void bindTo(SqlBinder binder);
}
