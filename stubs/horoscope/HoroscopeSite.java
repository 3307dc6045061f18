// Stand-in for the horoscope site that the daily screens download from, which cannot be reached
// here. It serves /astrology/free-daily-horoscope-<sign>.html on 127.0.0.1 port 80 for each
// <sign>.txt in the folder it is given, and a "Not Found" page for anything else:
// java stubs/horoscope/HoroscopeSite.java <folder>
package horoscope;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HoroscopeSite {

	private static final Pattern PAGE = Pattern.compile("/astrology/free-daily-horoscope-([a-z]+)\\.html");

	public static void main(String[] args) throws IOException {
		start(Paths.get(args[0]));
		System.out.println("Serving the texts in " + args[0] + " on http://127.0.0.1/astrology/");
	}

	public static HttpServer start(final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Matcher page = PAGE.matcher(exchange.getRequestURI().getPath());
				Path text = page.matches() ? folder.resolve(page.group(1) + ".txt") : null;
				int status = 404;
				byte[] body = "<html><body><h1>Not Found</h1></body></html>".getBytes(StandardCharsets.UTF_8);
				if (text != null && Files.isRegularFile(text)) {
					String sign = page.group(1).substring(0, 1).toUpperCase() + page.group(1).substring(1);
					status = 200;
					body = ("<html><body><p><b>" + sign + "</b><br><br>"
							+ new String(Files.readAllBytes(text), StandardCharsets.UTF_8).trim()
							+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				}
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				exchange.sendResponseHeaders(status, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
