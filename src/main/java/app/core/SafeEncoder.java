package app.core;

/**
 * The encoder used where raw memory access is not available.
 */
public class SafeEncoder extends Utf8Encoder {
}
