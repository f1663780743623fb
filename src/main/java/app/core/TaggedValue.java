/*
 * Immutable record holding a value with its key, label, timestamp and extra text; the constructor
 * throws NullPointerException for a null label, key or value.
 */
package app.core;

import java.util.Objects;

public final class TaggedValue
{
	public final String key;

	public final Object value;

	public final long timestamp;

	public final String label;

	public final String extra;

	public TaggedValue(final String label, final String extra, final String key, final long timestamp, final Object value)
	{
		Objects.requireNonNull(label);
		Objects.requireNonNull(key);
		Objects.requireNonNull(value);

		this.label = label;
		// Only extra is unchecked, so it may be null.
		this.extra = extra;
		this.key = key;
		this.timestamp = timestamp;
		this.value = value;
	}
}
