package com.peldeno.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The video ids come DES-encrypted and Base64-encoded; JieMa gives back the plain text. */
public class VedioJiaMiTest {

	@Test
	public void jieMaDecryptsWhatTheSameKeyAndCipherEncrypted() throws Exception {
		String cipherText = VedioJiaMi.jdkBase64String(VedioJiaMi.desEncrypt("视频/lesson-42.mp4", "KEY_HERE"));
		assertEquals("视频/lesson-42.mp4", VedioJiaMi.JieMa(cipherText));
		// Text encrypted with another key does not decrypt: JieMa gives "".
		String other = VedioJiaMi.jdkBase64String(VedioJiaMi.desEncrypt("视频/lesson-42.mp4", "OTHERKEY"));
		assertEquals("", VedioJiaMi.JieMa(other));
	}
}
