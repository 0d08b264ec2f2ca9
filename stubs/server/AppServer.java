// Stand-in for the app's own server (api/JSApiConstants hosts), which cannot be had here: a JDK
// HTTP server on 127.0.0.1 that answers the API paths the app calls from app-server.json and keeps
// the bodies it receives. The app reaches it through the system property scan.server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    public final String url;
    private final HttpServer http;

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                AppServer.class.getResourceAsStream("app-server.json"), StandardCharsets.UTF_8), JsonObject.class);
        http.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonElement answer = data.get(exchange.getRequestURI().getPath().substring(1));
            byte[] body = answer == null ? new byte[0]
                    : (answer.isJsonPrimitive() ? answer.getAsString() : answer.toString())
                    .replace("{server}", url).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer != null && answer.isJsonPrimitive()
                    ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    /**
     * Starts a server on a free port and points the app's HTTP client at it.
     */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        System.setProperty("scan.server", server.url);
        return server;
    }

    public void stop() {
        http.stop(0);
    }
}
