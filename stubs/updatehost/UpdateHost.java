/*
 * Stand-in for the update host, which can't be had here: a JDK HttpServer on 127.0.0.1 (ephemeral
 * port) serving the update.json of GetJson and the file its outputFile names. Point the app at it
 * with the system property update.base_url (see BuildConfig.updateBaseUrl()).
 * Run: java -cp target/classes updatehost.UpdateHost [versionCode]  (prints the property to use).
 */
package updatehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpdateHost {
    public static final String JSON_PATH = "/example-owner/timework/raw/master/update.json";
    public static final String FILE_PATH = "/timework.apk";
    public static final String TEXT = "新版本: 修复若干问题";

    public volatile long versionCode;
    public final AtomicInteger jsonRequests = new AtomicInteger();
    public final AtomicInteger fileRequests = new AtomicInteger();
    private final HttpServer server;

    private UpdateHost(long versionCode) throws IOException {
        this.versionCode = versionCode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(JSON_PATH, ex -> {
            jsonRequests.incrementAndGet();
            send(ex, "application/json", ("{\"versionCode\":" + this.versionCode + ",\"versionName\":7.18,\"outputFile\":\""
                    + baseUrl() + FILE_PATH + "\",\"updata_text\":\"" + TEXT + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(FILE_PATH, ex -> {
            fileRequests.incrementAndGet();
            send(ex, "application/vnd.android.package-archive", new byte[20000]);
        });
        server.start();
    }

    public static UpdateHost start(long versionCode) throws IOException {
        return new UpdateHost(versionCode);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        UpdateHost host = start(args.length > 0 ? Long.parseLong(args[0]) : 48);
        System.out.println("-Dupdate.base_url=" + host.baseUrl());
    }
}
