package kr.co.velvador.flyingsushig.util;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding ScoreConnect puts on the values it sends to the score server: AES with a key made
 * from the package name, in Base64. exec("e", value, context) encodes; a missing value encodes as
 * the empty string.
 */
public class EncryptDecrypt {
	private static EncryptDecrypt instance = new EncryptDecrypt();

	public static EncryptDecrypt getInstance() {
		return instance;
	}

	public String exec(String mode, String value, Context context) throws Exception {
		// MD5 gives 16 bytes, so the key is AES-128 and the same on every install of this package.
		byte[] key = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// NO_WRAP keeps the Base64 on one line, with no newline inside the value sent.
		return Base64.encodeToString(cipher.doFinal((value == null ? "" : value).getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
