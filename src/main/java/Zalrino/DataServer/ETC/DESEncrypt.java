/*
 * Encrypts bytes with DES under the given key and returns the ciphertext as a Base64 string, so it
 * can be written as text.
 */
package Zalrino.DataServer.ETC;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESEncrypt
{
//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	// DES로 암호화하여 Base64 문자열로 돌려준다.
	public static String fnEncrypt(byte[] Data, byte[] Key) throws Exception
	{
		// DESKeySpec uses the first 8 bytes of Key and throws InvalidKeyException when Key has
		// fewer than 8.
		DESKeySpec dks = new DESKeySpec(Key);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		SecretKey sk = skf.generateSecret(dks);

		// The bare name "DES" leaves mode and padding to the provider defaults, so the decrypting
		// side must use the same defaults.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE,sk);
		return Base64.getEncoder().encodeToString(cipher.doFinal(Data));
	}
}
