/*
 * Encrypts bytes with an RSA public key built from an embedded X.509 key, splitting input into
 * blocks that fit one RSA operation, and hex-encodes byte arrays for transport.
 */
package com.zenvaro.android.chinapay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 银行认证请求数据的RSA加密(公钥，RSA/ECB/PKCS1Padding，按块加密)
 */
public class RSAUtils {

	/**
	 * 客户端验证用的公钥(X.509，Base64)。这是本工程生成的测试用公钥，
	 * 接入时换成银联前置下发的公钥
	 */
	private static final String VERIFY_KEY_4_CLIENT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDrO+8m6cZtZq4yDn47dfBRsFymUqkrs1oRPmEmXZT8BoMJR+HIKNK1YGXhGWT9hMB/5nXLk2vUCLzPrsT98LYYHv5599k4+RzG5oGxAhiDOEDorgYs3kqeOEpFbqN0GXdvH44eQS7GyMNtuOrOGhfTf2AcfNU9Eoi5Vglhf2VpwQIDAQAB";

	public static PublicKey getVerifyKey4Client() throws Exception {
		// The embedded text is Base64 of the DER-encoded X.509 key, which X509EncodedKeySpec
		// expects.
		byte[] keyBytes = Base64.decode(VERIFY_KEY_4_CLIENT, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	/**
	 * 公钥加密，明文按(密钥字节数 - 11)分块
	 */
	public static byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// For RSA, getOutputSize returns the modulus length in bytes, and PKCS#1 v1.5 padding
		// takes 11 of them; a 1024-bit key gives 128 - 11 = 117 bytes per block.
		int blockSize = cipher.getOutputSize(0) - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each block is encrypted separately and the outputs are concatenated: 200 bytes give two
		// blocks and 256 output bytes. Empty input gives an empty array.
		for (int offset = 0; offset < data.length; offset += blockSize) {
			out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
		}
		return out.toByteArray();
	}

	/**
	 * 字节转大写十六进制串，如 {0x0A, 0xFF} 得 "0AFF"
	 */
	public static String byte2HexStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF stops sign extension, so byte -1 prints as "FF" rather than eight
			// F's.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
