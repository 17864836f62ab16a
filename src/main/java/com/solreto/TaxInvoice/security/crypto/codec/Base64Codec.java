/*
 * Wraps one shared Apache Commons Base64 instance, created in a static block, to convert bytes to
 * Base64 text and back. Both methods return null for null input instead of throwing.
 */
package com.solreto.TaxInvoice.security.crypto.codec;

import org.apache.commons.codec.binary.Base64;

public final class Base64Codec {
   
    private static Base64 codec = null;
   
    static {
        codec = new Base64();
    }
   
    /**
     * content byte[]
     * return string 
     */ 
    public static String encode(byte[] content) {
        String result = null;
        if (content != null) {
            // Base64 output is ASCII, so decoding it with the default charset gives the same
            // characters.
            result = new String(codec.encode(content));
        }
        return result;
    }
   
    /**
     * content string
     * return byte[]
     */
    public static byte[] decode(String content) {
        byte[] result = null;
        if (content != null) {
            result = codec.decode(content.getBytes());
        }
        return result;
    }
   
}
