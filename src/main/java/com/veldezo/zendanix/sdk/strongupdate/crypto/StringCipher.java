package com.veldezo.zendanix.sdk.strongupdate.crypto;

/**
 * 字符串加解密接口
 */
public interface StringCipher {
    /**
     * 使用指定的密钥加密字符
     *
     * @param key   密钥
     * @param input 待加密的字符
     * @return 加密完成使用base64编码后的字符串
     * @throws java.lang.Exception 加密异常, 正确处理时不应该出现
     */
    String encrypt(String key, String input) throws Exception;

    /**
     * 使用指定的密钥解密字符
     */
    String decrypt(String key, String input) throws Exception;
}
