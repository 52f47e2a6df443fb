// Stand-in for the app's backend (BuildConfig.HOST; the app reaches it through the app.host setting).
// A local HTTP JSON server on 127.0.0.1 that answers every path the app calls, from the seed data in
// stubs/server/data, inside the envelope {"status":0,"statusText":"","data":...}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

public class BackendServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String[] segs, int vars, boolean open, Handler h) {
    }

    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final long TOKEN_SECONDS = 86_400;

    final Store store;
    /** Issued tokens: token → {userId, kind (access|refresh), expires}. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Uploaded files by name, served back under files/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Last SMS code sent to each phone (the stand-in sends no SMS; it prints the code). */
    final Map<String, String> smsCodes = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        System.out.println("Backend stand-in listening on " + start(port).url());
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("backend.data", "stubs/server/data")));
        AuthApi.register(this);
        DeviceApi.register(this);
        FaultApi.register(this);
        WorkApi.register(this);
        MineApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A route that needs a valid Bearer token; "*" matches any verb, {x} any one path segment. */
    void on(String method, String path, Handler h) {
        add(method, path, false, h);
    }

    /** A route that the app calls without a token. */
    void open(String method, String path, Handler h) {
        add(method, path, true, h);
    }

    private void add(String method, String path, boolean open, Handler h) {
        String[] segs = path.split("/");
        int vars = 0;
        for (String s : segs) if (s.startsWith("{")) vars++;
        routes.add(new Route(method, segs, vars, open, h));
    }

    private Route match(Req r) {
        String[] segs = r.path.split("/");
        Route best = null;
        Map<String, String> vars = null;
        for (Route rt : routes) {
            if (rt.segs.length != segs.length || !(rt.method.equals("*") || rt.method.equals(r.method))) continue;
            Map<String, String> v = new HashMap<>();
            boolean ok = true;
            for (int n = 0; n < segs.length && ok; n++) {
                if (rt.segs[n].startsWith("{")) v.put(rt.segs[n].substring(1, rt.segs[n].length() - 1), segs[n]);
                else ok = rt.segs[n].equals(segs[n]);
            }
            if (ok && (best == null || rt.vars < best.vars)) {
                best = rt;
                vars = v;
            }
        }
        if (vars != null) r.vars.putAll(vars);
        return best;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        int code = 200;
        JsonObject env;
        try {
            if (method.equals("GET") && (path.startsWith("files/") || path.startsWith("docs/"))) {
                serveStatic(ex, path);
                return;
            }
            Req r = new Req(method, path);
            Route route = match(r);
            if (route == null) {
                code = 404;
                throw new Fail(404, "接口不存在: " + method + " " + path);
            }
            parse(ex, r);
            if (!route.open && !signIn(ex, r)) {
                code = 401;
                throw new Fail(401, "登录已失效，请重新登录");
            }
            env = obj("status", 0, "statusText", "", "data", route.h.handle(r));
        } catch (Fail f) {
            env = obj("status", f.status, "statusText", f.getMessage(), "data", null);
        } catch (Exception e) {
            e.printStackTrace();
            env = obj("status", 500, "statusText", "服务器错误: " + e, "data", null);
        }
        System.out.println(method + " /" + path + " -> " + code + " status=" + env.get("status"));
        String text = OUT.toJson(env).replace("@/files/", url() + "files/").replace("@/docs/", url() + "docs/");
        send(ex, code, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private boolean signIn(HttpExchange ex, Req r) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return false;
        JsonObject t = tokens.get(auth.substring(7).trim());
        if (t == null || !"access".equals(s(t, "kind")) || l(t, "expires") < System.currentTimeMillis()) return false;
        r.user = store.get("users", s(t, "userId"));
        r.role = ex.getRequestHeaders().getFirst("x-zg-role");
        return r.user != null && i(r.user, "invalid") == 0;
    }

    /** New access and refresh tokens for the user, as the login answer. */
    JsonObject issue(JsonObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(access, obj("userId", s(user, "id"), "kind", "access", "expires", expires));
        tokens.put(refresh, obj("userId", s(user, "id"), "kind", "refresh", "expires", expires * 2));
        return obj("access_token", access, "token_type", "bearer", "refresh_token", refresh, "expires_in", TOKEN_SECONDS);
    }

    private void parse(HttpExchange ex, Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ct.startsWith("multipart/")) {
            multipart(body, ct, r);
        } else if (ct.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> r.p.add(x.getKey(), x.getValue()));
            } catch (JsonParseException ignored) {
                // a body that is not JSON carries no params
            }
        }
    }

    private static void form(String q, JsonObject into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String ct, Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4).replaceAll("\r\n$", "");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.p.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Uploaded files, placeholder pictures for the seed data (files/seed/*.png), the versions' packages and knowledge documents. */
    private void serveStatic(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("docs/")) {
            JsonObject doc = store.get("knowledgeDocs", path.substring(5));
            if (doc == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(doc, "docName")
                    + "</title></head><body><h2>" + s(doc, "docName") + "</h2><p>" + s(doc, "content") + "</p></body></html>";
            send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(6);
        byte[] data = uploads.get(name);
        if (data == null && name.startsWith("seed/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            var g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(28, 28, 40, 40);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            data = out.toByteArray();
        }
        if (data == null && !store.rows("versions", o -> ("@/files/" + name).equals(s(o, "fileUrl"))).isEmpty()) {
            data = ("app package " + name).getBytes(StandardCharsets.UTF_8);
        }
        if (data == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "image/jpeg";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
