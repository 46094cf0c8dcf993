/*
 * Stand-in for the token service behind Glob.GSM_link, which can't be had here: an HTTP server on
 * this machine that takes the app's POSTs at /service/storeGCM/app, keeps the form fields of each
 * and answers 200. Start: java -cp target/classes tokenservice.TokenService PORT, then point
 * Glob.GSM_link at http://localhost:PORT/service/storeGCM/app.
 */
package tokenservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TokenService {

    public final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public TokenService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/service/storeGCM/app", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            Map<String, String> fields = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println("token received: " + fields);
            received.add(fields);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new TokenService(Integer.parseInt(args[0]));
    }
}
