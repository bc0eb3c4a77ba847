/*
 * Stand-in for the licence server (GET <base URL><device id>, see LicenseService), started by tests
 * on 127.0.0.1 at a free port. It is not the real server and never grants a licence: every request
 * is refused with HTTP 513 and the error body {"mensaje": .., "codigo": ..} that LicenseResponse
 * reads. The paths it was asked for are kept for the test.
 */
package com.garviza.amf.license.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RefusingLicenseServer implements AutoCloseable {

    public static final String MENSAJE = "Licencia no registrada para el equipo";
    private static final String CODIGO = "513";

    private final HttpServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    public RefusingLicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = ("{\"mensaje\":\"" + MENSAJE + "\",\"codigo\":\"" + CODIGO + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(513, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base URL of the licence service on this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/licencia/";
    }

    public List<String> paths() {
        return paths;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
