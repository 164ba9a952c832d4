/*
 * Offers DES encryption and decryption between UTF-8 strings and bytes, plus Base64 conversion
 * using the JDK's sun.misc codecs. Bytes from desEncrypt turned into text by jdkBase64String can
 * be read back by JieMa, which decodes and decrypts with its built-in key.
 */
package com.peldeno.view;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class VedioJiaMi {

	/**
	 * ECB mode encrypts each 8-byte block independently with no IV, and PKCS5 padding rounds up to
	 * the next block, so 5 bytes give 8 and 8 give 16; returns null if either argument is null.
	 */
	public static byte[] desEncrypt(String plainText, String key) throws Exception {
		byte[] encrypt = null;
		if (plainText != null && key != null) {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "DES"));// 参数:工作模式：加密模式，
			// 对称秘钥的key，“DES”算法
			encrypt = cipher.doFinal(plainText.getBytes("utf-8"));// 加密文本的转为字节数组
		}
		return encrypt;
	}

	/**
	 * Returns null when either argument is null; a wrong key or damaged input usually fails
	 * padding checks and throws.
	 */
	public static String desDecrypt(byte[] encryptText, String key) throws Exception {
		String decoder = null;
		if (encryptText != null && key != null) {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "DES"));
			byte[] decrypt = cipher.doFinal(encryptText);// 解密字节数据
			decoder = new String(decrypt, "utf-8");
		}
		return decoder;
	}

	/**
	 * jdk自带,字节转化为字符串
	 * 
	 * @param key
	 *            字节数组
	 */
	public static String jdkBase64String(final byte[] key) {
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode(key);
	}

	/**
	 * jdk自带,字符串转化成字节
	 * 
	 * @param encryptKey
	 *            字节字符串
	 */
	public static byte[] jdkBase64Decoder(final String encryptKey) throws IOException {
		BASE64Decoder decoder = new BASE64Decoder();
		return decoder.decodeBuffer(encryptKey);
	}

	/**
	 * 解密Base64编码的密文,失败时返回空字符串
	 */
	public static String JieMa(String id) {
		String JamId = "";
		try {
			// The Base64 text is decoded first, then the bytes are decrypted, and any exception
			// from either step leaves the initial value.
			JamId = desDecrypt(jdkBase64Decoder(id), "KEY_HERE");
		} catch (Exception e) {
		}

		return JamId;
	}
}
