package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP back end, which can't be had here: ONE plain server on 127.0.0.1,
 * started by the start command and by tests. It answers from the state it holds: what was posted to
 * it, and what a caller (a test, the start command) put there through {@link #seed}; paths with
 * behaviour of their own (a code sent and then checked, ...) are registered with {@link #route}.
 * A path that nothing answers gets 404. Every request is recorded, in order. It speaks plain
 * HTTP/1.1, one request per connection, and takes request lines as clients send them (raw JSON in a
 * query included), as the real back end does.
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

    private final ServerSocket server;
    private final Map<String, String> seeded = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StubBackend(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> serve(socket), "stub-backend-request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-backend");
        acceptor.setDaemon(true);
        acceptor.start();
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
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Answers every later request to path with this body (before a route of that path); a path ending in /* stands for every path in that folder. */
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

    private void serve(Socket socket) {
        try (Socket open = socket; InputStream in = new BufferedInputStream(open.getInputStream());
             OutputStream out = open.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            if (line.length < 2) {
                return;
            }
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.computeIfAbsent(header.substring(0, colon).trim(), k -> new ArrayList<>())
                            .add(header.substring(colon + 1).trim());
                }
            }
            String target = line[1];
            int q = target.indexOf('?');
            Request request = new Request(line[0], decodePath(q < 0 ? target : target.substring(0, q)),
                    q < 0 ? null : target.substring(q + 1), headers, readBody(in, headers));
            respond(out, answer(request));
        } catch (IOException | RuntimeException e) {
            // The client went away; nothing to answer.
        }
    }

    /** [status, body] for a request; the body is null for a bare status. */
    private Object[] answer(Request request) {
        requests.add(request);
        try {
            // a test's own seed for the exact path comes before a route that earlier tests installed
            Route route = seeded.containsKey(request.path) ? null : routes.get(request.path);
            String body = route != null ? route.answer(request, this) : seeded.getOrDefault(request.path,
                    seeded.get(request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*"));
            return body == null ? new Object[]{404, null} : new Object[]{200, body};
        } catch (RuntimeException e) {
            return new Object[]{500, String.valueOf(e)};
        }
    }

    private static void respond(OutputStream out, Object[] answer) throws IOException {
        int status = (Integer) answer[0];
        byte[] body = answer[1] == null ? new byte[0] : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Server Error";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        List<String> length = headers.get("Content-Length");
        List<String> encoding = headers.get("Transfer-Encoding");
        if (length != null) {
            copy(in, body, Long.parseLong(length.get(0)));
        } else if (encoding != null && encoding.get(0).equalsIgnoreCase("chunked")) {
            for (long size = Long.parseLong(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Long.parseLong(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, body, size);
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, long count) throws IOException {
        byte[] chunk = new byte[8192];
        while (count > 0) {
            int n = in.read(chunk, 0, (int) Math.min(chunk.length, count));
            if (n < 0) {
                throw new IOException("body ended early");
            }
            to.write(chunk, 0, n);
            count -= n;
        }
    }

    /** The path with its %XX escapes decoded (UTF-8); the query stays as sent. */
    private static String decodePath(String raw) {
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                decoded.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                decoded.write(bytes, 0, bytes.length);
            }
        }
        return new String(decoded.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1.name());
    }
}
