/*
 * Stand-in for the app's server, which gives the app only static JSON and tab icons here: a static
 * file server on this machine that serves the files under stubs/backend at the base URL's port
 * (8089 by default, set by the Maven property app.baseUrl). The query (the "t" timestamp) is ignored.
 */
package com.brivevan.mapp.host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    private static HttpServer server;

    /**
     * Starts the server once per JVM, on the port of the given base URL.
     */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        Path root = Paths.get("stubs", "backend").toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{\"code\":404,\"message\":\"not found\"}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", found && file.toString().endsWith(".png")
                    ? "image/png" : "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
