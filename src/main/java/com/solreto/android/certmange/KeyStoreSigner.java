/*
 * Signs a UTF-8 string with a private key held in a base64-encoded BKS keystore and returns the
 * signature as base64 text. The keystore text is decoded with Base64Util.decode and loaded with
 * the password. The key under the alias is read with that same password and used for SHA1withRSA,
 * and the signature bytes go back through Base64Util.encode. Failures come back as a string
 * starting with "ERR:" rather than as an exception.
 */
package com.solreto.android.certmange;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

/**
 * 使用BKS证书中的私钥签名
 *
 */
public final class KeyStoreSigner {
    public static String sign(String data, String certContent, String keyAlias, String certPass) {
        String result;
        try {
            // 转byte
            byte[] certContentBytes = Base64Util.decode(certContent.toCharArray());
            // 转流
            ByteArrayInputStream is = new ByteArrayInputStream(certContentBytes);
            // KeyStore
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // One password both opens the store and unlocks the key entry, so the two must match.
            keyStore.load(is, certPass.toCharArray());
            // 获取证书
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, certPass.toCharArray());
            X509Certificate certificate1 = (X509Certificate) keyStore.getCertificate(keyAlias);
            // The subject text is discarded; if the alias has no certificate, getCertificate
            // returns null and this call throws, which ends in the ERR result.
            certificate1.getSubjectDN().toString();

            java.security.Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(privateKey);
            signet.update(data.getBytes("UTF-8"));
            byte[] realSig = signet.sign();
            result = String.valueOf(Base64Util.encode(realSig));
        } catch (Exception e) {
            // Callers must check for the "ERR:" prefix, because a failure still returns a normal
            // string.
            result = "ERR:" + e.toString();
        }
        return result;
    }
}
