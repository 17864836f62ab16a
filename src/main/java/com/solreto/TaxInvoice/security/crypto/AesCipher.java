/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding under one static key, built at class
 * load from the bytes of a fixed string. Encryption turns UTF-8 text into cipher bytes and then
 * into Base64 text; decryption reverses those steps. Both methods catch every exception, log it,
 * and return an empty string instead of throwing.
 */
package com.solreto.TaxInvoice.security.crypto;

import android.util.Log;

import com.solreto.TaxInvoice.security.crypto.codec.Base64Codec;
import com.solreto.TaxInvoice.security.crypto.type.CipherTransformation;
import com.solreto.TaxInvoice.security.crypto.type.KeyAlgorithm;
import com.solreto.TaxInvoice.security.crypto.type.Marker;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密操作
 * @discription 使用AES(ECB/PKCS5Padding)加密算法
 */
public final class AesCipher {
   
    private static Marker marker = new Marker();
    
    /** AES加密(ECB/PKCS5Padding)秘钥  */
    private static String key = "REPLACE_WITH_KEY";
    
    /** 秘钥类型 */
    private static Key keyType = new SecretKeySpec(key.getBytes(), KeyAlgorithm.AES.toString());
    
    private static Placeholder placeholder = new Placeholder();
    
    /** 加密算法*/
    private static CipherTransformation transformationType = CipherTransformation.AES_ECB_PKCS5Padding;
    
    /** 
     * 加密 
     *  
     * @param  content  需要加密的内容 
     * @return base64(加密后的字节)
     */  
    public static String encrypt(String content) {   
            String code = "";
	    	try {    
	    		byte[] byteContent = content.getBytes("utf-8");   
	            Cipher cipher = Cipher.getInstance(transformationType.toString());// 创建密码器   
	            cipher.init(Cipher.ENCRYPT_MODE, keyType); // 初始化   
	            // Padding fills whole 16-byte blocks: 20 input bytes give 32 cipher bytes, which
	            // encode to 44 Base64 characters.
	            byte[] result = cipher.doFinal(byteContent);   
	            code = Base64Codec.encode(result);
	        } catch (Exception e) {    
	            e.printStackTrace();
	            Log.e("YGZ_PHONE", "加密出错,返回空字符串。错误:" + e.getMessage());
	        } 
      return code;  
    }   
     
    /**
     * 解密 
     *  
     * @param content 需要解密的base64字符串 
     * @return 解密后的字符串，出错时为空字符串
     */  
    public static String decrypt(String content) {  
    	 String code = "";
    	 try {    
  	        Cipher cipher = Cipher.getInstance(transformationType.toString());// 创建密码器   
  	        cipher.init(Cipher.DECRYPT_MODE, keyType);// 初始化   
  	        // A wrong key, altered data or a length that is not a multiple of 16 makes doFinal
  	        // throw, so the result is an empty string.
  	        byte[] result = cipher.doFinal(Base64Codec.decode(content));   
  	        code = new String(result, "utf-8");
  	    } catch (Exception e) {    
  	        e.printStackTrace();
  	        Log.e("YGZ_PHONE", "解密出错,返回空字符串。错误:" + e.getMessage());
  	    } 
  	  	return code;
    }
    
}
