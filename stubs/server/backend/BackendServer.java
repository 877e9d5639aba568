/*
 * Keeps at most one server per JVM: start builds it only while none is running, so a later call
 * with another port gets the first server back, and stop frees the slot. Each request is checked
 * first against uploads/ paths, then against seeded page keys, and only otherwise treated as an
 * API call, so a page key hides an API path of the same name. API params drop JSON nulls and keep
 * the rest as strings, and every call runs while holding the Api monitor. A Fail reply carries its
 * own code, malformed data gives 400, and any other exception gives an empty HTTP 500.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend server (API_HOST = http://127.0.0.1:18620/), which cannot be had.
 * JDK HTTP server on 127.0.0.1; every API call is a POST whose "data" form field holds the params as
 * a JSON object of strings (multipart with a "file" part for app/upload), "token" header once logged
 * in; replies {code, msg, data}: 200 ok, 300 missing/stale token, 400 errors. Web pages (page/*,
 * Api/Member/Index/qr) and uploads/* are plain GET/POST content. SMS codes are printed to System.out
 * (standing in for the SMS gateway) and readable by tests through lastSmsCode(mobile).
 * Seed data: stubs/server/seed.json, read relative to the working directory (run from /work/main).
 * By hand: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
public class BackendServer {

    public static final int PORT = 18620;
    private static BackendServer running;

    private final HttpServer http;
    final Store store;
    private final Api api;

    private BackendServer(int port) throws Exception {
        store = new Store();
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }

    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (Exception e) {
                throw new RuntimeException("backend start failed on port " + port, e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The last SMS code sent to this mobile (any purpose), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        if (running == null) {
            return null;
        }
        synchronized (running.api) {
            return running.store.lastSms.get(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        Thread.currentThread().join();
    }

    /** An error reply: code (400, or 300 for a missing/stale token) with a Chinese msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        String path, token, msg = "成功";
        Map<String, String> p = new HashMap<String, String>();
        byte[] file;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("uploads/")) {
                byte[] img;
                synchronized (api) {
                    img = store.uploads.get(path.substring(8));
                }
                send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            String page = store.pages.has(path) ? store.pages.get(path).getAsString() : null;
            if (page != null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                        + "content=\"width=device-width\"></head><body>" + page + "</body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("token");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String data = null;
            if (ct != null && ct.startsWith("multipart/form-data")) {
                data = parseMultipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (kv.startsWith("data=")) {
                        data = URLDecoder.decode(kv.substring(5), "UTF-8");
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            try {
                if (data != null && data.trim().length() > 0) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            r.p.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
                Object out;
                synchronized (api) {
                    out = api.call(r);
                }
                reply.put("code", 200);
                reply.put("msg", r.msg);
                if (out instanceof JsonObject && ((JsonObject) out).has("#top")) {
                    // Alipay answer: the fields go at top level, where PayWayActivity and UpGradeActivity read them, and inside data.
                    JsonObject o = (JsonObject) out;
                    o.remove("#top");
                    o.addProperty("code", 200);
                    o.addProperty("msg", r.msg);
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        reply.put(e.getKey(), e.getValue());
                    }
                }
                if (out != null) {
                    reply.put("data", out);
                }
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", f.getMessage());
            } catch (IllegalStateException | com.google.gson.JsonParseException e) {
                reply.put("code", 400);
                reply.put("msg", "参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    /** Fills r.file from the "file" part and returns the "data" part's text. */
    private static String parseMultipart(Req r, byte[] body, String boundary) throws Exception {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String data = null;
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (head.contains("name=\"file\"")) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (head.contains("name=\"data\"")) {
                data = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return data;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }
}
