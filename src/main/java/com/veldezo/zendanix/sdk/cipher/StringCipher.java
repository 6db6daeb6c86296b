/*
 * Keyed two-way string encryption; AesCipher implements it, and its decrypt takes what its encrypt
 * returned.
 */
package com.veldezo.zendanix.sdk.cipher;

public interface StringCipher {

	String encrypt(String key, String src) throws Exception;
	
	String decrypt(String key, String dst) throws Exception;

}
