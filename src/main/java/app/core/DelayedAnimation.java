package app.core;

/**
 * The pending animation of a visibility change.
 */
public class DelayedAnimation {
}
