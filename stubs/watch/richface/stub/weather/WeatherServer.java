package watch.richface.stub.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the weather web service, which cannot be had here: a small HTTP server on this
 * machine's loopback that answers GET /weather?lat=LAT&lon=LON with the current conditions of the
 * place nearest to the location, as {"place":…,"temperature":…,"condition":…}. The places come
 * from the data file it is started with, one "name,latitude,longitude,temperature,condition" a
 * line. Start: java -cp target/classes watch.richface.stub.weather.WeatherServer FILE PORT
 */
public final class WeatherServer {
    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    private WeatherServer(Path dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                places.add(line.split(","));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::answer);
        server.start();
    }

    public static WeatherServer start(Path dataFile, int port) throws IOException {
        return new WeatherServer(dataFile, port);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            double latitude = Double.NaN;
            double longitude = Double.NaN;
            for (String parameter : exchange.getRequestURI().getQuery().split("&")) {
                String[] pair = parameter.split("=", 2);
                if (pair[0].equals("lat")) {
                    latitude = Double.parseDouble(pair[1]);
                } else if (pair[0].equals("lon")) {
                    longitude = Double.parseDouble(pair[1]);
                }
            }
            String[] place = nearest(latitude, longitude);
            body = String.format(Locale.US, "{\"place\":\"%s\",\"temperature\":%s,\"condition\":\"%s\"}",
                    place[0], place[3], place[4]);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"lat and lon are required\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The place with the shortest great-circle distance to the location.
     */
    private String[] nearest(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            throw new IllegalArgumentException("no location");
        }
        String[] nearest = null;
        double shortest = Double.MAX_VALUE;
        double lat1 = Math.toRadians(latitude);
        for (String[] place : places) {
            double lat2 = Math.toRadians(Double.parseDouble(place[1]));
            double deltaLon = Math.toRadians(Double.parseDouble(place[2]) - longitude);
            double angle = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.cos(deltaLon)));
            if (angle < shortest) {
                shortest = angle;
                nearest = place;
            }
        }
        return nearest;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Weather stand-in on http://localhost:" + args[1] + "/weather?lat=LAT&lon=LON");
    }
}
