/*
 * Checks that BackgroundTask reports a failure, not a success, when the server sends status 200
 * and then stalls before sending the body.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import http.HttpCallback;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void aBodyThatTimesOutAfterStatus200GoesToOnFail() throws Exception {
        // Port 0 lets the system pick a free port, and the actual port is read back from
        // getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Promises 10 body bytes but sends none, then closes the exchange after one second.
            ex.sendResponseHeaders(200, 10);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.close();
        });
        http.start();
        List<Object> results = new ArrayList<>();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                results.add(body);
            }

            @Override
            public void onFail(int code, String message) {
                results.add(code);
            }
        };
        try {
            // run() executes on the test thread, so any callback has fired by the time it returns.
            // stop(0) in the finally block shuts the server down even if run throws.
            new BackgroundTask(callback, null, "http://127.0.0.1:" + http.getAddress().getPort() + "/", 100, 3).run();
        } finally {
            http.stop(0);
        }
        // Expects exactly one onFail call with code -1 and no onSuccess call.
        assertEquals(Collections.singletonList(-1), results);
    }
}
