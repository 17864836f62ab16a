package com.solreto.android.certmange;

/**
 * This class encodes/decodes to/from base64.
 */
public final class Base64Util {
    /**
     * ALPHABET maps 6-bit values to base64 digits; the last entry is the
     * padding character. This array is used for encoding.
     */
    private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
            .toCharArray();

    /**
     * decodeTable is the table for decoding, it's used for looking up the 6-bit
     * base64 values, the -1 values represent invalid characters.
     */
    private static byte[] decodeTable = new byte[256];
    static {
        for (int i = 0; i < 256; i++) {
            decodeTable[i] = -1;
        }

        for (int i ='A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i + 26 - 'a');
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i + 52 - '0');
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Decode byte array in base64
     */
    public static byte[] decode(char[] base64) {
        int numberLimit = base64.length;
        int outputSize = (numberLimit + 3) / 4 * 3;

        if (numberLimit > 0 && base64[numberLimit - 1] == '=') {
            outputSize--;
        }
        if (numberLimit > 1 && base64[numberLimit - 2] == '=') {
            outputSize--;
        }
        byte[] result = new byte[outputSize];

        int index = 0;
        int pointer = 0;
        int n1 = 0;
        for (int i = 0; i < numberLimit; i++) {
            // get number from array based on character
            byte d = decodeTable[base64[i] & 0xFF];
            if (d < 0) {
                continue;
            }
            n1 += 6;
            pointer = (pointer << 6) | d;
            if (n1 >= 8) {
                n1 -= 8;
                result[index] = (byte) ((pointer >> n1) & 0xFF);
                index++;
            }
        }
        if (index != result.length) {
            throw new Error("miscalculated data length!");
        }
        return result;
    }

    /**
     * Encode byte array in base64
     */
    public static char[] encode(byte[] data) {
        int olen = (data.length + 2) / 3 * 4;
        char[] out = new char[olen];
        int n = 0; int i = 0;
        while (i < data.length) {
            int inBufferLeft = data.length - i;

            int val = (0xFF & data[i]) << 8;
            if (inBufferLeft > 1) {
                val |= 0xFF & data[i + 1];
            }
            val <<= 8;
            if (inBufferLeft > 2) {
                val |= 0xFF & data[i + 2];
            }

            out[n + 3] = ALPHABET[inBufferLeft > 2 ? val & 0x3F : 64];
            val >>= 6;
            out[n + 2] = ALPHABET[inBufferLeft > 1 ? val & 0x3F : 64];
            val >>= 6;
            out[n + 1] = ALPHABET[val & 0x3F];
            val >>= 6;
            out[n] = ALPHABET[val & 0x3F];

            n += 4; i += 3;
        }
          return out;
    }
}
