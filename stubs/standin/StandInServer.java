// Stand-in for Rapnet and for the trial service, which can't be reached from here: a small HTTP
// server on 127.0.0.1 for runs and tests. Rapnet's part signs in the one ID and password given at
// its start with a fresh ticket and serves the round and pear sheets, read from the files given,
// to its own tickets alone. The trial service's part always refuses: its answer ends in "False".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StandInServer {
	private final HttpServer server;
	private final Set<String> tickets = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Starts the server on the given port (0 for any free one) and points the app's rapnet.url and
	 * trial.url at it.
	 */
	public StandInServer(int port, final String id, final String password, final File round, final File pear)
			throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rapnet/login", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), "UTF-8"));
				if (id.equals(form.get("username")) && password.equals(form.get("password"))) {
					String ticket = UUID.randomUUID().toString();
					tickets.add(ticket);
					reply(exchange, 200, ticket.getBytes("UTF-8"));
				} else {
					reply(exchange, 401, new byte[0]);
				}
			}
		});
		server.createContext("/rapnet/sheet", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
				File sheet = "round".equals(query.get("shape")) ? round : "pear".equals(query.get("shape")) ? pear : null;
				if (sheet == null || !tickets.contains(query.get("ticket"))) {
					reply(exchange, 403, new byte[0]);
				} else {
					reply(exchange, 200, Files.readAllBytes(sheet.toPath()));
				}
			}
		});
		server.createContext("/trial", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, 200, "Trial=False".getBytes("UTF-8"));
			}
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("rapnet.url", address + "/rapnet/");
		System.setProperty("trial.url", address + "/trial");
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> parse(String text) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
