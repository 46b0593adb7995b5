/*
 * Stand-in for the taxi web service (the dispatch server behind WEB_URL1 and WEB_URL2), which
 * cannot be had here. It keeps one order in memory and answers the app from that state; the
 * /driver/ requests take the driver's side. Run: java [-Dport=8765] stubs/TaxiServer.java
 * It listens on localhost only. Every path but /driver/ is the app's: the first part of the path
 * names the link the request came through.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxiServer {
    // The order: the car assigned to it (foundTime "0" while none), its position ("0" while
    // unknown), whether the errand's products are taken and whether it is cancelled.
    static String foundTime = "0", company = "", number = "", lat = "0", lon = "0";
    static boolean productsTaken = false, cancelled = false;
    // Driver messages not yet delivered, oldest first: {car number, text}.
    static ArrayDeque<String[]> messages = new ArrayDeque<>();
    // What the client sent: one line each, "<link> <action> <value>".
    static List<String> sent = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8765);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", TaxiServer::handle);
        server.start();
        System.out.println("Taxi web service stand-in on http://localhost:" + port + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String[] reply = path.startsWith("/driver/") ? driver(path.substring(8), form) : client(path, form);
        byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String[] client(String path, Map<String, String> form) {
        String link = path.split("/").length > 1 ? path.split("/")[1] : "";
        String action = form.getOrDefault("action", "");
        switch (action) {
            case "accept":
                sent.add(link + " accept " + form.get("device_id"));
                return new String[]{"200", "ok"};
            case "check_pickup_request":
                return new String[]{"200", "{\"result\":[{\"car_found_time\":" + json(foundTime)
                        + ",\"car_company\":" + json(company) + ",\"car_number\":" + json(number)
                        + ",\"latitude_car\":" + json(lat) + ",\"longitude_car\":" + json(lon)
                        + ",\"stare_produse\":" + json(productsTaken ? "1" : "0") + "}]}"};
            case "check_messages":
                for (String[] message : messages) {
                    if (message[0].equals(form.get("numar_masina"))) {
                        messages.remove(message);
                        return new String[]{"200", message[1]};
                    }
                }
                return new String[]{"200", cancelled ? "comanda_anulata" : ""};
            case "send_message":
                sent.add(link + " send_message " + form.get("mesaj"));
                return new String[]{"200", "ok"};
            case "submit_rating":
                sent.add(link + " submit_rating " + form.get("rating"));
                return new String[]{"200", "ok"};
            default:
                return new String[]{"400", "unknown action: " + action};
        }
    }

    static String[] driver(String command, Map<String, String> form) {
        switch (command) {
            case "new": // a new order: no car, no messages, nothing sent
                foundTime = "0";
                company = number = "";
                lat = lon = "0";
                productsTaken = cancelled = false;
                messages.clear();
                sent.clear();
                break;
            case "assign":
                foundTime = String.valueOf(System.currentTimeMillis() / 1000);
                company = form.getOrDefault("company", "");
                number = form.getOrDefault("number", "");
                break;
            case "move":
                lat = form.getOrDefault("lat", "0");
                lon = form.getOrDefault("lon", "0");
                break;
            case "message":
                messages.add(new String[]{number, form.getOrDefault("text", "")});
                break;
            case "products":
                productsTaken = true;
                break;
            case "cancel":
                cancelled = true;
                break;
            case "sent":
                return new String[]{"200", String.join("\n", sent)};
            default:
                return new String[]{"404", "unknown driver command: " + command};
        }
        return new String[]{"200", "ok"};
    }

    static Map<String, String> parse(String query) {
        Map<String, String> fields = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
