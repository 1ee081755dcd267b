// Stand-in for the WordPress site the app reads (its REST API under /wpvideo/wp-json/wp/v2/),
// which can't be reached here. It serves `categories` and `posts?categories=C&per_page=N&page=P`
// from a data file (site.json beside this file) on a loopback port; the app reaches it as its
// HTTP proxy, so requests arrive as `GET http://www.videoapi.example/...`.
package wordpress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WordPressSite {
    private static final String API = "/wpvideo/wp-json/wp/v2/";

    private final JSONObject site;
    private final HttpServer server;

    public WordPressSite(File siteJson) throws IOException, JSONException {
        site = new JSONObject(new String(Files.readAllBytes(siteJson.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sends the JVM's plain HTTP through this site, as a phone's requests would reach the real one. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = null;
        try {
            if (path.equals(API + "categories")) {
                // Returns every category regardless of per_page or page, unlike WordPress, which
                // pages this list ten at a time.
                body = site.getJSONArray("categories").toString();
            } else if (path.equals(API + "posts")) {
                body = posts(query(exchange.getRequestURI().getRawQuery())).toString();
            }
        } catch (JSONException | NumberFormatException e) {
            // A non-numeric parameter ends as a 404 rest_no_route here, where WordPress answers
            // 400 rest_invalid_param.
            body = null;
        }
        byte[] bytes = (body == null ? "{\"code\":\"rest_no_route\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONArray posts(Map<String, String> query) throws JSONException {
        JSONArray all = site.getJSONArray("posts");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            if (!query.containsKey("categories") || inCategory(post, Integer.parseInt(query.get("categories")))) {
                matching.put(post);
            }
        }
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JSONArray slice = new JSONArray();
        // A page past the end gives an empty array here, where WordPress answers 400
        // rest_post_invalid_page_number; per_page also lacks WordPress's cap of 100.
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, matching.length()); i++) {
            slice.put(matching.get(i));
        }
        return slice;
    }

    private static boolean inCategory(JSONObject post, int category) throws JSONException {
        JSONArray categories = post.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getInt(i) == category) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }
        return query;
    }
}
