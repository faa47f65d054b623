// Stand-in for the game server, on loopback: an online log gets the device's user id (one per
// device) and a fresh token; events are taken. Each request is printed and kept.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> mUserIds = new HashMap<>();
    private final HttpServer mServer;

    public GameServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("[&=]");
        while (in.hasNext()) {
            params.put(URLDecoder.decode(in.next(), "UTF-8"), in.hasNext() ? URLDecoder.decode(in.next(), "UTF-8") : "");
        }
        System.out.println("game server: " + path + " " + params);
        requests.add(path + " " + params);
        String answer = "{}";
        if (path.equals("/online")) {
            String userId = mUserIds.computeIfAbsent(params.get("deviceId"), key -> String.valueOf(10001 + mUserIds.size()));
            answer = "{\"userId\":\"" + userId + "\",\"token\":\"" + UUID.randomUUID() + "\"}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
