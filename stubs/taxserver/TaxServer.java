// Stand-in for the invoice server (tax authority socket service), which can't be had. Listens on 127.0.0.1:5000
// (the app's tax-server.example) and 127.0.0.1:5700 (learning mode, tax-test.example), one Ledger each, both
// loaded from the seed file (-Dtaxserver.seed=<path>, or taxserver/seed.txt on the class path, or
// stubs/taxserver/seed.txt). Framing as the app's SocketClient: Base64(AES(text)) + "|EOF|" both ways, using
// the app's own AesCipher. Run: java taxserver.TaxServer [seedfile]; tests call start() / stop().
package taxserver;

import com.solreto.TaxInvoice.security.crypto.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TaxServer {
	public static final int PORT = 5000, LEARNING_PORT = 5700;
	/** Ids that change state: a resent identical request (lost reply) gets the first reply again, no second effect. */
	static final Set<String> MUTATING = Set.of("11632", "11633", "11634", "76129", "72109", "65501", "94501", "54844", "48157",
			"37013", "54401", "92201", "27701", "11631", "73301", "74401", "14401", "60889");
	static final List<ServerSocket> sockets = new ArrayList<>();
	/** The state behind each port; TelecomServer answers from the one on PORT. */
	static final Map<Integer, Ledger> ledgers = new HashMap<>();
	static final Map<Integer, TaxServer> servers = new HashMap<>();

	private volatile Ledger ledger;
	private final Map<String, String> replies = new LinkedHashMap<String, String>() {
		protected boolean removeEldestEntry(Map.Entry<String, String> e) { return size() > 500; }
	};

	TaxServer(Ledger ledger) { this.ledger = ledger; }

	public static void main(String[] args) throws Exception {
		if (args.length > 0) System.setProperty("taxserver.seed", args[0]);
		start();
		System.out.println("taxserver listening on 127.0.0.1:" + PORT + " and :" + LEARNING_PORT);
		Thread.currentThread().join();   // the listeners are daemon threads; keep the process up until killed
	}

	public static synchronized void start() throws IOException {
		if (!sockets.isEmpty()) return;
		listen(PORT);
		listen(LEARNING_PORT);
	}

	/** Back to the seed state on every port (each test's app starts from it). */
	public static synchronized void reset() throws IOException {
		for (Map.Entry<Integer, TaxServer> e : servers.entrySet()) {
			Ledger fresh = seed();
			synchronized (e.getValue().ledger) {
				e.getValue().ledger = fresh;
				e.getValue().replies.clear();
			}
			ledgers.put(e.getKey(), fresh);
		}
	}

	public static synchronized void stop() {
		for (ServerSocket s : sockets) try { s.close(); } catch (IOException ignored) { }
		sockets.clear();
	}

	static Ledger seed() throws IOException {
		String path = System.getProperty("taxserver.seed");
		InputStream in = path != null ? new FileInputStream(path) : TaxServer.class.getResourceAsStream("seed.txt");
		if (in == null) in = new FileInputStream(new File("stubs/taxserver/seed.txt"));
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return Ledger.load(r); }
	}

	static void listen(int port) throws IOException {
		TaxServer server = new TaxServer(seed());
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		sockets.add(ss);
		ledgers.put(port, server.ledger);
		servers.put(port, server);
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					new Thread(() -> server.serve(s), "taxserver-conn").start();
				} catch (IOException e) { /* closed by stop() */ }
			}
		}, "taxserver-" + port);
		t.setDaemon(true);
		t.start();
	}

	/** One request per connection: read up to "|EOF|", answer, then wait for the client to close. */
	void serve(Socket s) {
		try (Socket sock = s) {
			sock.setSoTimeout(30000);
			InputStream in = sock.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			String wire;
			while (!(wire = buf.toString(StandardCharsets.UTF_8)).contains("|EOF|")) {
				int n = in.read(b);
				if (n < 0) return;
				buf.write(b, 0, n);
			}
			String text;
			try {
				text = AesCipher.decrypt(wire.substring(0, wire.indexOf("|EOF|")).trim());
			} catch (LinkageError e) {   // AesCipher logs a failure through android.util.Log, native outside Robolectric
				text = "";
			}
			String reply = answer(text);
			OutputStream out = sock.getOutputStream();
			out.write((AesCipher.encrypt(reply) + "|EOF|").getBytes(StandardCharsets.UTF_8));
			out.flush();
			while (in.read(b) >= 0) { }
		} catch (IOException ignored) {
		}
	}

	/** Plain request text ("key:value" CRLF lines up to "|EOF|") to plain reply text. casign is not checked. */
	String answer(String text) {
		Map<String, String> f = new HashMap<>();
		for (String line : text.split("\r\n")) {
			int c = line.indexOf(':');
			if (line.equals("|EOF|")) break;
			if (c > 0) f.put(line.substring(0, c), line.substring(c + 1));
		}
		String id = f.getOrDefault("bussid", "");
		boolean mutating = MUTATING.contains(id) && !("11631".equals(id) && "4".equals(f.get("as_czbz")));
		synchronized (ledger) {
			String reply = mutating ? replies.get(text) : null;
			if (reply == null) {
				try {
					reply = text.isEmpty() ? Ledger.err("报文解密失败") : ledger.handle(f);
				} catch (RuntimeException e) {
					reply = Ledger.err("报文格式错误：" + e);
				}
				if (mutating) replies.put(text, reply);
			}
			return reply;
		}
	}
}
