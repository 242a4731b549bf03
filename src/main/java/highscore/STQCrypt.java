package highscore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a high-score submission for the server: AES-128 in CBC mode with a key made from the
 * first 16 bytes of the SHA-256 of the key string. The random IV goes in front of the cipher
 * text, and both are written in hex so that the result is safe in a URL query.
 */
public class STQCrypt
{
	private final SecretKeySpec _key;

	public STQCrypt(String key)
	{
		try
		{
			// The key string is hashed as UTF-8; its first 16 bytes make a 128-bit AES key.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			_key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
		}
		catch (GeneralSecurityException e)
		{
			throw new RuntimeException(e);
		}
	}

	public String encrypt(String data)
	{
		try
		{
			// A fresh random IV on each call makes the same data encrypt differently each time.
			// The receiver takes the first 32 hex digits as the IV.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, _key, new IvParameterSpec(iv));
			// PKCS5 padding fills whole 16-byte blocks: 5 bytes become 16, and 16 bytes become 32.
			byte[] body = c.doFinal(data.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte[] part : new byte[][] { iv, body })
				for (byte b : part)
					hex.append(String.format("%02x", b));
			return hex.toString();
		}
		catch (GeneralSecurityException e)
		{
			throw new RuntimeException(e);
		}
	}
}
