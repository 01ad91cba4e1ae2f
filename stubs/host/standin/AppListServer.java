package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app-list server behind api.example: serves stubs/appapi/apps.json at
 * /appapi/apps.php on 127.0.0.1:80 (stubs/hosts points api.example there through the JVM's
 * jdk.net.hosts.file setting). Anything else, the app images among them, answers 404. Where
 * another run of this stand-in already serves the port, that one answers.
 */
public class AppListServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/appapi/apps.json"));
            if (!exchange.getRequestURI().getPath().equals("/appapi/apps.php")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
