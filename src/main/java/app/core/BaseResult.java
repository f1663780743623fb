/*
 * Empty abstract base type for result classes in this package.
 */
package app.core;

public abstract class BaseResult {
}
