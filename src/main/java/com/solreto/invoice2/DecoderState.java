/*
 * Keeps the decoding progress of one string: a charset decoder, a growing byte buffer that
 * appendBuffer fills, and a position value the caller reads and sets.
 */
package com.solreto.invoice2;

import java.nio.charset.CharsetDecoder;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 字符串解码状态,用于标识当前字符串解码进度
 */
final class DecoderState {
	
	private CharsetDecoder decoder;
	
	private IoBuffer buffer;
	
	private int position;

    final StringDecoder owner;

    private DecoderState(StringDecoder owner) {
        this.owner = owner;
        position = 0;
        // Each state gets a new decoder from the owner's charset, because a CharsetDecoder keeps
        // internal state between calls.
        decoder = owner.charset.newDecoder();
        // Starts at 80 bytes and grows automatically as appended input exceeds that.
        buffer = IoBuffer.allocate(80).setAutoExpand(true);
    }
    DecoderState(StringDecoder owner,byte b) {
        this(owner);
    }
    public CharsetDecoder getDecoder() {
		return decoder;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void appendBuffer(IoBuffer in) {
		buffer.put(in);
	}
	
	public IoBuffer getBuffer() {
		return buffer;
	}
	
	public int getPosition() {
		return position;
	}
	
}
