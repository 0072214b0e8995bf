package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server replacement (stand-in for the app's watch-face server, which can't be had; the app's base
 * URL is only a placeholder). Serves app.network.WatchFaceApi from the faces in stubs/backend/faces.json:
 * <ul>
 * <li>POST {device}/faces?page=&amp;language=&amp;region=&amp;sort=&amp;type=&amp;search= with a FilterRequest
 * body: the device's faces narrowed by language, clock type, search text, compatible value (region) and
 * each non-empty feature of the body, sorted (newest, downloads, views, favourites; none keeps the file's
 * order), one page of {@link #PAGE_SIZE} with the number of pages as pagination.total;</li>
 * <li>POST {device}/favorites with {"faceIds": [...]}: the device's faces with those ids;</li>
 * <li>GET files/... and thumbs/...: each face's file (small made-up bytes) and thumbnail (stubs/backend/thumb.png)
 * at the URLs it lists.</li>
 * </ul>
 * Start it with {@link #start(int)} and point the app at {@link #url()} with the system property
 * {@code watchface.api.url}.
 */
public final class WatchFaceServer {
    public static final int PAGE_SIZE = 10;
    static final File DATA = new File("stubs/backend");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<JsonObject> faces = new ArrayList<>();
    private final Gson gson = new Gson();

    private WatchFaceServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DATA, "faces.json").toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement face : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("faces")) {
                faces.add(face.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts serving on the port (0 takes a free one). */
    public static WatchFaceServer start(int port) throws IOException {
        WatchFaceServer server = new WatchFaceServer(port);
        server.http.start();
        return server;
    }

    /** The base URL to give the app, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The bytes served for a face file, a small made-up binary that depends on the file name alone. */
    public static byte[] faceFile(String name) {
        byte[] bytes = new byte[1024 + Math.floorMod(name.hashCode(), 1024)];
        byte[] head = ("WATCHFACE " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + name.hashCode());
        }
        return bytes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String[] parts = path.split("/", 2);
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (!post && parts.length == 2 && parts[0].equals("files") && listed("download_urls", path)) {
                send(exchange, 200, "application/octet-stream", faceFile(parts[1]));
            } else if (!post && parts.length == 2 && parts[0].equals("thumbs") && listed("thumb_normal", path)) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA, "thumb.png").toPath()));
            } else if (post && parts.length == 2 && parts[1].equals("faces")) {
                faces(exchange, parts[0]);
            } else if (post && parts.length == 2 && parts[1].equals("favorites")) {
                favorites(exchange, parts[0]);
            } else {
                send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean listed(String field, String path) {
        for (JsonObject face : faces) {
            JsonElement value = face.get(field);
            if (value.isJsonArray() ? value.getAsJsonArray().contains(new JsonPrimitive(path)) : value.getAsString().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private void faces(HttpExchange exchange, String device) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        JsonObject filter = body(exchange);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject face : faces) {
            if (face.get("device").getAsString().equals(device)
                    && matches(face.get("lang").getAsString(), query.get("language"))
                    && hasTag(face, query.get("type"))
                    && contains(face.get("compatible").getAsString(), query.get("region"))
                    && contains(face.get("name").getAsString() + " " + face.get("author").getAsString() + " " + face.get("description").getAsString(), query.get("search"))
                    && hasFeatures(face, filter)) {
                found.add(face);
            }
        }
        String sort = query.get("sort");
        if (sort != null && !sort.isEmpty()) {
            found.sort(sortOrder(sort));
        }
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, found.size());
        respond(exchange, found.subList(from, Math.min(from + PAGE_SIZE, found.size())), pages, page);
    }

    private void favorites(HttpExchange exchange, String device) throws IOException {
        JsonArray ids = body(exchange).getAsJsonArray("faceIds");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject face : faces) {
            if (face.get("device").getAsString().equals(device) && ids != null && ids.contains(face.get("id"))) {
                found.add(face);
            }
        }
        respond(exchange, found, 1, 0);
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || value.equalsIgnoreCase(wanted);
    }

    private static boolean contains(String value, String wanted) {
        return wanted == null || value.toLowerCase(Locale.ROOT).contains(wanted.trim().toLowerCase(Locale.ROOT));
    }

    private static boolean hasTag(JsonObject face, String tag) {
        return tag == null || tag.isEmpty() || face.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }

    /** Each non-empty value of the FilterRequest (digital, analog, date, ... calories) must be one of the face's tags. */
    private static boolean hasFeatures(JsonObject face, JsonObject filter) {
        for (Map.Entry<String, JsonElement> feature : filter.entrySet()) {
            if (!hasTag(face, feature.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<JsonObject> sortOrder(String sort) {
        String field;
        switch (sort) {
            case "newest": field = "updated_at"; break;
            case "downloads": field = "downloads"; break;
            case "views": field = "views"; break;
            case "favourites": field = "favourites"; break;
            default: throw new IllegalArgumentException("Unknown sort: " + sort);
        }
        return Comparator.comparingLong((JsonObject face) -> face.get(field).getAsLong()).reversed();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            if (!body.isJsonObject()) {
                throw new IllegalArgumentException("A JSON object body is required");
            }
            return body.getAsJsonObject();
        }
    }

    /** Writes one page, the listed file and thumbnail paths made absolute on this server. */
    private void respond(HttpExchange exchange, List<JsonObject> items, int total, int page) throws IOException {
        JsonArray array = new JsonArray();
        for (JsonObject face : items) {
            JsonObject copy = face.deepCopy();
            copy.addProperty("thumb_normal", url() + face.get("thumb_normal").getAsString());
            JsonArray urls = new JsonArray();
            for (JsonElement u : face.getAsJsonArray("download_urls")) {
                urls.add(url() + u.getAsString());
            }
            copy.add("download_urls", urls);
            array.add(copy);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", total);
        pagination.addProperty("page", page);
        JsonObject response = new JsonObject();
        response.add("pagination", pagination);
        response.add("items", array);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
