/*
 * Builds the codec for a session: a string decoder and encoder that share the same charset and
 * terminator given to the constructor.
 */
package com.solreto.invoice2;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 字符串编解码器工厂
 * 
 */
public final class StringCodecFactory implements ProtocolCodecFactory {
	
	private Charset charset;
	
	private String terminator;
	
	/**
	 * SocketClient passes UTF-8 and an empty terminator; the encoder replaces an empty terminator
	 * with "|EOF|".
	 */
	public StringCodecFactory(Charset charset, String terminator) {
		this.charset = charset;
		this.terminator = terminator;
	}
	
	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		// A new decoder per call, so decoding state is never shared between sessions.
		return new StringDecoder(charset, terminator);
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return new StringEncoder(charset, terminator);
	}

}
