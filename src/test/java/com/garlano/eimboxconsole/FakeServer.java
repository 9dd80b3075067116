/*
 * Stands in for HTTPS across the whole test JVM so tests can give chosen URLs fixed bodies and see
 * every URL the app opens. start installs the handler factory once, then empties the request log
 * and the answers, so a test calls start before answer. Each connection looks up its URL with the
 * query removed. A hit gives HTTP 200 and the body as UTF-8 bytes; a miss throws IOException
 * naming the host. Only https goes through here, because the factory returns null for every other
 * protocol.
 */
package com.garlano.eimboxconsole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's own HTTPS requests in tests, in place of the school's servers: a URL whose
 * address (without its query) has an answer gets it, any other fails as it would offline.
 */
final class FakeServer {

    /**
     * Every URL passed to connect, query included, in call order; a copy-on-write list lets a test
     * read it while a background loader adds to it.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by address without query, matching the lookup in body().
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * URL.setURLStreamHandlerFactory throws an Error if called twice in one JVM, so this flag,
     * read and set only inside synchronized start, keeps later calls from installing again.
     */
    private static boolean installed;

    private FakeServer() {
    }

    static synchronized void start() {
        if (!installed) {
            // Returning null for other protocols leaves them on the platform's default handlers.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
            installed = true;
        }
        // Cleared on every start, so answers given before start are lost.
        requests.clear();
        answers.clear();
    }

    /**
     * A second answer for the same address replaces the first.
     */
    static void answer(String address, String body) {
        answers.put(address, body);
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            return new HttpURLConnection(url) {
                private String body() throws IOException {
                    String address = url.toString().split("\\?")[0];
                    // A miss throws, which looks like no network to the caller.
                    if (!answers.containsKey(address)) {
                        throw new IOException("No route to " + url.getHost());
                    }
                    return answers.get(address);
                }

                @Override
                public void connect() throws IOException {
                    // Logged before the lookup, so failed requests are recorded too;
                    // getResponseCode calls connect again and logs a second entry, while
                    // getInputStream logs nothing.
                    requests.add(url.toString());
                    body();
                }

                @Override
                public int getResponseCode() throws IOException {
                    connect();
                    // Reached only on a hit, because connect throws on a miss.
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    // Looks the body up again on each call and returns a new stream each time.
                    return new ByteArrayInputStream(body().getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
