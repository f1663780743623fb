package app.core;

/**
 * Unchecked, so callers are not forced to catch it. Concrete types must subclass it.
 */
public abstract class StoreException extends RuntimeException {

	public StoreException(String string) {
		super(string);
	}

}
