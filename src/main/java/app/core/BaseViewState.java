/*
 * Abstract class with no members, usable only as a common supertype.
 */
package app.core;

public abstract class BaseViewState {
}
