// Stand-in for ksoap2's SoapSerializationEnvelope: writes the SoapObject in bodyOut as a SOAP 1.1
// envelope and parses the reply body's first element into bodyIn (DOM), or throws SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	public String write() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// Only the v namespace is declared here; ksoap2 also declares the i, d and c namespaces on
		// the envelope.
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>");
		writeObject(sb, (SoapObject) bodyOut, true);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	// the method element is qualified (n0:), its properties are not
	private static void writeObject(StringBuilder sb, SoapObject obj, boolean qualified) {
		String tag = qualified ? "n0:" + obj.name : obj.name;
		sb.append('<').append(tag);
		if (qualified) {
			sb.append(" xmlns:n0=\"").append(escape(obj.namespace)).append('"');
		}
		sb.append('>');
		for (int i = 0; i < obj.values.size(); i++) {
			Object value = obj.values.get(i);
			if (value instanceof SoapObject) {
				writeObject(sb, (SoapObject) value, false);
			} else {
				String name = obj.names.get(i);
				// Each property is written bare, with no i:type attribute, unlike ksoap2, which
				// types properties unless implicitTypes is set.
				sb.append('<').append(name).append('>');
				sb.append(value == null ? "" : escape(value.toString()));
				sb.append("</").append(name).append('>');
			}
		}
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Element envelope;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element body = child(envelope, "Body");
		Element content = body == null ? null : firstElement(body);
		if (content == null) {
			throw new XmlPullParserException("no soap body in reply");
		}
		if ("Fault".equals(content.getLocalName())) {
			throw new SoapFault(text(child(content, "faultcode")), text(child(content, "faultstring")));
		}
		bodyIn = readObject(content);
	}

	private static SoapObject readObject(Element e) {
		SoapObject obj = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element c = (Element) n;
				// Text-only children are stored as plain Strings, where ksoap2 yields
				// SoapPrimitive objects.
				obj.addProperty(c.getLocalName(), firstElement(c) != null ? readObject(c) : c.getTextContent());
			}
		}
		return obj;
	}

	private static Element child(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element firstElement(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element e) {
		return e == null ? null : e.getTextContent();
	}
}
