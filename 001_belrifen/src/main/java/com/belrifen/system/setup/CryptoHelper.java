/*
 * Encrypts text to a Base64 string and back with AES. Both directions derive the key the same way,
 * so decrypt reverses encrypt.
 */
package com.belrifen.system.setup;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra (AES, Base64) os valores de controle que o servidor guarda fora do banco, como a data de expiracao do trial.
 */
public class CryptoHelper {

	private static final String ALGORITHM = "AES";
	private static final String SEED = CryptoHelper.class.getName();

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, key());
			// Text is encoded as UTF-8 before encryption, and decrypt turns the bytes back with
			// UTF-8.
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, key());
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		// The key is the first 16 bytes of the SHA-256 digest of the class's fully qualified name,
		// giving a 128-bit AES key. It stays the same across runs but changes if the class is
		// renamed or moved.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), ALGORITHM);
	}
}
