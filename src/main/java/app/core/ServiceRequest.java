/*
 * Marker interface: it declares no methods, so implementing it adds only the type itself.
 */
package app.core;

public interface ServiceRequest {
}
