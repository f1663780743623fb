/*
 * Empty marker interface declaring no methods for implementers to supply.
 */
package app.core;

public interface SchemaMarker {
}
