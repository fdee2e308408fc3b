// Stand-in for the app's API server (not available here): Java's built-in HttpServer on 127.0.0.1.
// It records the device reports, serves the junk-path rule list from rules.json beside this file, and
// serves the bytes the net speed test downloads and uploads.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {
    public static final String RULES_FILE = System.getProperty("api.rules", "stubs/server/rules.json");
    public final HttpServer http;
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /** Listens on 127.0.0.1:port; waits up to 60 s while another run still holds the port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = null;
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (tries >= 120) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        ApiServer server = new ApiServer(http);
        http.createContext("/api/device/report", server::report);
        http.createContext("/api/rules/list", server::rules);
        http.createContext("/speedtest/download", server::download);
        http.createContext("/speedtest/upload", server::upload);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void report(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        boolean ok = fields.containsKey("deviceId");
        if (ok) reports.add(fields);
        send(ex, 200, ok ? "{\"code\":200,\"msg\":\"ok\",\"data\":null}" : "{\"code\":400,\"msg\":\"no deviceId\",\"data\":null}");
    }

    private void rules(HttpExchange ex) throws IOException {
        String rows = new String(Files.readAllBytes(Paths.get(RULES_FILE)), StandardCharsets.UTF_8);
        send(ex, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":" + rows + "}");
    }

    private void download(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        long size = query != null && query.startsWith("size=") ? Long.parseLong(query.substring(5)) : 0;
        ex.sendResponseHeaders(200, size > 0 ? size : -1);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] block = new byte[64 * 1024];
            for (long left = size; left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(block.length, left));
            }
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        long length = 0;
        byte[] block = new byte[64 * 1024];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(block)) > 0; ) length += n;
        }
        send(ex, 200, String.valueOf(length));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[8192];
        for (int n; (n = in.read(block)) > 0; ) out.write(block, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends: java server.ApiServer [port]. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("api server on http://127.0.0.1:" + (args.length > 0 ? args[0] : "18080") + "/");
    }
}
