/*
 * Encrypts and decrypts byte arrays and strings with AES, using a key unique to each install.
 * Before encryption, the plaintext gets a 16-byte decimal length header, which lets decrypt cut
 * away the padding by keeping exactly that many bytes. The key seed combines fixed text, a string
 * resource and a random six-digit number that is stored in the package's SharedPreferences on
 * first use. That seed goes through PackedHexDecoder, and the result is cached in the singleton.
 * Strings are Base64-encoded before encryption, and the cipher text is Base64-encoded again.
 */
package com.calnotia.crush.bubbles.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnotia.crush.bubbles.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SecureStore {

	private Cipher cipher;
	private static SecureStore instance;
	private byte[] keySeed, aesKey;
	private static Context appContext;
	private static SharedPreferences prefs;
	/**
	 * This name is appended to the package name to form the preference key that holds the random
	 * part of the seed.
	 */
	private final String partKeyName ="KEY_OF_PART_OF_ENC_KEY";
	private Boolean  flag;
			
	private SecureStore(Context context) {
        appContext = context;
		flag = null;
	}

	public static final SecureStore getInstance(Context contextRef) {
        // The static Context is replaced on every call, but the instance is created only once.
        appContext = contextRef;
		if (instance == null)
			instance = new SecureStore(appContext);
		return instance;
	}

	/**
	 * PKCS5 padding rounds the header plus the input up to the next multiple of 16. For example, 5
	 * input bytes give 21 bytes, which become 32 bytes of cipher text. A crypto exception gives
	 * null. A null input throws, because that exception is not caught.
	 */
	public synchronized byte[] encrypt(byte[] input) {
		byte[] lengthHeader = null;
		byte[] preCipher = null;
		byte[] cipherText = null;
		SecretKeySpec key = new SecretKeySpec(getAesKey(), "AES");
		try {
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			lengthHeader = buildLengthHeader(input.length);
			preCipher = new byte[lengthHeader.length + input.length];
			System.arraycopy(lengthHeader, 0, preCipher, 0, lengthHeader.length);
			System.arraycopy(input, 0, preCipher, lengthHeader.length, input.length);
			cipherText = cipher.doFinal(preCipher);
		} catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException e) {

		}
		return cipherText;
	}

	/**
	 * Decryption uses no padding, so the PKCS5 padding bytes remain in preCipher and the length
	 * header is what cuts them off. For example, 32 decrypted bytes with header "5" give bytes 16
	 * to 20.
	 */
	public synchronized byte[] decrypt(byte[] input) {
		byte[] preCipher = null;
		int fileLength = -1;
		byte[] data = null;
		SecretKeySpec key;

		if(input == null || input.length == 0) return data;

		key = new SecretKeySpec(getAesKey(), "AES");
		try {
			cipher = Cipher.getInstance("AES/ECB/NOPADDING");
			cipher.init(Cipher.DECRYPT_MODE, key);
			preCipher = cipher.doFinal(input);
		} catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException e) {
			return data;
		} catch (Exception e) {
			return data;
		} catch (OutOfMemoryError e) {
			return  data;
		}
		
		try {
			byte[] lengthBytes = Arrays.copyOfRange(preCipher, 0, 16);
			fileLength = parseLength(lengthBytes);
			if (fileLength != -1) {
				// If the header claims more bytes than were decrypted, copyOfRange fills the extra
				// positions with zero bytes.
				data = Arrays.copyOfRange(preCipher, 16, fileLength + 16);
			}
		}
		catch (Exception e) {		}
		catch (OutOfMemoryError e) {}

		return data;
	}
	

	/**
	 * The text is encoded as UTF-8 and then as Base64, encrypted, and Base64-encoded again.
	 * Base64.DEFAULT inserts line breaks into both encodings.
	 */
	public String encryptString(String plainText) {
		String resultEncoded = null;
		String encodedForm = null;
		byte[] cipherText = null;
		try {
			encodedForm = android.util.Base64.encodeToString(
					plainText.getBytes("UTF-8"), android.util.Base64.DEFAULT);
			cipherText = encrypt(encodedForm.getBytes());
			resultEncoded = android.util.Base64.encodeToString(cipherText, android.util.Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return resultEncoded;
	}
	
	/**
	 * Undoes encryptString step by step and returns null when decryption fails. Input that is not
	 * valid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
	 */
	public String decryptString(String base64CipherText) {
		String plainText = null;
		byte[] cipherTextBytes = null;
		byte[] decryptedBytes = null;
		String decodedTxt = null;
		try {
			cipherTextBytes = android.util.Base64.decode(base64CipherText, android.util.Base64.DEFAULT);															
			// decrypted bytes
			decryptedBytes = decrypt(cipherTextBytes);
			if (decryptedBytes == null) return plainText;
			decodedTxt = new String(decryptedBytes);
			decryptedBytes = android.util.Base64.decode(decodedTxt, android.util.Base64.DEFAULT);
			plainText = new String(decryptedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return plainText;
	}
	
	/**
	 * Writes the decimal digits of length followed by zero bytes. For example, 5 becomes '5' plus
	 * 15 zero bytes. Any int needs at most 11 characters, including a minus sign, so it always
	 * fits.
	 */
	private byte[] buildLengthHeader(int length) {		
		byte[] lengthBytes = String.valueOf(length).getBytes();
		byte[] lengthHeader = new byte[16];		
		for (int i = 0; i < 16; i++) {
			if (i < lengthBytes.length)
				lengthHeader[i] = lengthBytes[i];
			else
				lengthHeader[i] = 0;
		}
		return lengthHeader;
	}
	
	/**
	 * Works the same way as the parser in EncryptedAssetLoader. The only difference is that a
	 * parse failure here is also logged.
	 */
	private int parseLength(byte[] array) {
		int fileLength = -1;
		int i = 0;
		for (i = 0; i < array.length; i++)
		{			
			if (!Character.isDigit(array[i]))
				break;
		}
		// when every byte is a digit, the last one is left out
		if (i == array.length)
			i = array.length - 1;
		String str = new String(Arrays.copyOfRange(array, 0, i), Charset.forName("UTF-8"));
 		try {
			fileLength = Integer.parseInt(str);
		} catch (NumberFormatException e) {			
			 if(array == null || array.length == 0)
			{				
				Log.e("com.quranworks.SecurityManager","file cannot be extracted cus it is empty.");
			}
			else	 
				Log.e("com.quranworks.SecurityManager","file cannot be extracted cus it size not a numbers.");				
		}
		return fileLength;
	}
	
	private byte[] getAesKey() {

		if (aesKey == null || aesKey.length == 0)
			aesKey = deriveKey(getKeySeed());
		return aesKey;
	}

	/**
	 * The first call without a stored part generates one and commits it, and later calls and later
	 * launches reuse it. If that preference is removed, a new key is produced and older cipher
	 * text no longer decrypts.
	 */
	private byte[] getKeySeed() {
		String keySeedStr = null;
		if (keySeed == null || keySeed.length == 0) {
			prefs = appContext.getSharedPreferences(appContext.getPackageName(), 0);
			String  keyPart = prefs.getString(appContext.getPackageName()+partKeyName, "NON");
			// "NON" is the default returned when the stored part is absent.
			if(keyPart.equals("NON"))
			{
				int randomNum = this.randomInRange(111111, 999995);
				keyPart = String.valueOf(randomNum);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(appContext.getPackageName()+partKeyName, keyPart); 
				editor.commit();
			}
			keySeedStr = String.format("3CE54E%s9CF21B%sBFF1BA%sD886",
					"537D11",appContext.getResources().getString(R.string.k_), keyPart );
			keySeed = keySeedStr.getBytes();
		}
		return keySeed;
	}
	
	private byte[] deriveKey(byte[] code) {
		String key = PackedHexDecoder.decode(code);
		return key.getBytes();
	}
	
	/**
	 * Both ends are inclusive, and reversed bounds are swapped first. For (111111, 999995),
	 * nextInt(888885) + 111111 gives 111111 to 999995.
	 */
	private int randomInRange(int min, int max) {
		  Random rand = new SecureRandom();
		  if (min > max) {
			  int tmp = min;
			  min = max;
			  max = tmp;
		  }
		  int randomNum = rand.nextInt((max - min) + 1) + min;
		  return randomNum;
	}

}
