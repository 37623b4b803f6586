/*
 * Stand-in for the app's catalogue and download server, which can't be had here. It serves the
 * files under stubs/data over plain HTTP on this machine: apps.json (the "more apps" list), the
 * icons it names, and the recitation and page files that media_urls and the *_image_urls arrays
 * point at. Run: java stubs/StubServer.java [port] [data dir] (defaults 18080, stubs/data).
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {

    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/data").toAbsolutePath().normalize();
        start(port, root);
        System.out.println("Serving " + root + " on http://localhost:" + port + "/");
    }
}
