/*
 * Turns a string of hexadecimal characters into a 32-character key. The characters are read in
 * pairs as bytes. The first 224 bits are regrouped into 32 seven-bit values, zero values take the
 * value before them, and the first 23 results are extended to 32 by mirroring the start. Every
 * output character is a non-zero value below 128.
 */
package com.calnotia.crush.bubbles.util;

public class PackedHexDecoder {

    public static String decode(byte[] input) {
        char[] buffer = new char[32];
        String enc = new String(input);

        int i = 0;
        // Pair i combines character 2i as the high nibble with character 2i+1 as the low nibble,
        // so "a7" becomes 0xA7. The buffer holds 32 bytes, so input longer than 64 characters
        // overruns it.
        for (; i * 2 + 1 < enc.length(); i++) buffer[i] = combineNibbles(enc.charAt(i * 2 + 1), enc.charAt(i * 2));

        // A leftover odd character becomes a high nibble with a zero low nibble, so a trailing "a"
        // gives 0xA0.
        if (i * 2 < enc.length()) buffer[i] = combineNibbles('0', enc.charAt(i * 2));

        return String.valueOf(padOrCopy(fillForward(packBits(buffer,32),23),23,32));
    }

    /**
     * Bits are numbered from the most significant bit of each byte. Index 10, for example, gives
     * pos 1 and mask 0x20.
     */
    private static char getBit(char[] code, int index){
        int pos = index / 8;
        char mask = (char) (1 << ((7 - (index % 8))));
        return (char) ((code[pos] & mask) == mask ? 1 : 0);
    }

    /**
     * Reads bits 0 to maxKeys*7-1 in order and shifts each group of 7 into one value from 0 to
     * 127. For example, the bits 1010011 give 0x53. With maxKeys 32 this uses 224 bits, which is
     * the first 28 of the 32 buffer bytes.
     */
    private static char[] packBits(char[] code, int maxKeys) {

        char[] keyArray = new char[maxKeys];

        char key = 0;
        char parralelKey = 0;

        for (int a = 0; a < (maxKeys) * 7; a++) {

            // start a new group of 7 bits
            if (a % 7 == 0) {
                key = 0;
            }

            // convert 7 bits to 1 char.
            key = (char) (key << 1);
            parralelKey = (char) (getBit(code, a));
            key = (char) (key | parralelKey);

            if (a % 7 == 6) keyArray[a / 7] = key;
        }

        return keyArray;

    }

    /**
     * With sourceLen 23 and cipherLen 32, positions 23 to 31 take source[8] down to source[0]. A
     * zero value there is written as '0'.
     */
    private static char[] padOrCopy(char[] source, int sourceLen, int cipherLen) {

        char[] sourceMod = new char[cipherLen];
        int b = 0;

        // copy array.
        for (int a = 0; a < sourceLen; a++) sourceMod[b++] = source[a];

        // fill the rest from the source in reverse order
        while (b < cipherLen) {
            if (source[cipherLen - b - 1] != 0) sourceMod[b] = source[cipherLen - b - 1];
            else sourceMod[b] = '0';
            b++;
        }
        return sourceMod;
    }

    /**
     * For example, [0, 'x', 0] becomes ['0', 'x', 'x']. Because the first slot is never zero, no
     * slot in the result is zero.
     */
    private static char[] fillForward(char[] keyArray, int maxKey) {
        // empty entries take the previous value, or '0' for the first one.
        char[] arrayMod = new char[maxKey];
        for (int i = 0; i < maxKey; i++) {
            if (keyArray[i] != 0) {
                arrayMod[i] = keyArray[i];
            } else {
                if (i != 0) {
                    arrayMod[i] = arrayMod[i - 1];
                } else arrayMod[i] = '0';
            }
        }

        return arrayMod;
    }

    // l gives the low nibble, h the high nibble
    private static char combineNibbles(char l, char h) {
        char hi = 0, low = 0;
        switch (l) {
            case '0':
                low = 0x0;
                break;
            case '1':
                low = 0x1;
                break;
            case '2':
                low = 0x2;
                break;
            case '3':
                low = 0x3;
                break;
            case '4':
                low = 0x4;
                break;
            case '5':
                low = 0x5;
                break;
            case '6':
                low = 0x6;
                break;
            case '7':
                low = 0x7;
                break;
            case '8':
                low = 0x8;
                break;
            case '9':
                low = 0x9;
                break;
            case 'a':
            case 'A':
                low = 0xa;
                break;
            case 'b':
            case 'B':
                low = 0xb;
                break;
            case 'c':
            case 'C':
                low = 0xc;
                break;
            case 'd':
            case 'D':
                low = 0xd;
                break;
            case 'e':
            case 'E':
                low = 0xe;
                break;
            case 'f':
            case 'F':
                low = 0xf;
                break;
        }
        switch (h) {
            case '1':
                hi = 0x1;
                break;
            case '2':
                hi = 0x2;
                break;
            case '3':
                hi = 0x3;
                break;
            case '4':
                hi = 0x4;
                break;
            case '5':
                hi = 0x5;
                break;
            case '6':
                hi = 0x6;
                break;
            case '7':
                hi = 0x7;
                break;
            case '8':
                hi = 0x8;
                break;
            case '9':
                hi = 0x9;
                break;
            case 'a':
            case 'A':
                hi = 0xa;
                break;
            case 'b':
            case 'B':
                hi = 0xb;
                break;
            case 'c':
            case 'C':
                hi = 0xc;
                break;
            case 'd':
            case 'D':
                hi = 0xd;
                break;
            case 'e':
            case 'E':
                hi = 0xe;
                break;
            case 'f':
            case 'F':
                hi = 0xf;
                break;
        }
        return (char) (low | (hi << 4));
    }
}
