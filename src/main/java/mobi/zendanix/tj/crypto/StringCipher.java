package mobi.zendanix.tj.crypto;

/**
 * 字符串的加解密器接口
 */
public interface StringCipher {

    /**
     * 对字符串加密
     *
     * @param key     加密密钥
     * @param content 加密内容
     * @return 加密字符串
     * @throws Exception
     */
    String encrypt(String key, String content) throws Exception;

    /**
     * 对字符串解密
     *
     * @param key     加密密钥
     * @param content 加密内容
     * @return 原文字符串
     * @throws Exception
     */
    String decrypt(String key, String content) throws Exception;

}
