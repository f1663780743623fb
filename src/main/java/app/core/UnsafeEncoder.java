package app.core;

/**
 * The encoder chosen off Android where raw memory access works.
 */
public class UnsafeEncoder extends Utf8Encoder {
}
