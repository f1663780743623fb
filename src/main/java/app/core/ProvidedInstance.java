/*
 * Marker interface with no methods, returned by InstanceProvider.create.
 */
package app.core;

public interface ProvidedInstance {
}
