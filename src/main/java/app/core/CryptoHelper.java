/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding under a single key shared across the
 * process. The key is derived once and cached, and each encryption uses a fresh IV, which is
 * written in front of the ciphertext before Base64 encoding. decrypt reverses that layout, so both
 * sides have to agree on it.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import in.nic.kerala.election.libs.natives.LinkToNative;

/**
 * The one cipher of the app and its backend: request tokens, encrypted replies and stored prefs.
 * AES-CBC with a random IV carried in front of the ciphertext, as Base64 text. The key is derived
 * from LinkToNative.linkTo(1). No method throws: a value that cannot be handled gives "".
 */
public class CryptoHelper {

    /**
     * Cached after the first getKey call and shared by every instance.
     */
    public static SecretKeySpec key;

    /**
     * Synchronized so concurrent first calls compute and store the key only once. SHA-256 gives 32
     * bytes, so the key is AES-256.
     */
    public static synchronized SecretKeySpec getKey() throws Exception {
        if (key == null) {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(LinkToNative.linkTo(1).getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(hash, "AES");
        }
        return key;
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call means the same text encrypts to a different output
            // each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Example: a 5 byte text pads to one 16 byte block, so out is 16 + 16 = 32 bytes and
            // Base64 gives 44 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    public String decrypt(String text) {
        try {
            // Trimmed so surrounding whitespace or newlines do not break Base64 decoding.
            byte[] in = Base64.getDecoder().decode(text.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV; input shorter than 16 bytes, bad padding or a wrong
            // key throws and yields "".
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
