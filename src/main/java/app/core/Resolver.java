/*
 * Single-method contract that turns an id and a URL into a string.
 */
package app.core;

public interface Resolver {
    String resolve(String id, String url);
}
