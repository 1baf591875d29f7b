package standin;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (NOT the real ones): one small JDK HttpServer on 127.0.0.1
 * that does the work of each endpoint from what the app sends. Every stand-in host registers
 * its handlers in {@link #start()}, the one place for registration.
 */
public final class StandInServer {
    private static final String SERVER = "standin.server", ROUTER = "standin.router";
    private static HttpServer server;
    private static Router router;
    private static String baseUrl;

    private StandInServer() {}

    /**
     * Starts the server once per JVM (port: system property hketang.port, default 5099; 0 takes a free
     * port) and points the app's setting hketang.host at it; returns the base URL. Each Robolectric
     * sandbox loads its own copy of these classes: a later copy keeps the running server and routes its
     * requests to its own handlers (from each call on), so the state a test sets is the state that answers.
     */
    public static synchronized String start() {
        if (server != null) {
            System.getProperties().put(ROUTER, router);
            return baseUrl;
        }
        router = new Router();
        AppBackend.register(router);
        ZnHosts.register(router);
        FaceHost.register(router);
        IdHost.register(router);
        RegulatoryPlatform.register(router);
        // Other stand-in hosts: add one XYZ.register(router) line each here.
        System.getProperties().put(ROUTER, router);
        Object running = System.getProperties().get(SERVER);
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
        } else {
            int port = Integer.parseInt(System.getProperty("hketang.port", "5099"));
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + port, e);
            }
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ex -> ((HttpHandler) System.getProperties().get(ROUTER)).handle(ex));
            server.start();
            System.getProperties().put(SERVER, server);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("hketang.host", baseUrl);
        return baseUrl;
    }

    /** Collects the hosts' contexts and hands each request to the one with the longest matching path. */
    static final class Router extends HttpServer implements HttpHandler {
        private final Map<String, HttpHandler> contexts = new TreeMap<String, HttpHandler>();

        @Override
        public void handle(HttpExchange ex) throws java.io.IOException {
            String path = ex.getRequestURI().getPath(), best = null;
            for (String p : contexts.keySet()) if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            contexts.get(best).handle(ex);
        }

        @Override public HttpContext createContext(String path, HttpHandler handler) { contexts.put(path, handler); return null; }
        @Override public HttpContext createContext(String path) { throw new UnsupportedOperationException(); }
        @Override public void removeContext(String path) { contexts.remove(path); }
        @Override public void removeContext(HttpContext context) { throw new UnsupportedOperationException(); }
        @Override public void bind(InetSocketAddress addr, int backlog) { }
        @Override public void start() { }
        @Override public void setExecutor(Executor executor) { }
        @Override public Executor getExecutor() { return null; }
        @Override public void stop(int delay) { }
        @Override public InetSocketAddress getAddress() { return server.getAddress(); }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join(); // serve until killed
    }
}
