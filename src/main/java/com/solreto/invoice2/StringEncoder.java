/*
 * Encodes each outgoing message as its toString() text in the set charset and hands the bytes to
 * MINA. Only the message text is written; the request's trailing "|EOF|" comes from SocketClient.
 */
package com.solreto.invoice2;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 字符串编码器
 * 
 */
public final class StringEncoder implements ProtocolEncoder {
	
	private Charset charset;
	private String terminator;
	
	public StringEncoder(Charset charset, String terminator) {
		this.charset = charset;
		this.terminator = terminator;
	}

	@Override
	public void dispose(IoSession session) {
		//This method will be invoked to let an encoder dispose its resources when it is no longer used.
	}
	
	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws CharacterCodingException {
		//使用默认的结束符
		if (terminator == null || "".equals(terminator)) {
			terminator = "|EOF|";
		}
		//编码格式
		if (charset == null) {
			charset = Charset.forName("utf-8");
		}
		String str;
		//将消息转成字符串后编码写出
		str = message.toString();
		
		// Sized by character count; multi-byte UTF-8 characters can need more bytes, which
		// auto-expand covers.
		IoBuffer buf = IoBuffer.allocate(str.length()).setAutoExpand(true);
		buf.putString(str, charset.newEncoder());
		// Flip sets the limit to the written bytes and the position back to 0, so out.write sends
		// only the encoded text.
		buf.flip();
		out.write(buf);
	}
	
}
