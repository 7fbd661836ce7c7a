/*
 * Reads files from the app's assets and returns them as bitmaps, drawables or AES-decrypted bytes.
 * Every entry point starts with readAsset. The bitmap path reads a 16-byte decimal length header
 * straight from the raw bytes, while decrypt first decrypts the whole buffer and then reads the
 * same kind of header. The AES key is built once from a fixed seed string passed through
 * PackedHexDecoder and is cached in static fields, so all callers share one key, one Cipher field
 * and the last Context passed in.
 */
package com.calnotia.crush.bubbles.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedAssetLoader {

    private static final String[] IMAGE_EXTENSIONS = new String[]{".png", ".jpg", "jpeg", ".patch.9.png", ".9.png"};
    private static Cipher cipher;
    private static byte[] keySeed, aesKey;
    private static Context appContext;

    /**
     * The raw asset is expected to hold a decimal length in its first 16 bytes and the image bytes
     * after them. For example, a header of "1234" followed by zero bytes makes parseLength return
     * 1234, so bytes 16 to 1249 are decoded and anything after them is ignored.
     */
    public static Bitmap loadBitmap(Context context,String path) {

        appContext = context;
        Bitmap bitmap = null;
        byte[] outputFile = null;

        outputFile = readAsset(path,appContext);
        byte[] lengthBytes = Arrays.copyOfRange(outputFile, 0, 16);
        int fileLength = parseLength(lengthBytes);
        // -1 means the header held no readable number, and in that case null is returned.
        if (fileLength != -1){
            byte[] fileBytes = new byte[fileLength];
            System.arraycopy(outputFile, 16, fileBytes, 0, fileLength);
            bitmap = decodeBitmap(fileBytes);
        }
        return bitmap;
    }

    public static Drawable loadDrawable(Context context,String assetPath) {
        // The BitmapDrawable takes the context's Resources so that it can apply the display
        // density.
        return new BitmapDrawable(context.getResources(), loadBitmap(context, assetPath));
    }

    /**
     * Unlike loadBitmap, the whole asset is decrypted first. Null comes back when decrypt rejects
     * the buffer or finds no valid length header.
     */
    public static byte[] loadDecrypted(Context context,String assetPath) {
        byte[] decrypted = null;
        byte[] buffer = null;
        appContext = context;

        buffer = readAsset(assetPath,appContext);
        decrypted = decrypt(buffer);

        return decrypted;
    }

    private static Bitmap decodeBitmap(byte[] buffer) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        // copy with true yields a mutable ARGB_8888 bitmap, so callers can change its pixels.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap;
    }

    /**
     * With ECB and no padding, the input length must be a multiple of 16 bytes. Otherwise doFinal
     * throws, and like any other exception here that results in null. The synchronized modifier
     * covers the shared static cipher field.
     */
    @SuppressLint("NewApi")
    public static synchronized byte[] decrypt(byte[] input) {
        byte[] data = null;
        byte[] outputFile = null;

        int fileLength = -1;
        SecretKeySpec key;

        if(input == null || input.length == 0) return data;

        key = new SecretKeySpec(getAesKey(), "AES");
        try {
            cipher = Cipher.getInstance("AES/ECB/NOPADDING");
            cipher.init(Cipher.DECRYPT_MODE, key);
            outputFile = cipher.doFinal(input);
        } catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            return data;
        } catch (Exception e) {
            return data;
        }
        // The decrypted block starts with the same 16-byte decimal header that loadBitmap reads,
        // and only that many bytes after it are returned.
        byte[] lengthBytes = Arrays.copyOfRange(outputFile, 0, 16);
        fileLength = parseLength(lengthBytes);
        if (fileLength != -1) {
            data = new byte[fileLength];
            System.arraycopy(outputFile, 16, data, 0, fileLength);
        }
        return data;
    }

    /**
     * Derived on first use and then kept for the life of the process, so every decrypt call uses
     * the same key.
     */
    private static byte[] getAesKey() {
        if (aesKey == null || aesKey.length == 0) aesKey = deriveKey(getKeySeed());
        return aesKey;
    }

    private static byte[] getKeySeed() {
        if (keySeed == null || keySeed.length == 0) {
            String seed = String.format("3CE54E%s9CF21B%sBFF1BA%sD886", "537D11", "D9C09A", "79CB88");
            keySeed = seed.getBytes();
        }
        return keySeed;
    }

    /**
     * PackedHexDecoder yields 32 characters, all below 128, so getBytes gives 32 bytes, which AES
     * treats as a 256-bit key.
     */
    private static byte[] deriveKey(byte[] code) {
        String key = PackedHexDecoder.decode(code);
        return key.getBytes();
    }

    /**
     * The buffer is sized from available() and filled by a single read call. An IOException, such
     * as a missing asset, gives null.
     */
    public static byte[] readAsset(String path, Context context) {
        byte[] buffer = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            buffer = null;
        }
        return buffer;
    }

    /**
     * Counts the leading bytes that are ASCII digits; negative bytes never count as digits. For
     * example, "512" followed by zero bytes stops at index 3 and parses to 512. No leading digits,
     * or a number too large for an int, makes parseInt throw, and the result is -1.
     */
    private static int parseLength(byte[] array) {
        int fileLength = -1;
        int i = 0;
        for (i = 0; i < array.length; i++) {
            if (!Character.isDigit(array[i])) break;
        }
        // when every byte is a digit, the last one is left out
        if (i == array.length) i = array.length - 1;
        String str = new String(Arrays.copyOfRange(array, 0, i), Charset.forName("UTF-8"));
        try {
            fileLength = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            if (array != null && array.length == 0) {
                // file is empty
            }
        }
        return fileLength;
    }

}
