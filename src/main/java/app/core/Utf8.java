/*
 * Provides static UTF-8 helpers. Validation, decoding and encoding delegate to one shared encoder
 * chosen once in the static initializer. encodedLength counts bytes itself. The state helpers pack
 * the bytes of an incomplete sequence into one int, or return -1 when a byte fails its check.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Utf8 {
    public static final Utf8Encoder encoder;

    public static int leadByte(int codePoint) {
        return Utf8.checkLeadByte(codePoint);
    }

    /**
     * The lead byte sits at leadIndex - 1, and limit - leadIndex more bytes (0 to 2) follow it.
     * Any other count throws AssertionError.
     */
    public static int incompleteSequenceState(byte[] bytes, int leadIndex, int limit) {
        int leadByte = bytes[leadIndex - 1];
        switch (limit - leadIndex) {
            case 0: {
                return Utf8.checkLeadByte(leadByte);
            }
            case 1: {
                return Utf8.twoByteState(leadByte, bytes[leadIndex]);
            }
            case 2: {
                return Utf8.threeByteState(leadByte, bytes[leadIndex], bytes[leadIndex + 1]);
            }
        }
        throw new AssertionError();
    }

    public static int checkLeadByte(int value) {
        return value > -12 ? -1 : value;
    }

    /**
     * Shifts bind tighter than ^, so this is byte1 ^ (byte2 << 8). Example: (-20, -100) passes
     * both checks and gives -20 ^ -25600 = 25580, because the sign bits cancel out.
     */
    public static int twoByteState(int byte1, int byte2) {
        if (byte1 > -12 || byte2 > -65) {
            return -1;
        }
        return byte1 ^ byte2 << 8;
    }

    public static int threeByteState(int byte1, int byte2, int byte3) {
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            return -1;
        }
        return byte1 ^ byte2 << 8 ^ byte3 << 16;
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return encoder.isValid(bytes, 0, bytes.length);
    }

    public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        return encoder.isValid(bytes, index, limit);
    }

    public static String decodeUtf8(byte[] bytes, int index, int byteCount) throws AppBaseException {
        return encoder.decode(bytes, index, byteCount);
    }

    /**
     * The count starts at one byte per char. (127 - c) >>> 31 adds 1 for chars 0x80 to 0x7FF, and
     * chars from 0x800 add 2. A valid surrogate pair adds 2 and skips both chars, making four
     * bytes. Example "aé€": 3 + 0 + 1 + 2 = 6.
     */
    public static int encodedLength(CharSequence sequence) {
        int length = sequence.length();
        int index = 0;
        while (index < length && sequence.charAt(index) < '\u0080') {
            ++index;
        }
        int utf8Length = length;
        while (index < length) {
            char c = sequence.charAt(index);
            if (c < '\u0800') {
                utf8Length += 127 - c >>> 31;
                ++index;
                continue;
            }
            int utf16Length = sequence.length();
            while (index < utf16Length) {
                char codePoint = sequence.charAt(index);
                if (codePoint < '\u0800') {
                    utf8Length += 127 - codePoint >>> 31;
                    ++index;
                    continue;
                }
                utf8Length += 2;
                if ('\ud800' <= codePoint && codePoint <= '\udfff') {
                    // A code point below 65536 here means a lone surrogate: either a low one, or a
                    // high one with no low after it.
                    if (Character.codePointAt(sequence, index) < 65536) {
                        throw new UnpairedSurrogateException(index, utf16Length);
                    }
                    ++index;
                }
                ++index;
            }
            break;
        }
        // The sum can only fall below length after int overflow, so the message adds 2^32 to show
        // the wrapped count.
        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long) utf8Length + 0x100000000L));
        }
        return utf8Length;
    }

    public static int encodeUtf8Into(CharSequence input, byte[] output, int offset, int length) {
        return encoder.encodeUtf8Into(input, output, offset, length);
    }

    public static void encodeUtf8(CharSequence input, ByteBuffer byteBuffer) {
        // Heap buffers are written through their backing array, direct buffers by the encoder
        if (byteBuffer.hasArray()) {
            // encodeUtf8Into receives an absolute index into the backing array. Its result, minus
            // arrayOffset, becomes the new position.
            int arrayOffset = byteBuffer.arrayOffset();
            ((Buffer) byteBuffer).position(encodeUtf8Into(input, byteBuffer.array(),
                    byteBuffer.position() + arrayOffset, byteBuffer.remaining()) - arrayOffset);
            return;
        }
        if (byteBuffer.isDirect()) {
            encoder.encodeUtf8(input, byteBuffer);
            return;
        }
        // Buffers with no accessible array that are not direct, such as read-only heap buffers,
        // are encoded here.
        Utf8Encoder.encodeUtf8Slow(input, byteBuffer);
    }

    static {
        // UnsafeEncoder is chosen only when MemoryAccessor is available with array access and the
        // platform is not Android; in every other case SafeEncoder is used.
        encoder = MemoryAccessor.isAvailable() && MemoryAccessor.hasArrayAccess() && !PlatformSupport.isAndroid() ? new UnsafeEncoder() : new SafeEncoder();
    }

    /**
     * partialState, twoByteStateOf and threeByteStateOf only forward to the state helpers above.
     */
    public static int partialState(byte[] input, int leadIndex, int limit) {
        return Utf8.incompleteSequenceState(input, leadIndex, limit);
    }

    public static int twoByteStateOf(int b, int b1) {
        return Utf8.twoByteState(b, b1);
    }

    public static int threeByteStateOf(int b, int b1, int b2) {
        return Utf8.threeByteState(b, b1, b2);
    }
}
