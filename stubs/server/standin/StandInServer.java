package standin;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers (NOT the real ones): one small JDK HttpServer on 127.0.0.1
 * that does the work of each endpoint from what the app sends. Every stand-in host registers
 * its handlers in {@link #start()}, the one place for registration.
 */
public final class StandInServer {
    private static HttpServer server;
    private static String baseUrl;

    private StandInServer() {}

    /**
     * Starts the server once (port: system property hketang.port, default 5099; 0 takes a free port) and
     * points the app's setting hketang.host at it; returns the base URL.
     */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        int port = Integer.parseInt(System.getProperty("hketang.port", "5099"));
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            AppBackend.register(s);
            ZnHosts.register(s);
            FaceHost.register(s);
            RegulatoryPlatform.register(s);
            // Other stand-in hosts: add one XYZ.register(s) line each here.
            s.start();
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            System.setProperty("hketang.host", baseUrl);
            return baseUrl;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join(); // serve until killed
    }
}
