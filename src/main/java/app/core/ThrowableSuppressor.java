package app.core;

public abstract class ThrowableSuppressor
{
	/**
	 * A shared zero-length array; it holds no elements, so callers cannot alter it.
	 */
	public static final Throwable[] EMPTY_THROWABLES = {};

	// Attaches the second throwable to the first as a suppressed one.
	public abstract void addSuppressed(final Throwable thisThrowable, final Throwable thatThrowable);
}
