/*
 * Implements StringCipher with AES: encrypt turns the UTF-8 bytes of the input into ciphertext and
 * returns it as unpadded, unwrapped Base64, and decrypt undoes those steps with the same key. Both
 * methods return null when either argument is null.
 */
package com.veldezo.zendanix.sdk.strongupdate.crypto;

import android.util.Base64;

import com.veldezo.zendanix.sdk.strongupdate.util.HexUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用AES加密字符
 */
public class AesStringCipher implements StringCipher{

    @Override
    public String encrypt(String key, String input) throws Exception {
        if (key != null && input != null) {
            // The key is given as hex and must decode to exactly 16 bytes, which is a 32-character
            // hex string; any other length is rejected before a cipher is built.
            byte[] rawKey = HexUtils.hex2Bin(key);
            if (rawKey.length != 16)
                throw new IllegalArgumentException("key length must be 16.");
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // getBytes here and new String in decrypt both use UTF-8, so any Unicode text comes
            // back unchanged.
            byte[] encrypted = cipher.doFinal(input.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return null;
    }

    @Override
    public String decrypt(String key, String input) throws Exception {
        if (key != null && input != null) {
            var rawKey = HexUtils.hex2Bin(key);
            if (rawKey.length != 16)
                throw new IllegalArgumentException("key length must be 16.");
            var skeySpec = new SecretKeySpec(rawKey, "AES");
            var cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = Base64.decode(input, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
            byte[] original = cipher.doFinal(result);
            return new String(original, "UTF-8");
        }
        return null;
    }
}
