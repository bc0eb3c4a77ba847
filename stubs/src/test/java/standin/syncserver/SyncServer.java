/*
 * Stand-in for the sync server that the communication filters talk to, which cannot be had: an
 * HTTP server on 127.0.0.1 at a free port, started by the tests.
 * - It keeps JSON records per path. GET sends them, all at once, or one page of PAGE_SIZE when the
 *   request names a "pagina" (from 1), with the headers "total-registros" and "ultima-pagina";
 *   POST adds the JSON object sent, PUT puts the JSON array sent in place of the records, DELETE
 *   removes them; each answers {"total":n}. An unknown path answers 404.
 * - Paths under /api/ want a token that issueToken handed out, in "AccessToken" or in
 *   "Authorization: Bearer"; any other token is refused with 401 and the code 1001.
 * - It registers application connections: POST {base}/odata/applications/v4/{app}/Connections
 *   with an Atom entry naming the DeviceType answers the entry with the new
 *   <d:ApplicationConnectionId> and sets it in the cookie ConnectionId; GET and DELETE of
 *   .../Connections('{id}') check and delete one. A request carrying a ConnectionId cookie that is
 *   not registered (any more) is refused with "Application connection is not found".
 */
package standin.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncServer implements AutoCloseable {
    public static final int PAGE_SIZE = 2;
    public static final String CONNECTION_COOKIE = "ConnectionId";
    private static final Pattern CONNECTIONS = Pattern.compile("/odata/applications/v4/[^/]+/Connections(?:\\('([^']+)'\\))?");
    private static final String NOT_FOUND = "{\"codigo\":404,\"mensaje\":\"Recurso no encontrado\"}";

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Headers headers;

        Received(String method, String path, Headers headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }
    }

    public final List<Received> requests = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Set<String> connections = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private boolean closed;

    public SyncServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "{\"codigo\":400,\"mensaje\":\"" + e.getClass().getSimpleName() + "\"}");
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void records(String path, String... json) {
        List<String> list = new CopyOnWriteArrayList<>();
        for (String record : json) list.add(JsonParser.parseString(record).toString());
        records.put(path, list);
    }

    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    public Set<String> connections() {
        return new HashSet<>(connections);
    }

    /** Forgets every connection, as a server does when they expire. */
    public void dropConnections() {
        connections.clear();
    }

    @Override
    public synchronized void close() {
        if (!closed) server.stop(0);
        closed = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Headers in = exchange.getRequestHeaders();
        requests.add(new Received(method, path, in));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        Matcher connection = CONNECTIONS.matcher(path);
        if (connection.matches()) {
            connection(exchange, method, connection.group(1), body);
            return;
        }
        String connectionId = cookie(in, CONNECTION_COOKIE);
        if (connectionId != null && !connections.contains(connectionId)) {
            send(exchange, 404, "Application connection is not found: " + connectionId);
            return;
        }
        String token = token(in);
        if (path.startsWith("/api/") && (token == null || !tokens.contains(token))) {
            send(exchange, 401, "{\"codigo\":1001,\"mensaje\":\"Token invalido o caducado\"}");
            return;
        }
        List<String> list = records.get(path);
        switch (method) {
            case "GET":
                if (list == null) {
                    send(exchange, 404, NOT_FOUND);
                    return;
                }
                int from = 0, to = list.size();
                String page = in.getFirst("pagina");
                if (page != null) {
                    from = Math.min((Integer.parseInt(page) - 1) * PAGE_SIZE, list.size());
                    to = Math.min(from + PAGE_SIZE, list.size());
                }
                exchange.getResponseHeaders().set("total-registros", String.valueOf(list.size()));
                exchange.getResponseHeaders().set("ultima-pagina", String.valueOf(to >= list.size()));
                send(exchange, 200, "[" + String.join(",", list.subList(from, to)) + "]");
                return;
            case "POST":
                records.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>())
                        .add(JsonParser.parseString(body).getAsJsonObject().toString());
                send(exchange, 201, total(path));
                return;
            case "PUT":
                List<String> replaced = new CopyOnWriteArrayList<>();
                JsonArray array = JsonParser.parseString(body).getAsJsonArray();
                for (JsonElement record : array) replaced.add(record.toString());
                records.put(path, replaced);
                send(exchange, 200, total(path));
                return;
            case "DELETE":
                send(exchange, records.remove(path) != null ? 200 : 404, list != null ? total(path) : NOT_FOUND);
                return;
            default:
                send(exchange, 405, "");
        }
    }

    private void connection(HttpExchange exchange, String method, String id, String body) throws IOException {
        if (id == null && method.equals("POST")) {
            Matcher device = Pattern.compile("<d:DeviceType>([^<]+)</d:DeviceType>").matcher(body);
            if (!body.contains("applications.Connection") || !device.find()) {
                send(exchange, 400, "No application connection entry was sent");
                return;
            }
            String newId = UUID.randomUUID().toString().replace("-", "");
            connections.add(newId);
            exchange.getResponseHeaders().add("Set-Cookie", CONNECTION_COOKIE + "=" + newId + "; Path=/");
            send(exchange, 201, entry(newId, device.group(1)));
        } else if (id != null && connections.contains(id) && method.equals("GET")) {
            send(exchange, 200, entry(id, "Android"));
        } else if (id != null && method.equals("DELETE") && connections.remove(id)) {
            send(exchange, 200, entry(id, "Android"));
        } else {
            send(exchange, 404, "Application connection is not found: " + id);
        }
    }

    private static String entry(String id, String deviceType) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><entry xmlns=\"http://www.w3.org/2005/Atom\""
                + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\""
                + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"><content type=\"application/xml\">"
                + "<m:properties><d:ApplicationConnectionId>" + id + "</d:ApplicationConnectionId><d:DeviceType>"
                + deviceType + "</d:DeviceType></m:properties></content></entry>";
    }

    private String total(String path) {
        List<String> list = records.get(path);
        return "{\"total\":" + (list == null ? 0 : list.size()) + "}";
    }

    private static String token(Headers in) {
        String authorization = in.getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) return authorization.substring(7);
        return in.getFirst("AccessToken");
    }

    private static String cookie(Headers in, String name) {
        List<String> headers = in.get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String pair : header.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && nameValue[0].equals(name)) return nameValue[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "application/xml" : "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
    }
}
