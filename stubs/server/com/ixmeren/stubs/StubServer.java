// Stand-in for the Malcolm content API, WSI weather API, NS Admin alert feed and upload endpoint, for tests and the start command
package com.ixmeren.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final ObjectMapper M = new ObjectMapper();
    private final HttpServer server;
    private final int port;
    private final JsonNode channels, stories, images, cities, weather, alerts;

    static { System.setProperty("java.awt.headless", "true"); }

    public static int port() { return Integer.getInteger("stub.port", 8089); }

    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s == null) {
            try { s = new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
            RUNNING.put(s.port, s);
        }
        return s;
    }

    public static void main(String[] a) { System.out.println("Stub server on port " + start(port()).port); }

    private StubServer(int p) throws IOException {
        channels = read("channels");
        stories = read("stories");
        images = read("images");
        cities = read("cities");
        weather = read("weather");
        alerts = read("alerts");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        server.start();
        port = server.getAddress().getPort();
    }

    public void stop() {
        synchronized (StubServer.class) { RUNNING.remove(port); }
        server.stop(0);
    }

    private static JsonNode read(String name) throws IOException {
        return M.readTree(new File("stubs/server/data/" + name + ".json"));
    }

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json";
        Object r;
        try {
            r = route(x, x.getRequestURI().getPath().split("/"), query(x.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            code = e instanceof Fail ? ((Fail) e).code : 400;
            r = Map.of("error", code);
        }
        byte[] out;
        if (r instanceof BufferedImage) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write((BufferedImage) r, "png", b);
            out = b.toByteArray();
            type = "image/png";
        } else {
            out = M.writeValueAsBytes(r);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Object route(HttpExchange x, String[] p, Map<String, String> q) throws IOException {
        int n = p.length;
        String a = n > 1 ? p[1] : "", b = n > 2 ? p[2] : "";
        boolean upload = n == 2 && a.equals("upload");
        if (!x.getRequestMethod().equals(upload ? "POST" : "GET")) throw new Fail(405);
        if (upload) return upload(x);
        if (a.equals("malcolm") && n > 2) {
            if (!"test-key".equals(q.get("apikey"))) throw new Fail(403);
            if (n == 3 && b.equals("channels")) {
                ArrayNode o = M.createArrayNode();
                for (JsonNode c : channels) o.addObject().put("id", c.path("id").asText()).put("name", c.path("name").asText());
                return o;
            }
            if (n == 3 && b.equals("search")) {
                String[] terms = q.getOrDefault("terms", "").toLowerCase().trim().split("\\s+");
                ArrayNode o = M.createArrayNode();
                for (JsonNode s : stories) {
                    String text = (s.path("title").asText() + " " + s.path("body").asText()).toLowerCase();
                    if (Arrays.stream(terms).allMatch(text::contains)) o.add(teaser(s));
                }
                return o;
            }
            if (n == 4 && b.equals("channels")) return channel(find(channels, "id", p[3]), q);
            if (n == 4 && b.equals("stories")) return story(find(stories, "id", p[3]));
            if (n == 4 && b.equals("images")) {
                JsonNode m = images.get(p[3]);
                if (m == null) throw new Fail(404);
                return png(num(q, "maxWidth", m.path("width").asInt()), num(q, "maxHeight", m.path("height").asInt()),
                        Integer.parseInt(m.path("color").asText(), 16));
            }
        }
        if (a.equals("external") && n == 3 && b.endsWith(".png")) return png(64, 48, b.hashCode() & 0xffffff);
        if (a.equals("wsi") && n > 2) {
            if (!"test-service".equals(q.get("serviceId"))) throw new Fail(403);
            if (n == 3 && b.equals("citylookup")) {
                double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon")), best = 100;
                JsonNode city = null;
                for (JsonNode c : cities) {
                    double d = km(lat, lon, c.path("lat").asDouble(), c.path("lon").asDouble());
                    if (d <= best) { best = d; city = c; }
                }
                if (city == null) throw new Fail(404);
                return Map.of("location", location(city));
            }
            if (n == 4) {
                JsonNode city = find(cities, "serviceCode", p[3]), d = weather.path(p[3]).get(b);
                if (d == null) throw new Fail(404);
                ObjectNode o = M.createObjectNode();
                o.set("location", location(city));
                o.set("data", d);
                return o;
            }
        }
        if (a.equals("nsadmin") && n == 3 && b.equals("alerts")) return alerts;
        throw new Fail(404);
    }

    private ObjectNode channel(JsonNode c, Map<String, String> q) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode id : c.path("stories")) list.add(find(stories, "id", id.asText()));
        if (q.containsKey("page") && q.containsKey("pageSize")) {
            int page = num(q, "page", 1), size = num(q, "pageSize", 1);
            int from = (int) Math.min(list.size(), (page - 1L) * size);
            list = list.subList(from, (int) Math.min(list.size(), (long) from + size));
        }
        ObjectNode o = M.createObjectNode().put("id", c.path("id").asText()).put("name", c.path("name").asText());
        ArrayNode teasers = o.putArray("stories");
        for (JsonNode s : list) teasers.add(teaser(s));
        if ("true".equals(q.get("full"))) {
            ArrayNode full = o.putArray("storiesFull");
            for (JsonNode s : list) full.add(story(s));
        }
        return o;
    }

    private ObjectNode story(JsonNode s) {
        ObjectNode o = s.deepCopy();
        ArrayNode list = o.putArray("images");
        for (JsonNode i : s.path("images")) {
            ObjectNode image = list.addObject().setAll((ObjectNode) i);
            // an image by id has its public address too
            String url = i.path("url").asText("/external/" + i.path("id").asText() + ".png");
            if (url.startsWith("/")) image.put("url", "http://127.0.0.1:" + port + url);
        }
        o.set("image", list.size() > 0 ? list.get(0) : null);
        return o;
    }

    private ObjectNode teaser(JsonNode s) {
        ObjectNode f = story(s), o = M.createObjectNode();
        o.set("id", f.get("id"));
        o.set("teaserTitle", f.get("teaserTitle"));
        o.set("publishDate", f.get("publishDate"));
        o.set("image", f.get("image"));
        return o;
    }

    private static ObjectNode location(JsonNode city) {
        return M.createObjectNode().put("serviceCode", city.path("serviceCode").asText()).put("name", city.path("name").asText());
    }

    private static JsonNode find(JsonNode list, String key, String value) {
        for (JsonNode n : list) if (n.path(key).asText().equals(value)) return n;
        throw new Fail(404);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    private static BufferedImage png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static int num(Map<String, String> q, String name, int dflt) {
        return q.containsKey(name) ? Integer.parseInt(q.get(name)) : dflt;
    }

    private Object upload(HttpExchange x) throws IOException {
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.toLowerCase().startsWith("multipart/form-data") || !m.find()) throw new Fail(400);
        byte[] body = x.getRequestBody().readAllBytes(), delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Each part: delimiter, CRLF, headers, blank line, content, then CRLF before the next delimiter.
        int i = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (i >= 0) {
            int start = i + delim.length - 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(body, delim, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (Pattern.compile("[;\\s]name=\"file\"").matcher(head).find() && f.find()) {
                String name = f.group(1).replaceAll(".*[/\\\\]", "");
                Path dir = Paths.get(System.getProperty("stub.uploads", "target/stub-uploads"));
                Files.createDirectories(dir);
                Files.write(dir.resolve(name), Arrays.copyOfRange(body, headEnd + 4, end));
                return Map.of("saved", name, "size", end - headEnd - 4);
            }
            i = end + 2;
        }
        throw new Fail(400);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) { this.code = code; }
    }
}
