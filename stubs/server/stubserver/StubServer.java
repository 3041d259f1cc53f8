// Stand-in for the app's API server: JDK HttpServer answering the ZMResponse envelope from in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.Map;
import java.util.function.Function;

public final class StubServer {
    /** Seed data file, relative to the working directory. */
    public static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Function<String, Req.Upload>> files = new HashMap<>();
    final State state;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State(JsonParser.parseString(Files.readString(Path.of(SEED))).getAsJsonObject());
        FileRoutes.register(this);
        CoreRoutes.register(this);
        HomeRoutes.register(this);
        LoginRoutes.register(this);
        ServicesRoutes.register(this);
        MineRoutes.register(this);
        MallRoutes.register(this);
        WalletRoutes.register(this);
        AddressRoutes.register(this);
        MineTabRoutes.register(this);
        OrderRoutes.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint by its relative path (as in ApiConstants), for any method. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves files under a path prefix: the lookup gets the rest of the path and answers the file, or null (404). */
    void files(String prefix, Function<String, Req.Upload> lookup) {
        files.put(prefix, lookup);
    }

    /** The endpoint registered at a path, or null; lets a later area (or a test) wrap an earlier one's. */
    public Route routeAt(String path) {
        return routes.get(path);
    }

    public State state() {
        return state;
    }

    /** The SMS code last sent to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCode(phone);
        }
    }

    public static void log(String line) {
        System.out.println("[stub] " + line);
        System.out.flush();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        for (Map.Entry<String, Function<String, Req.Upload>> f : files.entrySet())
            if (path.startsWith(f.getKey())) {
                sendFile(ex, path, f.getValue().apply(path.substring(f.getKey().length())));
                return;
            }
        JsonObject env = new JsonObject();
        int status = 200;
        Route route = routes.get(path);
        try {
            if (route == null) throw new ApiError(404, "接口不存在: " + path);
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("Authori-zation"),
                    ex.getRemoteAddress().getAddress().getHostAddress(), state);
            readParams(ex, r);
            Object data;
            synchronized (state) {
                data = route.handle(r);
            }
            env.addProperty("code", 200);
            env.addProperty("message", r.message);
            env.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            if (route == null) status = 404;
            env.addProperty("code", e.code);
            env.addProperty("message", e.getMessage());
            env.add("data", null);
        } catch (com.google.gson.JsonParseException e) {
            env.addProperty("code", 400);
            env.addProperty("message", "请求格式错误");
            env.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("message", "服务器错误: " + e);
            env.add("data", null);
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + env.get("code"));
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void sendFile(HttpExchange ex, String path, Req.Upload f) throws IOException {
        log(ex.getRequestMethod() + " /" + path + " -> " + (f == null ? 404 : 200));
        if (f == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        ex.sendResponseHeaders(200, f.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(f.bytes);
        }
    }

    private static void readParams(HttpExchange ex, Req r) throws IOException {
        putForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            readMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body, r);
        } else if (type.contains("x-www-form-urlencoded")) {
            putForm(text, r.params);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) r.params.add(e.getKey(), e.getValue());
        }
    }

    private static void putForm(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters, file parts go to r.files by part name. */
    private static void readMultipart(String contentType, byte[] body, Req r) {
        String boundary = contentType.replaceFirst("(?i).*boundary=", "").replaceAll("^\"|\"$|;.*$", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd), content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = match(head, "(?<!file)name=\"([^\"]*)\""), file = match(head, "filename=\"([^\"]*)\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) continue;
            if (file != null) r.files.put(name, new Req.Upload(file, match(head, "(?i)content-type:\\s*(\\S+)"), bytes));
            else r.params.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String match(String text, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }
}
