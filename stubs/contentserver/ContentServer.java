/*
 * Builds every response body in memory once, at construction, keyed by request path, then serves
 * them from a JDK HttpServer on 127.0.0.1. handle looks up the path alone, so any method, the POST
 * included, gets the same stored bytes, and an unknown path gets a 404 with no body. Each start
 * should be paired with stop, which halts the server and its thread pool.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's content server, JDK only, on the address of the content_server setting
 * (http://127.0.0.1:8765/). It serves:
 * /PhotoArt/catalogue.json (the catalogue Splash and DownloadService import);
 * /T/Previews/&lt;theme&gt;.jpg and /T/PhotoFrames/&lt;theme&gt;.zip for T = PhotoArt, LightLeaks, PhotoEffects;
 * /stickers/Stickers/&lt;category&gt;/banner.jpg, /stickers/ABC/&lt;category&gt;/banner.jpg and the
 * category zips /stickers/Stickers/&lt;category&gt;.zip, /stickers/ABC/&lt;category&gt;.zip;
 * /privacy.html; and it answers the POST /appAdmin/index.php/api/setdownload with {}.
 * All content is made here as plain placeholders: solid-colour JPEGs, and theme and sticker
 * images as MARK followed by a Base64 PNG of solid shapes.
 * Start: java -cp target/classes contentserver.ContentServer
 */
public class ContentServer {
    /** The text the app strips from theme and sticker files (the content_text setting). */
    static final String MARK = "PHOTOEDITOR";
    /** Tool address, theme name prefix, number of themes (the seventh Photo Art theme is locked). */
    static final String[][] TOOLS = {{"LightLeaks", "leak", "2"}, {"PhotoEffects", "effect", "2"}, {"PhotoArt", "art", "7"}};
    /** Folder, catalogue key, nested key, then category name and its stickers in pairs. */
    static final String[][] STICKERS = {
            {"Stickers", "StickerCategories", "Sticker", "Hearts", "heart1.png heart2.png", "Stars", "star1.png star2.png"},
            {"ABC", "ABCCategories", "ABC", "Letters", "a.png b.png"}};
    static final String ART_DEF = "{\"THEMES\":[{\"BG\":\"bg.txt\",\"flag\":\"1\",\"Frame\":\"frame.txt\",\"Masks\":["
            + "{\"MaskName\":\"mask1\",\"Sepia\":{\"Status\":\"ON\"},\"BlendScreen\":{\"Status\":\"ON\",\"Opacity\":\"50\",\"DefaultFile\":\"blend1\"}},"
            + "{\"MaskName\":\"mask2\",\"Grayscale\":{\"Status\":\"ON\"}}]}]}";
    static final String LEAK_DEF = "{\"THEMES\":[{\"BG\":\"\",\"flag\":\"1\",\"Frame\":\"leak.txt\",\"Masks\":[]}]}";
    static final int CLEAR = 0, BLACK = 0xFF000000;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new HashMap<>();

