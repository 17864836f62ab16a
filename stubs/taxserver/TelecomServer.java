// Stand-in for the telecom identity/activation web service (SOAP, one operation HandleRequest), which can't be
// had. An HTTP server on 127.0.0.1:8989, path /WlfpTelecom/webservice/telecom (the app's AppConfig.telecomServiceUrl
// when -Dtelecom.service.url points there); namespace and SOAPAction prefix NAMESPACE (AppConfig.webServiceUrl).
// The one parameter arg0 is the app's AesCipher text of a JSON request plus "|ACME_APP|"; the reply's first element
// is the AesCipher text of {"STATUS","MSG","result"}. It answers the six interface keys from the taxpayer state of the
// invoice server stand-in (TaxServer's Ledger on PORT: registration numbers, the administrator's password, taxpayer
// data, activation time, bound phone). Sending an SMS is a network event: the code (6 random digits, or -Dsms.code)
// is kept for the phone and the message it would send is written to stdout as "[sms] ...".
// Run: java taxserver.TelecomServer (starts TaxServer too); tests call start().
package taxserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.solreto.TaxInvoice.security.crypto.AesCipher;
import com.solreto.TaxInvoice.webservice.SoapClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class TelecomServer {
	public static final int PORT = 8989;
	public static final String PATH = "/WlfpTelecom/webservice/telecom";
	public static final String URL = "http://127.0.0.1:" + PORT + PATH;
	public static final String NAMESPACE = "http://webservice.example/";
	/** The number the verification SMS comes from (the app reads codes only from it). */
	public static final String SENDER = "1069000000000";
	static final String OK = "0000", YES = "1111", REFUSED = "9999";

	private static HttpServer server;
	/** Codes sent and not yet used, by phone; phones that passed the check, by registration number. */
	static final Map<String, String> codes = new HashMap<>();
	static final Map<String, String> verified = new HashMap<>();
	private static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("telecom service listening on " + URL);
		Thread.currentThread().join();
	}

	public static synchronized void start() throws IOException {
		TaxServer.start();
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext(PATH, TelecomServer::exchange);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) { server.stop(0); server = null; }
	}

	/** The code last sent to the phone and not yet used, or null. */
	public static String code(String phone) {
		synchronized (codes) { return codes.get(phone); }
	}

	static void exchange(HttpExchange x) throws IOException {
		byte[] body;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element call = (Element) factory.newDocumentBuilder().parse(x.getRequestBody())
					.getDocumentElement().getElementsByTagNameNS("*", "HandleRequest").item(0);
			String action = x.getRequestHeaders().getFirst("SOAPAction");
			if (call == null || !NAMESPACE.equals(call.getNamespaceURI()) || !(NAMESPACE + "HandleRequest").equals(action)) {
				throw new IllegalArgumentException("no operation HandleRequest in namespace " + NAMESPACE);
			}
			NodeList arg = call.getElementsByTagName("arg0");
			String text = arg.getLength() == 0 ? "" : arg.item(0).getTextContent();
			if (text.endsWith("|ACME_APP|")) text = text.substring(0, text.length() - "|ACME_APP|".length());
			body = envelope("<ns2:HandleRequestResponse xmlns:ns2=\"" + NAMESPACE + "\"><return>"
					+ AesCipher.encrypt(answer(AesCipher.decrypt(text))) + "</return></ns2:HandleRequestResponse>");
		} catch (Exception e) {
			status = 500;
			body = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e.getMessage()
					+ "</faultstring></soap:Fault>");
		}
		x.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		x.sendResponseHeaders(status, body.length);
		try (OutputStream out = x.getResponseBody()) { out.write(body); }
	}

	static byte[] envelope(String content) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + content + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	static String reply(String status, String msg, String result) {
		JSONObject r = new JSONObject();
		r.put("STATUS", status);
		r.put("MSG", msg);
		if (result != null) r.put("result", result);
		return r.toJSONString();
	}

	/** Plain request JSON to plain reply JSON. The access key is checked over the condition text as sent. */
	static String answer(String text) {
		if (text.isEmpty()) return reply(REFUSED, "报文解密失败", null);
		JSONObject req = JSON.parseObject(text, Feature.OrderedField);
		JSONObject c = req.getJSONObject("condition");
		if (c == null || !SoapClient.sign(c.toString(), req.getString("timeStamp")).equals(req.getString("accessKey"))) {
			return reply(REFUSED, "签名校验失败", null);
		}
		Ledger l = TaxServer.ledgers.get(TaxServer.PORT);
		String taxnum = c.getString("TAXNUM") == null ? "" : c.getString("TAXNUM"), tel = c.getString("TEL");
		synchronized (l) {
			switch (String.valueOf(req.getString("interfaceKey"))) {
			case "OpenStateTelecom":
				return l.isTaxpayer(taxnum) ? reply(OK, "纳税人已开通网络发票", null) : reply(REFUSED, "未查询到该登记序号的开通信息", null);
			case "QueryDataTelecom": {
				Ledger.Op admin = l.op(taxnum);
				if (!l.isTaxpayer(taxnum) || admin == null || !admin.pwd.equals(c.getString("PWD"))) return reply(REFUSED, "登记序号或密码错误", null);
				JSONObject info = new JSONObject();
				info.put("NSRDJXH", l.djxh);
				info.put("NSRBM", l.nsrbm);
				info.put("NSRSBH", l.nsrsbh);
				info.put("NSRMC", l.name);
				info.put("JYDZ", l.address);
				info.put("SSSWJG", l.swjgmc);
				info.put("SSZGFS", "1".equals(l.sdh) ? "定期定额征收" : "查账征收");
				return reply(YES, "查询成功", "[" + info.toJSONString() + "]");
			}
			case "SafeStateCheck":
				if (!l.isTaxpayer(taxnum)) return reply(REFUSED, "纳税人不存在", null);
				if (!l.activated.isEmpty()) return reply(YES, "该纳税人已于" + l.activated + "完成实名激活（手机" + l.vpdn + "），请直接登录。", null);
				return reply(OK, "校验通过", null);
			case "SMSTelecom": {
				if (!taxnum.equals(l.djxh)) return reply(REFUSED, "纳税人不存在", null);
				if (tel == null || !tel.matches("1\\d{10}")) return reply(REFUSED, "手机号码不正确", null);
				String code = System.getProperty("sms.code", String.format("%06d", random.nextInt(1000000)));
				synchronized (codes) { codes.put(tel, code); }
				System.out.println("[sms] to " + tel + " from " + SENDER + ": " + c.getString("CUSTNAME") + "，您的实名激活验证码为" + code + "，请勿告诉他人。");
				return reply(OK, "验证码已发送", null);
			}
			case "SMSTelecomCheck": {
				String code = code(tel);
				if (code == null) return reply(REFUSED, "请先获取验证码", null);
				if (!code.equals(c.getString("DXCODE"))) return reply(REFUSED, "验证码错误，请重新输入", null);
				synchronized (codes) { codes.remove(tel); }
				verified.put(taxnum, tel);
				return reply(OK, "验证通过", null);
			}
			case "SavaDataTelecom":
				if (!taxnum.equals(l.djxh) || tel == null || !tel.equals(verified.get(taxnum))) return reply(REFUSED, "手机号码未通过验证", null);
				verified.remove(taxnum);
				l.vpdn = tel;
				l.activated = c.getString("OPENTIME");
				return reply(OK, "激活成功", null);
			default:
				return reply(REFUSED, "不支持的接口：" + req.getString("interfaceKey"), null);
			}
		}
	}
}
