// Stand-in for the app's own server (api/JSApiConstants hosts) and for Baidu's AI web API, which
// cannot be had here: a JDK HTTP server on 127.0.0.1 that answers the app's API paths from
// app-server.json (keeping the bodies it receives) and Baidu's paths: the token for the keys it
// holds, document analysis through Debian's tesseract, and plain answers computed from the image for
// vehicle certificate, landmark and stretch restore. The app reaches it through the system property
// scan.server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class AppServer {
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    public final String url;
    /** The Baidu keys that get a token. */
    public String ak = System.getProperty("baidu.ak"), sk = System.getProperty("baidu.sk");
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer http;

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                AppServer.class.getResourceAsStream("app-server.json"), StandardCharsets.UTF_8), JsonObject.class);
        http.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonElement answer = data.get(exchange.getRequestURI().getPath().substring(1));
            send(exchange, answer == null ? 404 : 200, answer != null && answer.isJsonPrimitive() ? "text/html" : "application/json",
                    answer == null ? "" : (answer.isJsonPrimitive() ? answer.getAsString() : answer.toString()).replace("{server}", url));
        });
        http.createContext("/oauth/2.0/token", exchange -> {
            Map<String, String> in = params(exchange);
            if (ak != null && ak.equals(in.get("client_id")) && sk != null && sk.equals(in.get("client_secret"))) {
                String token = "24." + UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                // Tokens stay valid here until the server stops; none expire, though expires_in
                // promises 30 days (2592000 seconds) as Baidu's does.
                send(exchange, 200, "application/json", json(Map.of("access_token", token, "expires_in", 2592000)));
            } else {
                send(exchange, 401, "application/json", json(Map.of("error", "invalid_client", "error_description",
                        ak != null && ak.equals(in.get("client_id")) ? "Client authentication failed" : "unknown client id")));
            }
        });
        http.createContext("/rest/2.0/", this::baidu);
        http.createContext("/file/2.0/", this::baidu);
        http.start();
    }

    private void baidu(HttpExchange exchange) throws IOException {
        Map<String, String> in = params(exchange);
        byte[] bytes = Base64.getMimeDecoder().decode(in.getOrDefault("image", ""));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        String size = image == null ? "" : image.getWidth() + "x" + image.getHeight();
        Object answer;
        if (!tokens.contains(in.get("access_token"))) {
            answer = Map.of("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        } else if (image == null) {
            answer = Map.of("error_code", 216201, "error_msg", "image format error");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/rest/2.0/ocr/v1/doc_analysis":
                    List<Object> results = new ArrayList<>();
                    // Unlike Baidu, which also gives each result's location, this stub turns each
                    // non-blank line tesseract prints into one result holding only the type and
                    // the trimmed text.
                    for (String line : tesseract(bytes).split("\n")) {
                        if (!line.isBlank()) results.add(Map.of("words_type", "print", "words", Map.of("word", line.trim())));
                    }
                    answer = Map.of("log_id", System.nanoTime(), "results_num", results.size(), "results", results);
                    break;
                case "/rest/2.0/ocr/v1/vehicle_certificate":
                    // Unlike Baidu, which returns the fields read from the certificate, this stub
                    // returns only the image's size (for example "800x600") as CarModel.
                    answer = Map.of("log_id", System.nanoTime(), "words_result", Map.of("CarModel", size));
                    break;
                case "/rest/2.0/image-classify/v1/landmark":
                    // Unlike Baidu, which names the recognised landmark, this stub returns the
                    // same size string.
                    answer = Map.of("log_id", System.nanoTime(), "result", Map.of("landmark", size));
                    break;
                case "/rest/2.0/image-process/v1/stretch_restore":
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    // Unlike Baidu, which returns a restored picture, this stub sends back the
                    // input picture unchanged, only re-encoded as PNG.
                    answer = Map.of("log_id", System.nanoTime(), "image", Base64.getEncoder().encodeToString(png.toByteArray()));
                    break;
                default:
                    answer = Map.of("error_code", 3, "error_msg", "Unsupported openapi method");
            }
        }
        send(exchange, 200, "application/json", json(answer));
    }

    /** The text Debian's tesseract reads in the image (Chinese and English). */
    private static String tesseract(byte[] image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            file.delete();
        }
    }

    /** The query and form values of a request. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) in.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return in;
    }

    private static String json(Object answer) {
        return new Gson().toJson(answer);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
