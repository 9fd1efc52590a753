package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP back end, which can't be had here: ONE plain server on 127.0.0.1,
 * started by the start command and by tests. It answers from the state it holds: what was posted to
 * it, and what a caller (a test, the start command) put there through {@link #seed}; paths with
 * behaviour of their own (a code sent and then checked, ...) are registered with {@link #route}.
 * A path that nothing answers gets 404. Every request is recorded, in order.
 */
public final class StubBackend {

    /** One request as it reached the server. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body as sent (binary uploads, gzip). */
        public final byte[] bytes;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** A path's own behaviour: the body of the answer (JSON), or null for 404. */
    public interface Route {
        String answer(Request request, StubBackend backend);
    }

    private static StubBackend running;

    private final HttpServer server;
    private final Map<String, String> seeded = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The running server, started on first use (port 0: any free port). */
    public static synchronized StubBackend get() {
        if (running == null) {
            try {
                running = new StubBackend(Integer.getInteger("backend.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("back-end stand-in did not start", e);
            }
        }
        return running;
    }

    /** http://127.0.0.1:port, with no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers every later request to path with this body. */
    public StubBackend seed(String path, String json) {
        seeded.put(path, json);
        return this;
    }

    public StubBackend route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** Values that routes keep between requests (a code sent, a token issued, ...). */
    public Map<String, Object> state() {
        return state;
    }

    /** The requests that reached path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Forgets seeds, state and recorded requests; routes stay. */
    public void reset() {
        seeded.clear();
        state.clear();
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            body = buffer.toByteArray();
        }
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body);
        requests.add(request);
        String answer;
        try {
            Route route = routes.get(path);
            answer = route != null ? route.answer(request, this) : seeded.get(path);
        } catch (RuntimeException e) {
            byte[] error = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, error.length);
            exchange.getResponseBody().write(error);
            exchange.close();
            return;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
