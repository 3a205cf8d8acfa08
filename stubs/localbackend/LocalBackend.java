// Stand-in for the app's backend: a local HTTP server answering each API path with the JSON file found under that path in a data folder.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers GET and POST on /some/path with the bytes of DATA/some/path.json (200, application/json),
 * or 404 with an empty body when there is no such file. Listens on the loopback address only.
 * Run: java -cp target/classes localbackend.LocalBackend DATA_FOLDER [PORT]; it prints its base url.
 */
public final class LocalBackend implements Closeable {
    private final HttpServer server;
    private final File dataDir;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private LocalBackend(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one) answering from dataDir. */
    public static LocalBackend start(File dataDir, int port) throws IOException {
        return new LocalBackend(dataDir, port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each request received so far, as "METHOD /path content-type" and the body text on the next line. */
    public List<String> getReceived() {
        return received;
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] request;
        try (InputStream in = exchange.getRequestBody()) {
            request = in.readAllBytes();
        }
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + new String(request, "UTF-8"));
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        File file = new File(dataDir, path + ".json").getCanonicalFile();
        boolean found = !path.isEmpty() && file.getPath().startsWith(dataDir.getPath() + File.separator) && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LocalBackend DATA_FOLDER [PORT]");
            System.exit(2);
        }
        LocalBackend backend = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println(backend.getBaseUrl());
    }
}
