/*
 * Wraps the java.nio UTF-8 coders so that bad input comes back as a result or an exception.
 * isValid answers false, decode throws AppBaseException, and both encode entry points share
 * encodeUtf8Slow.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 validation, decoding and encoding over java.nio; malformed input is reported, never
 * replaced.
 */
public class Utf8Encoder {

    /**
     * limit is an exclusive end, so limit - index bytes are checked. A new decoder reports
     * malformed input by throwing, and that exception becomes false here.
     */
    public boolean isValid(byte[] bytes, int index, int limit) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, limit - index));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    public String decode(byte[] bytes, int index, int size) throws AppBaseException {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, index, size)).toString();
        } catch (CharacterCodingException e) {
            throw new AppBaseException("Invalid UTF-8");
        }
    }

    /**
     * Encodes into output[offset, offset + length) and returns the index after the last byte.
     */
    public int encodeUtf8Into(CharSequence input, byte[] output, int offset, int length) {
        // The wrapped buffer starts at position offset, so the returned position indexes the whole
        // array: three bytes written at offset 4 return 7.
        ByteBuffer buffer = ByteBuffer.wrap(output, offset, length);
        encodeUtf8Slow(input, buffer);
        return buffer.position();
    }

    public void encodeUtf8(CharSequence input, ByteBuffer output) {
        encodeUtf8Slow(input, output);
    }

    public static void encodeUtf8Slow(CharSequence input, ByteBuffer output) {
        CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        CharBuffer chars = CharBuffer.wrap(input);
        // Because endOfInput is true, a trailing lone high surrogate counts as malformed instead
        // of waiting for more input. chars.position() then marks where encoding stopped.
        CoderResult result = encoder.encode(chars, output, true);
        if (result.isMalformed() || result.isUnmappable()) {
            throw new UnpairedSurrogateException(chars.position(), input.length());
        }
        // flush runs only if encode did not overflow; either overflow means the output had too
        // little room.
        if (result.isOverflow() || encoder.flush(output).isOverflow()) {
            throw new ArrayIndexOutOfBoundsException("Not enough space in the output buffer");
        }
    }
}
