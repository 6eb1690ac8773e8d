// Stand-in for the medal data server that the app's URLs name, which can't be had here. It reads
// a results file (tab-separated, a row per medal won: country id, title, thumb_url, sport,
// discipline, sex, medal; lines starting with # are skipped) on every request and answers:
//   /olympia/countries.php, /olympia/countries2.php  each country's medal counts, <country> rows
//   /olympia/country_event.php?cid=N                 that country's medals, <event> rows
// Run: java stubs/server/medalserver/MedalServer.java [results file] [port]
package medalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MedalServer {
	private static final String[] MEDALS = { "gold", "silver", "bronze" };

	public static void main(String[] args) throws IOException {
		Path results = Paths.get(args.length > 0 ? args[0] : "stubs/results.tsv");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		start(results, port);
		System.out.println("Medal data server on port " + port + ", results from " + results);
	}

	/** Starts the server on port (0 picks a free one) and returns it. */
	public static HttpServer start(Path results, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/olympia/countries.php", exchange -> answer(exchange, results));
		server.createContext("/olympia/countries2.php", exchange -> answer(exchange, results));
		server.createContext("/olympia/country_event.php", exchange -> answer(exchange, results));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Path results) throws IOException {
		int status = 200;
		String body;
		try {
			List<String[]> rows = new ArrayList<String[]>();
			for (String line : Files.readAllLines(results, StandardCharsets.UTF_8))
				if (!line.isEmpty() && !line.startsWith("#"))
					rows.add(line.split("\t", -1));
			String path = exchange.getRequestURI().getPath();
			body = path.endsWith("/country_event.php") ? events(rows, cid(exchange.getRequestURI().getQuery())) : countries(rows);
		} catch (IOException | RuntimeException e) {
			status = 500;
			body = "<error>" + escape(String.valueOf(e)) + "</error>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String cid(String query) {
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.startsWith("cid="))
					return pair.substring(4);
		return "";
	}

	/** Each country's counts of gold, silver and bronze, in the order the countries first appear. */
	private static String countries(List<String[]> rows) {
		Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		Map<String, String[]> countries = new LinkedHashMap<String, String[]>();
		for (String[] row : rows) {
			countries.putIfAbsent(row[0], row);
			int[] count = counts.computeIfAbsent(row[0], id -> new int[MEDALS.length]);
			for (int i = 0; i < MEDALS.length; i++)
				if (MEDALS[i].equals(row[6]))
					count[i]++;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<countries>\n");
		for (String[] country : countries.values()) {
			int[] count = counts.get(country[0]);
			xml.append("<country>").append(element("id", country[0])).append(element("title", country[1]));
			for (int i = 0; i < MEDALS.length; i++)
				xml.append(element(MEDALS[i], String.valueOf(count[i])));
			xml.append(element("thumb_url", country[2])).append("</country>\n");
		}
		return xml.append("</countries>\n").toString();
	}

	/** The medals of the country with id cid. */
	private static String events(List<String[]> rows, String cid) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<events>\n");
		for (String[] row : rows)
			if (row[0].equals(cid))
				xml.append("<event>").append(element("sport", row[3])).append(element("discipline", row[4]))
						.append(element("sex", row[5])).append(element("medal", row[6])).append("</event>\n");
		return xml.append("</events>\n").toString();
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
