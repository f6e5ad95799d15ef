/*
 * Stand-in for the app's server (api.example/myservices, gateway.example/myservices and
 * gateway.example/sapservices/v2; ../shared/survey/backend-api.md). A small in-memory server on
 * loopback that does the work of each endpoint the app calls: state changes as the app calls it.
 * Paths: <base>/myservices/... for the API and the token refresh, <base>/sapservices/v2/... for
 * the city look-ups. Replies are {"data": ...}; errors are
 * {"type", "description" (title), "message" (text)[, "errors": {field: text}]}, and a missing,
 * bad or expired bearer token gives 401 {"type":"authorization"}.
 *
 * In-process use: new BackendServer(0).start(); baseUrl(); lastCode(to); pushToken(login); setAppVersion(...);
 * setMaintenance(...); stop(). From the command line: BackendServer [port] (default 8080).
 * Not used by the app: POST /admin/app_status (form version, version_type, maintenance,
 * maintenance_type, title, description, clear=true) sets the app status like the Java setters.
 */
package ro.galsato.agentia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    /** Who may call a route: anyone, anyone (a bearer, if sent, must be valid), a user, a validated user. */
    enum Auth { NONE, OPTIONAL, USER, ACTIVE }

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, String[] parts, Auth auth, Handler handler) {}

    /** A reply that is not the JSON envelope: a page, a file or a redirect. */
    record Raw(int status, String contentType, byte[] body, String location) {
        static Raw html(String html) { return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null); }
        static Raw redirect(String location) { return new Raw(302, "text/plain", new byte[0], location); }
    }

    /** An error reply; the app maps it to GenericApiException (or InvalidTokenException for 401 authorization). */
    static final class ApiError extends RuntimeException {
        final int status;
        final Map<String, Object> body;

        ApiError(int status, String type, String title, String message) {
            super(message);
            this.status = status;
            this.body = Json.obj("type", type, "description", title, "message", message);
        }

        static ApiError notFound(String what) { return new ApiError(404, "not_found", "Negasit", what + " nu a fost gasit"); }

        static ApiError invalid(String message) { return new ApiError(400, "validation", "Date invalide", message); }

        static ApiError fields(Map<String, Object> errors) {
            ApiError e = new ApiError(422, "validation", "Date invalide", "Verificati campurile");
            e.body.put("errors", errors);
            return e;
        }
    }

    /** One request: path variables, query, form or multipart fields, uploaded files, JSON body, caller. */
    static final class Req {
        final String method, path;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final List<String[]> files = new ArrayList<>(); // {field, file name, size}
        final Map<String, List<String>> headers;
        JsonElement json;
        Store.User user;
        Store.Session session;

        Req(String method, String path, Map<String, List<String>> headers) {
            this.method = method; this.path = path; this.headers = headers;
        }

        String var(String name) { return vars.get(name); }

        /** A query or body field, or null. */
        String opt(String name) {
            List<String> v = form.containsKey(name) ? form.get(name) : query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String need(String name) {
            String v = opt(name);
            if (v == null || v.isBlank()) throw ApiError.fields(Json.obj(name, "Campul " + name + " este obligatoriu"));
            return v;
        }

        List<String> all(String name) { return form.getOrDefault(name, query.getOrDefault(name, List.of())); }
    }

    final Store store = new Store();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        Seed.fill(store);
        AccountHandlers.register(this);
        PlacesHandlers.register(this);
        BillingHandlers.register(this);
        ServicesHandlers.register(this);
    }

    public BackendServer start() { http.start(); return this; }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    /** The app's BASE_URL (also the token-refresh base): http://127.0.0.1:port/myservices/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/myservices/"; }

    /** The app's SAP_SERVICES_BASE_URL: http://127.0.0.1:port/sapservices/v2 */
    public String sapServicesUrl() { return "http://127.0.0.1:" + port() + "/sapservices/v2"; }

    /** The last code sent to an email or phone (registration, validation, reset, ...), or null. */
    public synchronized String lastCode(String to) {
        for (int i = store.outbox.size() - 1; i >= 0; i--)
            if (store.outbox.get(i)[0].equalsIgnoreCase(to)) return store.outbox.get(i)[1];
        return null;
    }

    /** The push token the app last registered for this user (email or phone), or null. */
    public synchronized String pushToken(String login) {
        Store.User u = store.userByLogin(login);
        return u == null ? null : u.pushToken;
    }

    /** The newest app version offered to Android and how to offer it: "critical", "warning" or "ignore". */
    public synchronized void setAppVersion(int version, String type) {
        store.appStatus.put("last_versions", Json.obj("android", Json.obj("nr_versiune", version, "type", type, "frequency", 3)));
    }

    /** Adds a maintenance: feature general|facturi|index|plati|dashboard|servicii_tehnice, type critical|info. */
    @SuppressWarnings("unchecked")
    public synchronized void setMaintenance(String feature, String type, String title, String description) {
        ((List<Object>) store.appStatus.get("maintenances")).add(
                Json.obj("cod_functionalitate", feature, "titlu", title, "descriere", description, "type", type));
    }

    @SuppressWarnings("unchecked")
    public synchronized void clearMaintenances() { ((List<Object>) store.appStatus.get("maintenances")).clear(); }

    /** Lifetime in seconds of the tokens given from now on (default 3600). */
    public synchronized void setTokenLifetime(long seconds) { store.tokenLifetime = seconds; }

    void route(String method, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String location = null;
        try {
            Object result;
            synchronized (this) { result = dispatch(ex); }
            if (result instanceof Raw raw) {
                status = raw.status(); body = raw.body(); type = raw.contentType(); location = raw.location();
            } else {
                body = Json.write(Json.obj("data", result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = Json.write(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(Json.obj("type", "server", "description", "Eroare", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        for (String prefix : new String[]{"/myservices/", "/sapservices/v2/", "/"}) {
            if (path.startsWith(prefix)) {
                path = (prefix.equals("/sapservices/v2/") ? "sap/" : "") + path.substring(prefix.length());
                break;
            }
        }
        String[] parts = path.split("/");
        Req r = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders());
        Route found = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!matches(route.parts(), parts, null)) continue;
            pathKnown = true;
            if (route.method().equals(r.method)) { found = route; break; }
        }
        if (found == null) {
            if (pathKnown) throw new ApiError(405, "method", "Metoda nepermisa", r.method + " " + path);
            throw ApiError.notFound("Adresa " + path);
        }
        matches(found.parts(), parts, r.vars);
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        parseBody(ex, r);
        authenticate(r, found.auth());
        return found.handler().handle(r);
    }

    private static boolean matches(String[] pattern, String[] path, Map<String, String> vars) {
        if (pattern.length != path.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                if (vars != null) vars.put(pattern[i].substring(1, pattern[i].length() - 1), decode(path[i]));
            } else if (!pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private void authenticate(Req r, Auth auth) {
        String header = r.headers.containsKey("Authorization") ? r.headers.get("Authorization").get(0) : null;
        if (header == null && (auth == Auth.NONE || auth == Auth.OPTIONAL)) return;
        if (auth == Auth.NONE) return;
        Store.Session s = header != null && header.startsWith("Bearer ") ? store.sessions.get(header.substring(7).trim()) : null;
        if (s == null || s.expiresAt <= Instant.now().getEpochSecond()) { // the refresh token stays usable
            throw new ApiError(401, "authorization", "Sesiune expirata", "Autentificati-va din nou");
        }
        r.session = s;
        r.user = s.user;
        if (auth == Auth.ACTIVE && s.user.status == 0) {
            throw new ApiError(403, "activation_required", "Cont nevalidat", "Validati adresa de email");
        }
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.form);
        }
    }

    /** multipart/form-data: text parts become form fields, file parts are recorded with their size. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // byte-preserving
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            if (name == null) continue;
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                r.files.add(new String[]{name, fileName, String.valueOf(content.length())});
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                r.form.computeIfAbsent(name, x -> new ArrayList<>()).add(value);
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("[backend-stub] listening: BASE_URL=" + server.baseUrl()
                + " SAP_SERVICES_BASE_URL=" + server.sapServicesUrl()
                + " (user ana@example.com / Parola123)");
        Thread.currentThread().join();
    }
}
