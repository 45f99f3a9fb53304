// Stand-in for the project's ad-position server, which can't be had here: an HTTP server on
// loopback that answers GET /postionAd/<position> with {"adID": ...} from the table it is given,
// and 404 with {} for a position that the table lacks.
// Run: java -cp <classes and Gson> com.zenbevio.server.AdPositionServer <port> <position>=<adID>...
package com.zenbevio.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdPositionServer {

    private static final String PATH = "/postionAd/";

    /** Serves table (position to ad unit ID) on loopback at port until stopped. */
    public static HttpServer start(int port, final Map<String, String> table) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String adID = table.get(exchange.getRequestURI().getPath().substring(PATH.length()));
                Map<String, String> answer = adID == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("adID", adID);
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(adID == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> table = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("=", 2);
            table.put(entry[0], entry[1]);
        }
        start(Integer.parseInt(args[0]), table);
        System.out.println("Ad-position server on 127.0.0.1:" + args[0] + " with " + table);
    }
}
