/*
 * Lists key algorithms. toString returns the name SecretKeySpec takes, such as "AES".
 */
package com.solreto.TaxInvoice.security.crypto.type;

/**
 * 密匙加密算法
 * @discription Key Algorithm
 */
public enum KeyAlgorithm {   
    AES("AES"),
    DES("DES"),
    RSA("RSA");
   
    private String algorithm;
   
    private KeyAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
   
    public String toString() {
        return this.algorithm;
    }
   
}
