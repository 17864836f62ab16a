/*
 * Lists cipher transformations. toString returns the string given to each constant, in the form
 * Cipher.getInstance takes; for example, AES_ECB_PKCS5Padding gives "AES/ECB/PKCS5Padding".
 */
package com.solreto.TaxInvoice.security.crypto.type;

/**
 * 加密算法转换方式
 * @discription Cipher Transformation
 */
public enum CipherTransformation {   
    DES_ECB_PKCS5Padding("DES/ECB/PKCS5Padding"),
    AES_ECB_PKCS5Padding("AES/ECB/PKCS5Padding"),
    RSA("RSA");
   
    private String transformation;
   
    private CipherTransformation(String transformation) {
        this.transformation = transformation;
    }
   
    public String toString() {
        return this.transformation;
    }
}
