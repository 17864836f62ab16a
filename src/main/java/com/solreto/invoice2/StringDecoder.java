package com.solreto.invoice2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 字符串解码器
 * 
 * Collects the bytes of a session in its DecoderState until the terminator arrives, then hands
 * over the text before the terminator, without it. A reply may arrive split over several reads.
 */
public final class StringDecoder implements ProtocolDecoder {

	private static final AttributeKey STATE = new AttributeKey(StringDecoder.class, "state");

	final Charset charset;

	private String terminator;

	public StringDecoder(Charset charset, String terminator) {
		//使用默认的结束符,与StringEncoder相同
		if (terminator == null || "".equals(terminator)) {
			terminator = "|EOF|";
		}
		//编码格式
		if (charset == null) {
			charset = Charset.forName("utf-8");
		}
		this.charset = charset;
		this.terminator = terminator;
	}

	@Override
	public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		DecoderState state = (DecoderState) session.getAttribute(STATE);
		if (state == null) {
			state = new DecoderState(this, (byte) 0);
			session.setAttribute(STATE, state);
		}
		state.appendBuffer(in);

		byte[] end = terminator.getBytes(charset);
		IoBuffer buffer = state.getBuffer();
		buffer.flip();
		// position = where the search for the terminator goes on; bytes before it were searched
		int i = state.getPosition();
		while (i + end.length <= buffer.limit()) {
			int j = 0;
			while (j < end.length && buffer.get(i + j) == end[j]) {
				j++;
			}
			if (j < end.length) {
				i++;
				continue;
			}
			// 找到结束符:输出结束符之前的内容
			byte[] text = new byte[i];
			buffer.get(text);
			out.write(state.getDecoder().decode(ByteBuffer.wrap(text)).toString());
			buffer.position(buffer.position() + end.length);
			buffer.compact();
			buffer.flip();
			i = 0;
		}
		state.setPosition(i);
		// 未找到结束符的内容留在缓冲区,等待下一次读取
		buffer.position(buffer.limit());
		buffer.limit(buffer.capacity());
	}

	@Override
	public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
		// A reply without the terminator is not handed over.
	}

	@Override
	public void dispose(IoSession session) throws Exception {
		session.removeAttribute(STATE);
	}

}
