package com.garviza.wmquestions.remote;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the options service that com.garviza.wmquestions.core.remote.RetrofitClient asks:
 * on 127.0.0.1, a GET of a path answers that path's option list as a JSON array of
 * {"id", "description"}; a path with no list answers 404.
 */
public class OptionsServer {

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> lists = new ConcurrentHashMap<>();

    public OptionsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            List<Map<String, String>> list = "GET".equals(exchange.getRequestMethod()) ? lists.get(exchange.getRequestURI().getPath()) : null;
            byte[] body = list == null ? new byte[0] : new Gson().toJson(list).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(list == null ? 404 : 200, list == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves the options (id, description, id, description, ...) under that path. */
    public void put(String path, String... idAndDescription) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < idAndDescription.length; i += 2) {
            Map<String, String> option = new LinkedHashMap<>();
            option.put("id", idAndDescription[i]);
            option.put("description", idAndDescription[i + 1]);
            list.add(option);
        }
        lists.put(path, list);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
