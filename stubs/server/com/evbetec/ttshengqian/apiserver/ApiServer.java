/*
 * Stand-in for the app's API server (not available): a small HTTP server on this machine that
 * computes its answers from stubs/server/api-data.json and the request's parameters.
 */
package com.evbetec.ttshengqian.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static final File DATA = new File("stubs/server/api-data.json");
    private final HttpServer mServer;
    private final JsonObject mData;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

    public ApiServer(File data) throws IOException {
        mData = parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Path and query of every request so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        mRequests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JsonElement answer;
        switch (path) {
            case "/home/collections/v2":
                answer = tabs(params.get("sex"));
                break;
            case "/home/index/v2":
                answer = collection(params);
                break;
            case "/home/search":
                answer = search(params);
                break;
            case "/search/keywords":
                answer = keywords();
                break;
            case "/float":
                answer = redPacket();
                break;
            case "/home/gy":
                answer = envelope(0, "applied " + params.get("item"), JsonNull.INSTANCE);
                break;
            default:
                answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("msg", msg);
        bean.add("data", data);
        return bean;
    }

    /** The tabs of that sex; code 1 for a sex the data has none for. */
    private JsonObject tabs(String sex) {
        JsonObject tabs = mData.getAsJsonObject("tabs");
        boolean known = sex != null && tabs.has(sex);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", known ? 0 : 1);
        answer.add("tabs", known ? tabs.get(sex) : new JsonArray());
        return answer;
    }

    private JsonObject collection(Map<String, String> params) {
        List<JsonObject> products = new ArrayList<>();
        JsonArray ids = mData.getAsJsonObject("collections").getAsJsonArray(params.get("collectionid"));
        if (ids != null) {
            for (JsonElement id : ids) {
                products.add(product(id.getAsInt()));
            }
        }
        int from = Math.min(products.size(), Integer.parseInt(params.getOrDefault("nextid", "0")));
        int to = Math.min(products.size(), from + Integer.parseInt(params.getOrDefault("count", "20")));
        return envelope(0, "ok", page(products.subList(from, to), products.size(), to));
    }

    /** Products whose title holds the keyword, 20 a page; nextid is the next page's number. */
    private JsonObject search(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = mData.getAsJsonArray("products");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("title").getAsString().contains(keyword)) {
                found.add(product(i));
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int from = Math.min(found.size(), (page - 1) * 20);
        return envelope(0, "ok", page(found.subList(from, Math.min(found.size(), from + 20)), found.size(), page + 1));
    }

    private JsonObject page(List<JsonObject> products, int count, long nextid) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        products.forEach(list::add);
        data.add("products", list);
        data.addProperty("count", count);
        data.addProperty("nextid", nextid);
        return data;
    }

    /** A copy of a product with its image path made an address of this server. */
    private JsonObject product(int index) {
        JsonObject product = parse(mData.getAsJsonArray("products").get(index).toString());
        product.addProperty("headimg", url() + product.get("headimg").getAsString());
        return product;
    }

    private JsonObject keywords() {
        JsonArray lists = new JsonArray();
        for (JsonElement keyword : mData.getAsJsonArray("keywords")) {
            JsonObject tag = new JsonObject();
            tag.add("name", keyword);
            lists.add(tag);
        }
        JsonObject data = new JsonObject();
        data.add("lists", lists);
        return envelope(0, "ok", data);
    }

    private JsonObject redPacket() {
        JsonObject packet = parse(mData.getAsJsonObject("redPacket").toString());
        packet.addProperty("icon", url() + packet.get("icon").getAsString());
        return envelope(0, "ok", packet);
    }
}
