/*
 * Answers every request by looking up its path first among bodies registered with serve, then as a
 * file under ROOT, and replies 200 with the bytes or 404 with no body. Tests build addresses with
 * url and stop the server with close, for example in try-with-resources.
 */
package game.frst.me.bibleversenew;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves stubs/verse-server on a free port of this machine, as `python3 -m http.server` does, and
 * any extra body a test puts under a path.
 */
public final class VerseServer implements Closeable {

    /**
     * Resolved against the working directory, so tests must run where stubs lies one level up;
     * normalize gives the prefix check in the handler clean paths to compare.
     */
    private static final Path ROOT = Paths.get("../stubs/verse-server").toAbsolutePath().normalize();

    private final HttpServer server;
    private final Map<String, String> extra = new HashMap<>();

    public VerseServer() throws IOException {
        // Port 0 lets the system choose a free port, on the loopback interface only; url reads the
        // port that was actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash, so /a/b.txt becomes a/b.txt, the key used both in extra and
            // under ROOT.
            String path = exchange.getRequestURI().getPath().substring(1);
            Path file = ROOT.resolve(path).normalize();
            // A registered body wins over a file; a path that normalizes outside ROOT, such as
            // ../x, or that names no regular file gets 404.
            byte[] body = extra.containsKey(path) ? extra.get(path).getBytes(StandardCharsets.UTF_8)
                    : file.startsWith(ROOT) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 tells HttpServer that no body follows, which matches the empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public VerseServer serve(String path, String body) {
        extra.put(path, body);
        return this;
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
