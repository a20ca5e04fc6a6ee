package com.zenvaro.android.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密。请求参数 JSON 与返回数据都用同一个 3DES 密钥加密，再由调用方做 Base64。
 * 只用 JDK 的 javax.crypto，不依赖 Android，服务端可直接复用本类解密请求、加密返回。
 *
 * 算法：DESede/ECB/PKCS5Padding，密钥为 KEY 的 24 个 ASCII 字节。
 */
public class SubmitHelper {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final String HMAC_ALGORITHM = "HmacSHA256";

    /**
     * 24 字节 3DES 密钥，客户端与服务端必须一致。
     */
    private static final String KEY = "Zv8#pR2q!Lm7Tx4Wc9Kd1Yh6";

    /**
     * 加密
     *
     * @param src 明文字节(一般为 UTF-8 的 JSON)
     * @return 密文字节
     */
    public static byte[] encryptMode(byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, src);
    }

    /**
     * 解密
     *
     * @param src 密文字节(Base64 解码后)
     * @return 明文字节
     */
    public static byte[] decryptMode(byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, src);
    }

    /**
     * 请求签名：以 token 为密钥，对 "接口路径?key1=value1&key2=value2..." 做 HmacSHA256，返回小写十六进制。
     *
     * @param sortedParams 已按 key 排序的参数，可为 null
     * @param token        登录 token
     * @param api          接口路径，如 "/Apiv8/User/login"
     */
    public static String getHmacSignature(Map<String, Object> sortedParams, String token, String api) {
        StringBuilder base = new StringBuilder(api == null ? "" : api).append('?');
        if (sortedParams != null) {
            boolean first = true;
            for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
                if (!first) {
                    base.append('&');
                }
                base.append(entry.getKey()).append('=').append(entry.getValue());
                first = false;
            }
        }
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec((token == null ? "" : token).getBytes(StandardCharsets.UTF_8), HMAC_ALGORITHM));
            byte[] hash = mac.doFinal(base.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] doFinal(int mode, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), ALGORITHM));
            return cipher.doFinal(src);
        } catch (GeneralSecurityException e) {
            // 密文损坏或密钥不符时抛出非受检异常，调用方按解析失败处理
            throw new IllegalStateException("SubmitHelper " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
