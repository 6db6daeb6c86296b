/*
 * Implements StringCipher with AES. Encrypt encodes the text as UTF-8, encrypts it with the 16
 * bytes from KeyBytes.toBytes, and emits Base64 without padding or line breaks. Decrypt reverses
 * those steps in the opposite order.
 */
package mobi.zendanix.tj.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.tj.util.KeyBytes;

/**
 * AES 加密和解密
 */
public class AesCipher implements StringCipher {

    @Override
    public String encrypt(String key, String content) throws Exception {
        // A null key or content yields null instead of an exception, so callers must handle a null
        // result.
        if (key == null || content == null) {
            return null;
        }
        byte[] bytes = KeyBytes.toBytes(key);
        // Only a 16-byte key is accepted, which fixes the AES key size at 128 bits.
        if (bytes.length != 16) {
            throw new IllegalArgumentException("key length must be 16.");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
    }

    @Override
    public String decrypt(String key, String content) throws Exception {
        if (key == null || content == null) {
            return null;
        }
        byte[] bytes = KeyBytes.toBytes(key);
        if (bytes.length != 16) {
            throw new IllegalArgumentException("key length must be 16.");
        }

        SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // Decoding uses the same flag set as encrypt so its output round-trips. A failure in
        // decoding or in doFinal is not caught here and propagates to the caller.
        byte[] encrypted = Base64.decode(content, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original, "UTF-8");
    }

}
