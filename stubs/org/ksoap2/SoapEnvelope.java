// Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): holds the outgoing and
// incoming body; the serialization envelope writes and reads the XML.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

	/** SOAP 1.1 envelope (xmlns soap = http://schemas.xmlsoap.org/soap/envelope/) */
	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** 请求体 / 返回体 */
	public Object bodyOut;
	public Object bodyIn;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** the request envelope as XML text */
	public abstract String write();

	/** reads the reply envelope into bodyIn; a soap Fault is thrown as SoapFault */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
