/* Stand-in for the app's backend, run on this machine: it serves the remote config page and
   answers the form POSTs of AudioListLoader and EssayFetcher from the data files in stubs/data,
   filtering and paging them (10 a page from the count the form sends). */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public static final int PAGE = 10;
    public final HttpServer server;
    public String configPage;
    public final Map<String, List<Map<String, Object>>> audio;
    public final List<Map<String, Object>> essays;

    public BackendServer(File dataDir, int port) throws IOException {
        configPage = read(new File(dataDir, "config.html"));
        audio = new Gson().fromJson(read(new File(dataDir, "audio.json")),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        essays = new Gson().fromJson(read(new File(dataDir, "essays.json")),
                new TypeToken<List<Map<String, Object>>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/yingyonghoutai/vivohoutai.html", exchange -> reply(exchange, configPage));
        server.createContext("/yingyonghoutai/tuiguang", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, new Gson().toJson(form.containsKey("zhuangtai") ? audioList(form) : essayList(form)));
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * zhuangtai 1: the home items; 2: the programmes of a second category; 3: the episodes of a
     * programme (third category); 4: the programmes whose name holds the searched words.
     */
    public List<Map<String, Object>> audioList(Map<String, String> form) {
        String zhuangtai = form.get("zhuangtai");
        if ("1".equals(zhuangtai)) {
            return audio.get("home");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        String words = form.getOrDefault("threefenlei", "");
        for (Map<String, Object> item : audio.get("3".equals(zhuangtai) ? "episodes" : "programmes")) {
            if ("2".equals(zhuangtai) && item.get("secondfenlei").equals(form.get("secondfenlei"))
                    || "3".equals(zhuangtai) && item.get("threefenlei").equals(words)
                    || "4".equals(zhuangtai) && !words.isEmpty() && item.get("threefenlei").toString().contains(words)) {
                found.add(item);
            }
        }
        return page(found, form.get("initcount"));
    }

    /**
     * ISCONTENT true: the composition of that title and grade. Otherwise those of a category
     * (FENLEI), or else of a grade or with the searched words in the title (NIANJI).
     */
    public List<Map<String, Object>> essayList(Map<String, String> form) {
        List<Map<String, Object>> found = new ArrayList<>();
        String fenlei = form.getOrDefault("FENLEI", "");
        String nianji = form.getOrDefault("NIANJI", "");
        for (Map<String, Object> essay : essays) {
            boolean match;
            if ("true".equals(form.get("ISCONTENT"))) {
                match = essay.get("biaoti").equals(form.get("BIAOTI")) && essay.get("nianji").equals(nianji);
            } else if (!fenlei.isEmpty()) {
                match = essay.get("fenlei").equals(fenlei);
            } else {
                match = !nianji.isEmpty() && (essay.get("nianji").equals(nianji) || essay.get("biaoti").toString().contains(nianji));
            }
            if (match) {
                found.add(essay);
            }
        }
        return "true".equals(form.get("ISCONTENT")) ? found : page(found, form.get("INITCOUNT"));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, String start) {
        int from = Math.min(items.size(), Math.max(0, Integer.parseInt(start == null ? "0" : start)));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs the backend on the port the app's addresses name (80), until the process ends.
     */
    public static void main(String[] args) throws IOException {
        new BackendServer(new File(args.length > 0 ? args[0] : "stubs/data"), args.length > 1 ? Integer.parseInt(args[1]) : 80);
    }
}
