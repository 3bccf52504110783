/*
 * FeedServer: a local stand-in for the app's outside feeds - the two cricket score feeds and the
 * ad network's "more apps" and pop-up lists - which cannot be reached here. Every answer is
 * composed from a data file that a person edits (stubs/feed.properties); the file is read afresh
 * on every request, so a score can be changed while the app runs. JDK only.
 *
 * Endpoints (the app's JsonParsing and zertAdds classes parse these shapes):
 *   GET /csa                          first feed: [{"id","t1","t2"}] of today's matches
 *   GET /csa?id=X                     first feed: [{"si","de"}] of one match or result, [] if unknown
 *   GET /api/cricket/                 second feed: {"data":[{"unique_id","description"}]}
 *   GET /api/cricketScore?unique_id=X second feed: {"score","innings-requirement"}, {} if unknown
 *   GET /apps/more, /apps/popups      [{"showName","link","imgName"}]
 *   GET /apps/img/<img>.png, /apps/popimg/<img>   PNG in the entry's colour, 404 if unknown
 * With firstFeed=html both /csa answers are an HTML page, so the app falls back to the second feed.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class FeedServer {
    public static final int PORT = 18080;
    private static final String HTML = "<html><head><title>Feed unavailable</title></head>"
            + "<body><h1>Over quota</h1><p>Served because firstFeed=html.</p></body></html>";

    /** Binds to loopback on the port, starts serving from the data file and returns the server. */
    public static HttpServer start(int port, File data) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, load(data));
            } catch (Exception e) {
                send(ex, 500, "text/plain", ("Feed server error: " + e).getBytes(UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/feed.properties");
        HttpServer server = start(PORT, data);
        System.out.println("Feed server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ serving " + data.getAbsolutePath());
    }

    private static Properties load(File data) throws IOException {
        Properties p = new Properties();
        try (Reader r = new FileReader(data, UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static void handle(HttpExchange ex, Properties p) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        boolean html = "html".equalsIgnoreCase(get(p, "firstFeed"));
        List<String> rows = new ArrayList<>();
        if (path.equals("/csa") && html) {
            send(ex, 200, "text/html", HTML.getBytes(UTF_8));
        } else if (path.equals("/csa")) {
            String id = param(query, "id");
            String found = prefix(p, id);
            if (id == null) {
                for (String m : list(p, "matches")) {
                    String pre = "m." + m + ".";
                    rows.add(obj("id", m, "t1", get(p, pre + "t1"), "t2", get(p, pre + "t2")));
                }
            } else if (found != null) {
                rows.add(obj("si", si(p, found), "de", de(p, found)));
            }
            json(ex, "[" + String.join(",", rows) + "]");
        } else if (path.equals("/api/cricket/") || path.equals("/api/cricket")) {
            for (String m : list(p, "matches")) {
                rows.add(obj("unique_id", m, "description", si(p, "m." + m + ".")));
            }
            json(ex, "{\"data\":[" + String.join(",", rows) + "]}");
        } else if (path.equals("/api/cricketScore")) {
            String pre = prefix(p, param(query, "unique_id"));
            json(ex, pre == null ? "{}"
                    : obj("score", de(p, pre), "innings-requirement", get(p, pre + "status")));
        } else if (path.equals("/apps/more") || path.equals("/apps/popups")) {
            String key = path.equals("/apps/more") ? "app" : "popup";
            for (String n : list(p, key + "s")) {
                String pre = key + "." + n + ".";
                rows.add(obj("showName", get(p, pre + "name"), "link", get(p, pre + "link"),
                        "imgName", get(p, pre + "img")));
            }
            json(ex, "[" + String.join(",", rows) + "]");
        } else if (path.startsWith("/apps/img/") && path.endsWith(".png")) {
            picture(ex, p, "app", path.substring(10, path.length() - 4), 96, 96);
        } else if (path.startsWith("/apps/popimg/")) {
            picture(ex, p, "popup", path.substring(13), 600, 300);
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    /** "m.<id>." for today's matches, "r.<id>." for results, null for an unknown id. */
    private static String prefix(Properties p, String id) {
        return list(p, "matches").contains(id) ? "m." + id + "."
                : list(p, "results").contains(id) ? "r." + id + "." : null;
    }

    private static boolean upcoming(Properties p, String pre) {
        return "upcoming".equalsIgnoreCase(get(p, pre + "state"));
    }

    private static int batting(Properties p, String pre) {
        return "2".equals(get(p, pre + "batting")) ? 2 : 1;
    }

    /** "India 287/6* v Australia 301/8"; a test joins innings with " &amp; "; upcoming: "A v B". */
    private static String si(Properties p, String pre) {
        StringBuilder sb = new StringBuilder();
        for (int team = 1; team <= 2; team++) {
            sb.append(team == 1 ? "" : " v ").append(get(p, pre + "t" + team));
            List<String> inn = split(get(p, pre + "score" + team), "&");
            if (upcoming(p, pre) || inn.isEmpty()) {
                continue;
            }
            if (team == batting(p, pre)) {
                inn.set(0, inn.get(0) + "*");
            }
            sb.append(' ').append(String.join(" &amp; ", inn));
        }
        return sb.toString();
    }

    /** "IND 287/6 (45.2 ov, V Kohli 88*, H Pandya 12, M Starc 2/54) - status", or the preview line. */
    private static String de(Properties p, String pre) {
        if (upcoming(p, pre)) {
            return get(p, pre + "status") + ": " + get(p, pre + "title") + " at "
                    + get(p, pre + "venue") + ", " + get(p, pre + "date");
        }
        int bat = batting(p, pre);
        List<String> inn = split(get(p, pre + "score" + bat), "&");
        String bat2 = get(p, pre + "bat2").isEmpty() ? ""
                : ", " + get(p, pre + "bat2") + " " + get(p, pre + "bat2runs");
        return get(p, pre + "short" + bat) + " " + (inn.isEmpty() ? "0/0" : inn.get(0)) + " ("
                + get(p, pre + "overs") + " ov, " + get(p, pre + "bat1") + " " + get(p, pre + "bat1runs")
                + bat2 + ", " + get(p, pre + "bowler") + " " + get(p, pre + "bowlerfig") + ") - "
                + get(p, pre + "status");
    }

    /**
     * A plain picture in the colour of the entry whose img is name. Sent as octet-stream: the app
     * reads it with URL.getContent(), which on a desktop JVM turns image/png into an AWT image.
     */
    private static void picture(HttpExchange ex, Properties p, String key, String name, int w, int h)
            throws IOException {
        for (String n : list(p, key + "s")) {
            String pre = key + "." + n + ".";
            if (name.equals(get(p, pre + "img"))) {
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.decode(get(p, pre + "color")));
                g.fillRect(0, 0, w, h);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, 200, "application/octet-stream", out.toByteArray());
                return;
            }
        }
        send(ex, 404, "text/plain", "No such picture".getBytes(UTF_8));
    }

    private static String get(Properties p, String key) {
        return p.getProperty(key, "").trim();
    }

    private static List<String> list(Properties p, String key) {
        return split(get(p, key), ",");
    }

    /** Non-empty trimmed parts: "150/3 & 300/10" split on "&" gives [150/3, 300/10]. */
    private static List<String> split(String value, String sep) {
        List<String> out = new ArrayList<>();
        for (String s : value.split(sep)) {
            if (!s.isBlank()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static String param(String query, String name) {
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith(name + "=")) {
                return URLDecoder.decode(kv.substring(name.length() + 1), UTF_8).trim();
            }
        }
        return null;
    }

    /** A JSON object of string pairs: obj("k1", "v1", "k2", "v2"). */
    private static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(kv[i])).append(':').append(quote(kv[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c
                    : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        String charset = type.equals("application/octet-stream") ? "" : "; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type + charset);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
