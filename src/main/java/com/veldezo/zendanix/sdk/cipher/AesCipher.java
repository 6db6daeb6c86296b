/*
 * Implements the string cipher with AES. The key string is turned into raw bytes by hex2Bin and
 * must yield exactly 16 of them. Plain text is encrypted from its UTF-8 bytes, and the ciphertext
 * is returned as Base64 without padding or line wraps. Decrypt reverses each step in the opposite
 * order, so text made by encrypt comes back only with the same key. A null key or null input
 * returns null instead of throwing.
 */
package com.veldezo.zendanix.sdk.cipher;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.sdk.util.BinHexConverter;

/**
 *
 * AES加密
 *
 */
public class AesCipher implements StringCipher {

	@Override
    public String encrypt(String key, String src) throws Exception {
		if (key == null || src == null) {
			return null;
		}
    	byte[] raw = BinHexConverter.hex2Bin(key);
    	// Only a 16-byte result is accepted, so AES runs with a 128-bit key; any other length
    	// fails before any cipher work.
    	if (raw.length != 16) {
        	throw new IllegalArgumentException("key length must be 16.");
        }
    	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    	// The transformation names only the algorithm, so mode and padding are the provider
    	// defaults; decrypt requests the same string, so both sides match.
    	Cipher cipher = Cipher.getInstance("AES");
    	cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
    	byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));
    	// Decrypt passes these same Base64 flags, so the unpadded, unwrapped text decodes back to
    	// the same bytes.
    	String result = Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
    	return result;
    }

	@Override
    public String decrypt(String key, String dst) throws Exception {
		if (key == null || dst == null) {
			return null;
		}
    	byte[] raw = BinHexConverter.hex2Bin(key);
    	if (raw.length != 16) {
        	throw new IllegalArgumentException("key length must be 16.");
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] encrypted = Base64.decode(dst, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE);
        byte[] original = cipher.doFinal(encrypted);
        String originalString = new String(original, "UTF-8");
        return originalString;
    }
}
