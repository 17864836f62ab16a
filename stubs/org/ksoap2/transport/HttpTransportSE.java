// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope to the url with HttpURLConnection
// (SOAPAction header) and lets the envelope parse the reply (also a 500 reply carrying a Fault).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.write().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// A null soapAction is passed through as is, where ksoap2 sends an empty quoted action
			// instead.
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			InputStream in;
			if (connection.getResponseCode() >= 400) {
				in = connection.getErrorStream();
				if (in == null) {
					throw new IOException("HTTP " + connection.getResponseCode());
				}
			} else {
				in = connection.getInputStream();
			}
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