    private ContentServer(int port) throws IOException {
        // build fills the map before the server starts, so no request can see it partly filled.
        build();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(8765);
        System.out.println("Content server on http://127.0.0.1:8765/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = files.get(path);
        String type = path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".zip") ? "application/zip"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        exchange.getRequestBody().close();
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private void build() throws IOException {
        StringBuilder catalogue = new StringBuilder("{");
        for (String[] tool : TOOLS) {
            catalogue.append('"').append(tool[0]).append("\":[");
            for (int i = 1; i <= Integer.parseInt(tool[2]); i++) {
                String theme = tool[1] + i;
                int colour = colour(theme);
                catalogue.append(i > 1 ? "," : "").append("{\"").append(tool[0]).append("\":\"").append(theme).append(".zip\"}");
                files.put("/" + tool[0] + "/Previews/" + theme + ".jpg", jpeg(colour));
                Map<String, byte[]> zip = new LinkedHashMap<>();
                zip.put(theme + ".jpg", jpeg(colour));
                if (tool[0].equals("PhotoArt")) {
                    zip.put("def.json", ART_DEF.getBytes(StandardCharsets.UTF_8));
                    zip.put("bg.txt", text(png(colour, colour)));
                    zip.put("frame.txt", text(png(colour, CLEAR)));
                    zip.put("mask1.txt", text(png(CLEAR, BLACK)));
                    zip.put("mask2.txt", text(png(BLACK, CLEAR)));
                    zip.put("blend1.txt", text(png(0xFFFFE0A0, 0xFFFFE0A0)));
                } else if (tool[0].equals("LightLeaks")) {
                    zip.put("def.json", LEAK_DEF.getBytes(StandardCharsets.UTF_8));
                    zip.put("leak.txt", text(png(colour & 0x80FFFFFF, 0x40FFFFFF)));
                } else {
                    zip.put("bg.txt", text(png(colour, colour)));
                    zip.put("m1.txt", text(png(CLEAR, BLACK)));
                }
                files.put("/" + tool[0] + "/PhotoFrames/" + theme + ".zip", zip(theme, zip));
            }
            catalogue.append("],");
        }
        for (String[] kind : STICKERS) {
            catalogue.append('"').append(kind[1]).append("\":[");
            for (int c = 3; c < kind.length; c += 2) {
                String category = kind[c];
                catalogue.append(c > 3 ? "," : "").append("{\"").append(kind[1]).append("\":\"").append(category)
                        .append("\",\"").append(kind[2]).append("\":[");
                Map<String, byte[]> zip = new LinkedHashMap<>();
                zip.put("banner.jpg", jpeg(colour(category)));
                String[] stickers = kind[c + 1].split(" ");
                for (int s = 0; s < stickers.length; s++) {
                    catalogue.append(s > 0 ? "," : "").append("{\"DirName\":\"").append(stickers[s]).append("\"}");
                    zip.put("256/" + stickers[s], text(png(CLEAR, colour(stickers[s]))));
                }
                catalogue.append("]}");
                files.put("/stickers/" + kind[0] + "/" + category + "/banner.jpg", zip.get("banner.jpg"));
                files.put("/stickers/" + kind[0] + "/" + category + ".zip", zip(category, zip));
            }
            catalogue.append("],");
        }
        // The last character is always the comma left after the final group, and it is replaced by
        // the closing brace, as in {"LightLeaks":[...],...,"ABCCategories":[...]}.
        catalogue.setCharAt(catalogue.length() - 1, '}');
        files.put("/PhotoArt/catalogue.json", catalogue.toString().getBytes(StandardCharsets.UTF_8));
        files.put("/privacy.html", "<html><body><h1>Privacy policy</h1><p>Placeholder page of the content server stand-in.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        files.put("/appAdmin/index.php/api/setdownload", "{}".getBytes(StandardCharsets.UTF_8));
    }

    static int colour(String name) {
        // The hue comes from the low 8 bits of the name's hash, so the same name always gets the
        // same colour from run to run.
        return Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.6f, 0.9f);
    }

    static byte[] jpeg(int colour) throws IOException {
        return image(colour, colour, BufferedImage.TYPE_INT_RGB, "jpg");
    }

    /** A 100 px square: a 20 px border in outer, the inside in inner (ARGB colours). */
    static byte[] png(int outer, int inner) throws IOException {
        return image(outer, inner, BufferedImage.TYPE_INT_ARGB, "png");
    }

    static byte[] image(int outer, int inner, int type, String format) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, type);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                image.setRGB(x, y, x < 20 || y < 20 || x >= 80 || y >= 80 ? outer : inner);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** The theme and sticker file form: MARK, then the image in Base64. */
    static byte[] text(byte[] image) {
        return (MARK + Base64.getEncoder().encodeToString(image)).getBytes(StandardCharsets.US_ASCII);
    }

    /** A zip with one folder, folder/, holding the entries. */
    static byte[] zip(String folder, Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(folder + "/" + entry.getKey()));
                out.write(entry.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
