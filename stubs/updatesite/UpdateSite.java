/*
 * Stand-in for the app's update site (update.example / updates.example), which can't be had:
 * a small HTTP server on 127.0.0.1:80 that serves stubs/updatesite/version.xml for every
 * ".../version.xml" request and an APK file for every ".apk" request. The app's server names
 * are pointed at this machine by the JVM hosts file stubs/hosts.
 */
package updatesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UpdateSite {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("update.port", 80)), 0);
		server.createContext("/", UpdateSite::answer);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("version.xml")) {
			String xml = new String(Files.readAllBytes(new File(System.getProperty("update.file", "stubs/updatesite/version.xml")).toPath()), StandardCharsets.UTF_8);
			xml = replace(xml, "versionCode", System.getProperty("update.versionCode"));
			xml = replace(xml, "isforce", System.getProperty("update.force"));
			body = xml.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		} else if (path.endsWith(".apk")) {
			// The package to install: the app's own compiled resource package, an APK-format file.
			File apk = new File(System.getProperty("update.apk", "target/resources.ap_"));
			body = Files.readAllBytes(apk.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String replace(String xml, String element, String value) {
		if (value == null) {
			return xml;
		}
		return xml.replaceAll("<" + element + ">[^<]*</" + element + ">", "<" + element + ">" + value + "</" + element + ">");
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
