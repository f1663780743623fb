/*
 * Empty abstract base type for event classes in this package.
 */
package app.core;

public abstract class BaseEvent {

}
