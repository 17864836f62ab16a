/*
 * Sends one encrypted request to a SOAP service and maps the reply into a Returnmsg type, and also
 * offers helpers for request ids and MD5 signatures. request encrypts the parameter, appends a
 * fixed suffix, and calls HandleRequest in a SOAP 1.0 envelope. It then decrypts the first
 * property of the reply and parses that JSON into the given class. Failures come back only as the
 * message on the returned object.
 */
package com.solreto.TaxInvoice.webservice;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.solreto.TaxInvoice.security.crypto.AesCipher;
import com.solreto.TaxInvoice.model.Returnmsg;
import com.solreto.TaxInvoice.util.AppConfig;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 请求后台接口
 */
public final class SoapClient
{
  
  /** 后台返回结果 */
  Returnmsg result;
  
  /**
   * 请求
   * @param param 请求参数
   * @param cls 用来转换的对象
   * @return Returnmsg
   */
  public final Returnmsg request(String param, Class cls)
  {
    String requestData = AesCipher.encrypt(param) + "|ACME_APP|";
    // Created first so every catch has an object to set a message on; a successful parse replaces
    // it.
    result = new Returnmsg();

    SoapObject request = new SoapObject(
        AppConfig.webServiceUrl,
        "HandleRequest");

    request.addProperty("arg0", requestData);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER10);

    envelope.bodyOut = request;
    envelope.setOutputSoapObject(request);

    // The endpoint is telecomServiceUrl, while the namespace and SOAP action come from
    // webServiceUrl.
    HttpTransportSE transport = new HttpTransportSE(
        AppConfig.telecomServiceUrl);

    try
    {
      transport.call(AppConfig.webServiceUrl + "HandleRequest",
          envelope);
      String shis = AesCipher.decrypt(((SoapObject) envelope.bodyIn)
          .getProperty(0).toString());
      // cls must be Returnmsg or a subclass; otherwise the cast throws and the last catch sets its
      // message.
      result = (Returnmsg) JSON.parseObject(shis, cls);
      Log.i("YGZ_PHONE", "返回结果:" + result);
    }catch (EOFException e)
    {
      result.setMSG("请求超时");
      e.printStackTrace();
    } catch (SoapFault e)
    {
      result.setMSG("服务器出现错误");
      e.printStackTrace();
    } catch (ConnectException e)
    {
      // ConnectException extends SocketException, so it has to be caught first.
      result.setMSG("服务器出现异常或网络未连接");
      e.printStackTrace();
    } catch (SocketException e)
    {
      result.setMSG("网络连接出现异常");
      e.printStackTrace();
    } catch (XmlPullParserException e)
    {
      result.setMSG("参数解析出现错误");
      e.printStackTrace();
    } catch (IOException e)
    {
      // Handles any other IOException; EOFException, SoapFault and both socket exceptions are
      // subclasses caught above.
      result.setMSG("请求超时");
      e.printStackTrace();
    } catch(Exception e)
    {
      result.setMSG("服务器出现异常");
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * new request id
   * @return 请求id
   */
  public static String newRequestId()
  {
    String uuid = UUID.randomUUID().toString();
    // Removes the hyphens at indexes 8, 13, 18 and 23 of the 36-character UUID, leaving 32 hex
    // characters.
    uuid = uuid.substring(0, 8) + uuid.substring(9, 13)
        + uuid.substring(14, 18) + uuid.substring(19, 23)
        + uuid.substring(24);
    return uuid;
  }
  
  /**
   * 生成数字签名
   * @param param 参数
   * @param salt 盐
   * @return 数字签名
   */
  public static String sign(String param, String salt)
  {
    // Spaces are stripped from param after the fixed prefix and salt, so "a b" and "ab" produce
    // the same signature.
    return md5("SIGN_SALT_PLACEHOLDER" + salt + param.replace(" ", ""));
  }
  
  /**
   * md5加密
   * @param str String
   * @return md5加密后的值
   */
  public static String md5(String str)
  {
    final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
        '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    String rtStr = null;
    try
    {
      byte[] strTemp = str.getBytes();
      java.security.MessageDigest myMd5 = MessageDigest
          .getInstance("MD5");
      myMd5.update(strTemp);
      byte[] mds = myMd5.digest();
      int len = mds.length;
      char myStr[] = new char[len * 2];
      int k = 0;
      for (int i = 0; i < len; i++)
      {
        byte tByte = mds[i];
        // Each byte becomes two uppercase hex digits, high nibble first. The & 0xf drops the sign
        // bits that >>> keeps, so byte 0xC5 still gives "C5".
        myStr[k++] = hexDigits[(tByte >>> 4) & 0xf];
        myStr[k++] = hexDigits[tByte & 0xf];
      }
      rtStr = new String(myStr);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return rtStr;
  }
  
}
