// Replacement for the score server at scores.example, which can't be had here: a small HTTP
// server on 127.0.0.1. It answers POST /oil/match.php and /oil/lastover.php for the posted form
// field "value" from <folder>/<value>/match.json and lastover.json, read on each request; a
// match it doesn't hold gets 404. MatchDetail's fixed URL reaches it through the JVM's proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=its port).
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ScoreServer {

    private final HttpServer server;

    /**
     * Starts serving at once; port 0 takes a free one.
     */
    public ScoreServer(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oil/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.equals("/oil/match.php") ? "match.json"
                        : path.equals("/oil/lastover.php") ? "lastover.json" : null;
                String value = field(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "value");
                File file = name == null || value == null ? null : new File(new File(folder, value), name);
                if (!exchange.getRequestMethod().equals("POST") || file == null || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /**
     * The decoded value of one field of a form body such as "value=756767675&".
     */
    private static String field(String form, String key) {
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
