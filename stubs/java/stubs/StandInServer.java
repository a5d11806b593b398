/*
 * Stand-in for the game's order server and the Hailstone statistics server, which are not in this
 * project. It listens on 127.0.0.1 only and keeps what arrives: POST /record_order keeps an order
 * and answers {"result":"0"} for a JSON object with an order_id, an error otherwise; POST /sdk
 * keeps a statistics record and answers 200.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    private final HttpServer server;
    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private final List<String> records = new CopyOnWriteArrayList<>();

    /** Port 0 takes a free port. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/record_order", exchange -> {
            String body = read(exchange);
            try {
                JSONObject order = new JSONObject(body);
                order.getString("order_id");
                orders.add(order);
                answer(exchange, 200, "{\"result\":\"0\"}");
            } catch (JSONException e) {
                answer(exchange, 400, "{\"result\":\"1\",\"error\":\"not an order\"}");
            }
        });
        server.createContext("/sdk", exchange -> {
            records.add(read(exchange));
            answer(exchange, 200, "ok");
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String orderUrl() {
        return "http://127.0.0.1:" + getPort() + "/record_order";
    }

    public String statisticsUrl() {
        return "http://127.0.0.1:" + getPort() + "/sdk";
    }

    public List<JSONObject> getOrders() {
        return orders;
    }

    public List<String> getRecords() {
        return records;
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
