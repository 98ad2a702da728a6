/*
 * Stand-in for the three web APIs the app calls, which can't be reached here: the API-key page,
 * the coupon API and the deal-pricer product search, served from the small data files beside it.
 * start() points the JVM's HTTP proxy at it, so the app's URLs stay as written.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebApiServer {

	/** The key the key page hands out and the coupon API accepts. */
	public static final String API_KEY = "stub-key-4711";
	private static final int PAGE_SIZE = 10;

	private final HttpServer server;

	private WebApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 400, "{\"error\": \"" + e + "\"}");
			}
		});
		server.start();
	}

	public static WebApiServer start() throws IOException {
		WebApiServer webApiServer = new WebApiServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(webApiServer.server.getAddress().getPort()));
		return webApiServer;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws Exception {
		URI uri = exchange.getRequestURI();
		String at = uri.getHost() + uri.getPath();
		Map<String, List<String>> params = parseQuery(uri.getRawQuery());
		if (at.equals("apikey-host.example/2015/03/key.html")) {
			reply(exchange, 200, "<html><body><p>Test:" + API_KEY + ":Test</p></body></html>");
		} else if (at.equals("coupon-api.example/api/coupons/")) {
			if (!API_KEY.equals(first(params, "api_key", ""))) {
				reply(exchange, 403, "{\"error\": \"invalid api key\"}");
				return;
			}
			String store = first(params, "store", "");
			JSONArray coupons = new JSONArray();
			for (String[] row : rows("coupons.tsv")) {
				if (row[0].equalsIgnoreCase(store)) {
					coupons.put(new JSONObject().put("coupon_title", row[1])
							.put("coupon_description", row[2]).put("coupon_link", row[3])
							.put("coupon_code", row[4]).put("last_tested", row[5]));
				}
			}
			int from = (Integer.parseInt(first(params, "page", "1")) - 1) * PAGE_SIZE;
			reply(exchange, 200, new JSONObject().put("count", coupons.length())
					.put("data", page(coupons, from)).toString());
		} else if (at.equals("dp-in-products.dealspricer.net/search/")) {
			List<String> merchants = new ArrayList<String>();
			for (String mn : first(params, "mn", "").split(",")) {
				merchants.add(mn.toLowerCase());
			}
			double min = Double.parseDouble(first(params, "pmin", "0"));
			double max = Double.parseDouble(first(params, "pmax", String.valueOf(Double.MAX_VALUE)));
			JSONArray docs = new JSONArray();
			for (String[] row : rows("products.tsv")) {
				double price = Double.parseDouble(row[4]);
				if (matchesAll(first(params, "q", ""), row) && price >= min && price <= max
						&& (!params.containsKey("mn") || merchants.contains(row[3].toLowerCase()))) {
					docs.put(new JSONObject().put("title", row[0]).put("brand", row[1])
							.put("category", row[2]).put("merchantName", row[3]).put("price", price)
							.put("msrp", Double.parseDouble(row[5])).put("deeplink", row[6]));
				}
			}
			int from = Integer.parseInt(first(params, "sf", "0"));
			reply(exchange, 200, new JSONObject().put("response", new JSONObject()
					.put("numFound", docs.length()).put("docs", page(docs, from))).toString());
		} else {
			reply(exchange, 404, "not found");
		}
	}

	/** Every term of the query, the first q as a search server reads it, is in the row's text. */
	private static boolean matchesAll(String query, String[] row) {
		String text = (row[0] + " " + row[1] + " " + row[2] + " " + row[3]).toLowerCase();
		for (String term : query.toLowerCase().trim().split("\\s+")) {
			if (!text.contains(term)) {
				return false;
			}
		}
		return true;
	}

	private static JSONArray page(JSONArray all, int from) throws Exception {
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < all.length() && i < from + PAGE_SIZE; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/host/data", file))) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	private static Map<String, List<String>> parseQuery(String query) throws Exception {
		Map<String, List<String>> params = new HashMap<String, List<String>>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			params.computeIfAbsent(kv[0], k -> new ArrayList<String>()).add(value);
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String name, String fallback) {
		return params.containsKey(name) ? params.get(name).get(0) : fallback;
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
