/*
 * A Resolver whose resolve returns null for every id and url, shared through INSTANCE.
 */
package app.core;

public final class NullResolver implements Resolver {
    public static final Resolver INSTANCE = new NullResolver();

    @Override
    public final String resolve(String id, String url) {
        return null;
    }
}
