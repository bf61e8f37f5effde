/*
 * Stand-in for the app's own backend (WebSite.HOST), which can't be had here: a JDK HttpServer on a
 * free port of this machine that works each reply out from data.json beside this file. start()
 * points the JVM's http.proxyHost and http.proxyPort at it, so the app's URLs reach it unchanged.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    private static final String DIR = "stubs/server/backend/";
    /** Each request's path and query, as it came. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(DIR + "data.json"))).getAsJsonObject();
        byte[] image = Files.readAllBytes(Path.of(DIR + "placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            REQUESTS.add(path + "?" + exchange.getRequestURI().getRawQuery());
            // Every /img/ path gets the same placeholder bytes, where the real host would serve
            // the image asked for.
            if (path.startsWith("/img/")) {
                send(exchange, 200, image);
                return;
            }
            JsonObject reply = reply(data, path, query(exchange.getRequestURI().getRawQuery()));
            send(exchange, reply == null ? 404 : 200, String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The backend goes down: requests are refused until start() is called again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static JsonObject reply(JsonObject data, String path, Map<String, String> query) {
        switch (path) {
            case "/api/getTaskCate":
                return result("code", "msg", 0, "data", data.get("cates"));
            case "/api/getTaskList": {
                String cate = query.getOrDefault("cate", "0");
                return result("code", "msg", 0, "data", select(data.getAsJsonArray("tasks"), "cate", cate.equals("0") ? null : cate));
            }
            case "/api/getTaobaoRebate": {
                JsonArray goods = select(data.getAsJsonArray("goods"), "Type", query.get("Type"));
                int size = Integer.parseInt(query.get("PageSize"));
                int from = (Integer.parseInt(query.get("PageIndex")) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, goods.size()); i++) {
                    page.add(goods.get(i));
                }
                return result("Code", "Message", 0, "Data", page);
            }
            case "/api/getItemUrl": {
                JsonElement link = data.getAsJsonObject("links").get(query.get("ItemId"));
                return result("Code", "Message", link == null ? 1 : 0, "Data", link);
            }
            default:
                return null;
        }
    }

    /** The items whose key has the value; all of them when the value is null. */
    private static JsonArray select(JsonArray items, String key, String value) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            if (value == null || value.equals(item.getAsJsonObject().get(key).getAsString())) {
                selected.add(item);
            }
        }
        return selected;
    }

    private static JsonObject result(String codeName, String messageName, int code, String dataName, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty(codeName, code);
        result.addProperty(messageName, code == 0 ? "ok" : "not found");
        result.add(dataName, data);
        return result;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
