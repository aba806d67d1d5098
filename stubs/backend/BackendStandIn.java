/*
 * Stand-in for the VPN backend, not the real service: a small HTTP server on 127.0.0.1 that answers
 * the calls of com.valtavo.lib.data.api.ApiService and ApiMainService from the data files beside it
 * (settings, the server list per protocol, a server's config, the FAQ per language). It records
 * error reports and, as a licence server would, refuses every activation code and PRO request and
 * every PRO server's config (HTTP 403). It also tells a client its address (api/ip), as an IP
 * lookup service would. A run points the app at it with the manual URL
 * (Repository.setManualUrl(url())). Run alone: java backend.BackendStandIn [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn implements AutoCloseable {
    /** Licence refusal body: the ErrorResponse the app parses. */
    public static final String REFUSED = "{\"status\":0,\"error\":1001}";
    // "<prefix>-settings", "<prefix>-ss_servers", "<prefix>-wg_server", ...
    private static final Pattern CALL = Pattern.compile("/api/(.+)-(ss_|wg_)?(settings|servers|server)");
    private static final Gson GSON = new Gson();
    private static final Pattern FAQ = Pattern.compile("/api/(.+)/faq/([a-z]+)");

    private final HttpServer server;
    /** Each error report as "path?query", in arrival order. */
    public final List<String> errorReports = Collections.synchronizedList(new ArrayList<>());
    /** Each request as "METHOD path", in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port. */
    public static BackendStandIn start() throws IOException {
        return new BackendStandIn(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to set as the app's manual URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path);
        Matcher call = CALL.matcher(path);
        Matcher faq = FAQ.matcher(path);
        if (path.endsWith("/connection_error")) {
            errorReports.add(path + "?" + query);
            send(exchange, 200, "{\"status\":1}");
        } else if (path.equals("/api/ip")) {
            // The address the request came from, as an IP lookup reply (IpResponse)
            send(exchange, 200, GSON.toJson(Collections.singletonMap("ip",
                    exchange.getRemoteAddress().getAddress().getHostAddress())));
        } else if (path.equals("/api/key/activate") || path.equals("/api/key/pro")) {
            send(exchange, 403, REFUSED);
        } else if (path.equals("/api/config") || call.matches() && call.group(3).equals("settings")) {
            send(exchange, 200, data("settings.json"));
        } else if (call.matches() && call.group(3).equals("servers")) {
            send(exchange, 200, data("servers-" + protocol(call.group(2)) + ".json"));
        } else if (call.matches()) {
            config(exchange, protocol(call.group(2)), parameter(query, "ip"));
        } else if (faq.matches()) {
            String body = data("faq-" + faq.group(2) + ".json");
            send(exchange, body == null ? 404 : 200, body == null ? "{\"status\":0,\"error\":404}" : body);
        } else {
            send(exchange, 404, "{\"status\":0,\"error\":404}");
        }
    }

    /** A FREE server's config; a PRO server's is refused and an unknown ip is not found. */
    private void config(HttpExchange exchange, String protocol, String ip) throws IOException {
        List<Map<String, Object>> servers = GSON.fromJson(data("servers-" + protocol + ".json"),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        Map<String, Object> server = servers.stream().filter(s -> s.get("ip").equals(ip)).findFirst().orElse(null);
        if (server == null) {
            send(exchange, 404, "{\"status\":0,\"error\":404}");
        } else if ("PRO".equals(server.get("status"))) {
            send(exchange, 403, REFUSED);
        } else {
            String config = data("config-" + protocol + ".txt").replace("${ip}", ip);
            send(exchange, 200, GSON.toJson(Collections.singletonMap("config", config)));
        }
    }

    private static String protocol(String prefix) {
        return prefix == null ? "openvpn" : prefix.equals("ss_") ? "ss" : "wg";
    }

    private static String parameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A data file shipped beside this class, or null. */
    private static String data(String name) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in: " + backend.url());
    }
}
