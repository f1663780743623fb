/*
 * Declares a single check of whether something is currently available.
 */
package app.core;

public interface Availability {
	public boolean isAvailable();
}
