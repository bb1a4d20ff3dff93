package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's image servers (PIP categories, stickers): a small HTTP server on this
 * machine, 127.0.0.1:8765, that serves the files of one folder (stubs/www by default) as they are.
 * The app's url_* settings point at it. Start it with
 * {@code java -cp target/classes standin.StandInServer [folder]}.
 */
public class StandInServer {
    public static final int PORT = 8765;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/www"));
        System.out.println("Serving on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void start(final File root) throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File base = root.getCanonicalFile();
                File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
                if (!file.isFile() || !file.getPath().startsWith(base.getPath() + File.separator)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json")
                        ? "application/json" : name.endsWith(".png") ? "image/png" : "application/octet-stream");
                exchange.sendResponseHeaders(200, file.length());
                OutputStream out = exchange.getResponseBody();
                Files.copy(file.toPath(), out);
                out.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }
}
