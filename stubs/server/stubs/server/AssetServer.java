// Stand-in for the asset server (IdConfiguration.assetsUrl): serves the files under a folder
// (stubs/assets: AssetManifest.json with the remote config "conf" and the "files" list, the texts
// in Localizations/, portraits.png, regionFlags.png, icons...) over HTTPS on 127.0.0.1.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public final class AssetServer {
    private final Path root;
    private HttpsServer server;

    public AssetServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL (https://127.0.0.1:port). */
    public synchronized String start(SSLContext ssl) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-assets");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Path file = root.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
        if (!"GET".equals(ex.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp3") ? "audio/mpeg"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
