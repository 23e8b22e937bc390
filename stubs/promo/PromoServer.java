// Stand-in for the maker's promotion server (it cannot be had here), run on this machine. It answers
// the "more apps" list of each key from apps.txt beside it ("key<TAB>package<TAB>name" lines), serves
// icon.png as every app's icon and counts the clicks it is told of.
//   GET /apps?key=K        -> "package<TAB>name" lines
//   GET /icon/<package>.png -> the placeholder icon
//   GET /click?app=P&from=F&type=T -> counts a click on P
//   GET /clicks?app=P      -> the clicks counted on P
// Start it alone with: java stubs/promo/PromoServer.java [port]   (default 8765)
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PromoServer {
    static final Path DIR = Paths.get("stubs", "promo");
    static final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("promotion stand-in on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PromoServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/plain; charset=utf-8";
        if (path.equals("/apps")) {
            StringBuilder out = new StringBuilder();
            for (String line : Files.readAllLines(DIR.resolve("apps.txt"), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length == 3 && f[0].equals(query.get("key"))) {
                    out.append(f[1]).append('\t').append(f[2]).append('\n');
                }
            }
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/icon/") && path.endsWith(".png")) {
            body = Files.readAllBytes(DIR.resolve("icon.png"));
            type = "image/png";
        } else if (path.equals("/click") && query.containsKey("app")) {
            clicks.merge(query.get("app"), 1, Integer::sum);
            body = "ok\n".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/clicks")) {
            body = (clicks.getOrDefault(query.get("app"), 0) + "\n").getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }
}
