/*
 * Sends one encrypted request over a new MINA connection and returns the decrypted reply.
 * sendRequest encrypts the text, appends "|EOF|", connects, writes, then waits until ClientHandler
 * closes the session and reads the "result" attribute it left. Timeouts are public statics shared
 * by every call.
 */
package com.solreto.invoice2;

import android.util.Log;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.solreto.TaxInvoice.security.crypto.AesCipher;

/**
 * 连接控制类
 */
public final class SocketClient {

	/* 超时相关的配置 */
	/** 连接超时 */
	public static int connectTimeout = 6000;
	/** 写超时 */
	public static int writeTimeout = 15000;
    /** 读超时 */
	public static int readTimeout = 15000;
	/** 空闲超时 */
	public static int idleTime = 200;

	public static String sendRequest(String ip,int port,String content) {
        //** 发送消息到服务器，并返回
        Log.w("YGZ_PHONE","数据:"+content);
        // The text is encrypted before the terminator is added, so "|EOF|" stays plain and marks
        // the end of the cipher text.
        content = AesCipher.encrypt(content);
		content = content + "|EOF|";
        System.setProperty("java.net.preferIPv6Addresses", "false");
		IoConnector connector = new NioSocketConnector();
        connector.getSessionConfig().setReadBufferSize(2048);
		connector.setConnectTimeoutMillis(connectTimeout);
        ConnectFuture cf = null;
		String resultData;
		try {
			connector.getFilterChain().addLast("logger", new LoggingFilter());
			connector.getFilterChain().addLast("codec",
					new ProtocolCodecFilter(new StringCodecFactory(Charset.forName("UTF-8"), "")));
			connector.setHandler(new ClientHandler());
			connector.getSessionConfig().setWriteTimeout(writeTimeout);

			cf = connector.connect(new InetSocketAddress(ip, port));
			// Waits at most readTimeout ms to connect; getSession below only yields a session if
			// the connection has finished.
			cf.await(readTimeout); // 最长等待读超时时间
            IoSession session = cf.getSession();

            //** 等待响应
            session.write(content);
            CloseFuture closeFuture = session.getCloseFuture();
            closeFuture.await(readTimeout);
            String attribute = session.getAttribute("result").toString();

            if(attribute == null){
                resultData = ErrorMessages.errorNoResponse;
            }else {
                //** 获取最终结果
                //** 去除末尾的结束符，"|EOF|"
                if (attribute.length() > 5) {
                    attribute = attribute.substring(0, attribute.length() - 5);
                }
                resultData = AesCipher.decrypt(attribute);
                resultData = resultData +"|EOF|";
            }
			// The connector is disposed on both paths, so its I/O threads do not outlive the call.
			connector.dispose();
		} catch (Exception e) {
			connector.dispose();
			// Any exception, from the connection or from decryption, returns the no-response
			// error.
			resultData = ErrorMessages.errorNoResponse;
			e.printStackTrace();
		}
		return resultData;
	}
}
