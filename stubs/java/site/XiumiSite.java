// Stand-in for the site https://xiumi.us, which can't be reached here.
package site;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the site https://xiumi.us, which can't be reached here: a small HTTPS server whose
 * store (slogans, official shows, users with their shows, deleted shows and images, login codes)
 * is loaded from a JSON data file at its start and kept in memory with the sessions. Every answer
 * is computed from that store, and gzipped for a client that accepts gzip. The JVM settings that
 * point xiumi.us at it are in pom.xml.
 */
public class XiumiSite implements HttpHandler {
    private static final String SESSION = "xiumi_sid";
    private final JSONObject store;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private int nextDeletedId = 1;

    XiumiSite(JSONObject store) {
        this.store = store;
        for (Object user : store.getJSONArray("users")) {
            for (Object show : ((JSONObject) user).getJSONArray("deleted")) {
                nextDeletedId = Math.max(nextDeletedId, ((JSONObject) show).getIntValue("deleted_show_id") + 1);
            }
        }
    }

    /**
     * Starts the server once per JVM on 127.0.0.1:443, with the data file and key store named by
     * the settings xiumi.site.data and xiumi.site.keystore. The flag is a system property, so it
     * holds across class loaders.
     */
    public static synchronized void startOnce() throws Exception {
        if (System.getProperty("xiumi.site.started") == null) {
            start(System.getProperty("xiumi.site.data"), System.getProperty("xiumi.site.keystore"), 443);
            System.setProperty("xiumi.site.started", "true");
        }
    }

    public static HttpsServer start(String dataFile, String keyStoreFile, int port) throws Exception {
        JSONObject store = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new XiumiSite(store));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        synchronized (this) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JSONObject user = sessions.get(sessionOf(exchange));
            if (path.equals("/api/home_slogans")) {
                body = store.getJSONArray("slogans");
            } else if (path.equals("/api/shows/from/official")) {
                body = page(ofTypes(store.getJSONArray("official"), query.get("show_type[]")), query);
            } else if (path.startsWith("/api/shows/by/prototypeTags/")) {
                body = withTag(store.getJSONArray("official"), path.substring("/api/shows/by/prototypeTags/".length()));
            } else if (path.equals("/auth/qq/callback") || path.equals("/auth/weibo/callback")) {
                login(exchange, query.get("code"));
                status = 302;
                body = null;
            } else if (user == null) {
                status = 401;
                body = "Unauthorized";
            } else if (path.equals("/auth/me")) {
                JSONObject me = new JSONObject();
                for (String key : new String[]{"nickname", "level", "avatar_url"}) {
                    me.put(key, user.get(key));
                }
                body = new JSONObject().fluentPut("user", me);
            } else if (path.equals("/api/shows") && method.equals("GET")) {
                body = page(ofTypes(user.getJSONArray("shows"), query.get("show_type[]")), query);
            } else if (path.equals("/api/shows/deleted/list")) {
                body = page(user.getJSONArray("deleted"), query);
            } else if (path.equals("/api/asset/list/image")) {
                int limit = intParam(query, "limit", Integer.MAX_VALUE);
                int offset = (intParam(query, "page", 1) - 1) * limit;
                body = slice(user.getJSONArray("images"), offset, limit);
            } else if (path.startsWith("/api/shows/recover/") && method.equals("POST")) {
                body = move(user.getJSONArray("deleted"), "deleted_show_id", path, user.getJSONArray("shows"), "Recovered");
            } else if (path.startsWith("/api/shows/") && method.equals("DELETE")) {
                body = move(user.getJSONArray("shows"), "show_id", path, user.getJSONArray("deleted"), "Deleted");
            } else {
                body = "Not found";
            }
            if ("Not found".equals(body)) {
                status = 404;
            }
        }
        byte[] bytes = body == null ? new byte[0]
                : JSON.toJSONString(new JSONObject().fluentPut("code", status == 200 ? 0 : status).fluentPut("data", body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        String encodings = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (bytes.length > 0 && encodings != null && encodings.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A known login code opens a session for its user and sets the session cookie; an unknown one
     * sets none. Either way the browser is sent on to the home page.
     */
    private void login(HttpExchange exchange, List<String> code) {
        for (Object user : store.getJSONArray("users")) {
            if (code != null && ((JSONObject) user).getJSONArray("codes").contains(code.get(0))) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, (JSONObject) user);
                exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/; HttpOnly");
            }
        }
        exchange.getResponseHeaders().set("Location", "/");
    }

    /**
     * Moves the entry whose key equals the path's last segment from one list to the other; a
     * deleted show gets a new deleted_show_id, a recovered one loses it and goes back in show_id
     * order.
     */
    private Object move(JSONArray from, String key, String path, JSONArray to, String done) {
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        for (int i = 0; i < from.size(); i++) {
            JSONObject show = from.getJSONObject(i);
            if (show.getIntValue(key) == id) {
                from.remove(i);
                if (done.equals("Deleted")) {
                    show.put("deleted_show_id", nextDeletedId++);
                    to.add(show);
                } else {
                    show.remove("deleted_show_id");
                    int at = 0;
                    while (at < to.size() && to.getJSONObject(at).getIntValue("show_id") < show.getIntValue("show_id")) {
                        at++;
                    }
                    to.add(at, show);
                }
                return done;
            }
        }
        return "Not found";
    }

    private static List<Object> ofTypes(JSONArray shows, List<String> types) {
        List<Object> result = new ArrayList<>();
        for (Object show : shows) {
            if (types == null || types.contains(((JSONObject) show).getString("show_type"))) {
                result.add(show);
            }
        }
        return result;
    }

    private static List<Object> withTag(JSONArray shows, String tag) {
        List<Object> result = new ArrayList<>();
        for (Object show : shows) {
            JSONArray tags = ((JSONObject) show).getJSONArray("tags");
            if (tags != null && tags.contains(tag)) {
                result.add(show);
            }
        }
        return result;
    }

    private static List<Object> page(List<Object> shows, Map<String, List<String>> query) {
        return slice(shows, intParam(query, "offset", 0), intParam(query, "limit", Integer.MAX_VALUE));
    }

    private static List<Object> slice(List<Object> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, (int) Math.min((long) from + Math.max(limit, 0), list.size())));
    }

    private static int intParam(Map<String, List<String>> query, String name, int absent) {
        List<String> values = query.get(name);
        return values == null ? absent : Integer.parseInt(values.get(0));
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], "UTF-8");
                if (!query.containsKey(key)) {
                    query.put(key, new ArrayList<String>());
                }
                query.get(key).add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static String sessionOf(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String cookie : Arrays.asList(header.split(";"))) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION)) {
                    return kv[1];
                }
            }
        }
        return "";
    }
}
