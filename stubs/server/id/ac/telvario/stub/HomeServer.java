package id.ac.telvario.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server script home.php, which is not part of this project. It answers
 * each aksi from the entries, settings and terkunci text in stubs/server/home.json, and serves the
 * image files in stubs/server/gambar that its answers point at.
 */
public class HomeServer {
    static final Path DIR = Paths.get("stubs", "server");

    private final HttpServer server;
    private final JSONObject data;
    private final String base;

    /** Listens on the host and port of the app's server setting, e.g. http://127.0.0.1:8089/. */
    public HomeServer(String serverSetting) throws IOException, JSONException {
        URI uri = URI.create(serverSetting);
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("home.json")), StandardCharsets.UTF_8));
        base = "http://" + uri.getHost() + ":" + uri.getPort() + "/gambar/";
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + "home.php", this::home);
        server.createContext("/gambar/", this::gambar);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void home(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String id = params.getOrDefault("id", "");
        try {
            JSONObject answer = new JSONObject();
            switch (params.getOrDefault("aksi", "")) {
                case "selectGenerik":
                    answer.put("generik", rows("generik"));
                    break;
                case "selectSpecific":
                    answer.put("specific", rows("specific"));
                    break;
                case "selectGenerikById":
                    answer = byId("generik", id, "generik");
                    break;
                case "selectSpecificById":
                    answer = byId("specific", id, "specific");
                    break;
                case "selectDrugById":
                    answer = byId("drug", id, "specific");
                    break;
                case "selectSetting":
                    String setting = data.getJSONObject("setting").optString(id, null);
                    answer.put("status", setting == null ? "0" : "1");
                    answer.putOpt("setting", setting);
                    break;
                case "selectTerkunci":
                    answer.put("setting", data.getString("terkunci"));
                    break;
                default:
                    send(exchange, 400, "text/plain", "unknown aksi".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A kind's entries as list rows of up to three tiles each, in the data file's order. */
    private JSONArray rows(String kind) throws JSONException {
        JSONArray entries = data.getJSONArray(kind);
        JSONArray rows = new JSONArray();
        JSONArray row = null;
        for (int i = 0; i < entries.length(); i++) {
            if (i % 3 == 0) {
                row = new JSONArray();
                rows.put(new JSONObject().put("nama", row));
            }
            JSONObject entry = entries.getJSONObject(i);
            row.put(new JSONObject().put("id", entry.getString("id"))
                    .put("nama", entry.getString("nama")).put("konten", entry.getString("konten")));
        }
        return rows;
    }

    /**
     * One entry with its image URL ("" if it has none) under key, and its extra images under
     * "gambar"; {} if unknown.
     */
    private JSONObject byId(String kind, String id, String key) throws JSONException {
        JSONArray entries = data.getJSONArray(kind);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.getString("id").equals(id)) {
                JSONArray extra = new JSONArray();
                JSONArray files = entry.getJSONArray("tambahan");
                for (int j = 0; j < files.length(); j++) {
                    extra.put(base + files.getString(j));
                }
                String gambar = entry.getString("gambar");
                return new JSONObject().put("gambar", extra).put(key, new JSONObject()
                        .put("nama", entry.getString("nama")).put("gambar", gambar.isEmpty() ? "" : base + gambar));
            }
        }
        return new JSONObject();
    }

    private void gambar(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("gambar").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
