/*
 * STAND-IN, not part of the product: a small local HTTP server that plays the outside services the
 * app talks to, so that the app runs and is tested on this machine (127.0.0.1) only.
 *  - the IPTV panel: GET player_api.php?username=&password=[&action=][&category_id=][&mac=] (actions:
 *    the category and stream lists, get_vod_info&vod_id=, get_series_info&series_id=) and the
 *    stream URLs live|movie|series/{user}/{pass}/{id}.{ext}: a generated WAV tone, written as it is read,
 *    whose header declares an hour for live channels (no end in sight) and a minute for movies and
 *    episodes; an .m3u8 address answers with no valid playlist;
 *  - the app's backend: api/servers, api/branding, api/update, api/challenge, api/trending,
 *    api/logos (logo prefetch), api/provision (GET by MAC, DELETE), api/backup (GET, PUT);
 *  - img/...: a small generated PNG for every image URL.
 * It keeps users, devices, catalog and backups in the JSON files of its data directory
 * (users.json, devices.json, catalog.json, backend.json, backups.json) and answers from them.
 * "{self}" in any data value is replaced by this server's own address.
 */
package com.torbevio.cbplayer.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  private final Path dataDir;
  private final JsonArray users;
  private final JsonArray devices;
  private final JsonObject catalog;
  private final JsonObject backend;
  private final JsonObject backups;
  private final byte[] tone = makeTone();
  private final byte[] png = makePng();
  private HttpServer http;
  private ExecutorService executor;

  private StandInServer(Path dataDir) throws IOException {
    this.dataDir = dataDir;
    users = read("users.json").getAsJsonArray();
    devices = read("devices.json").getAsJsonArray();
    catalog = read("catalog.json").getAsJsonObject();
    backend = read("backend.json").getAsJsonObject();
    backups = read("backups.json").getAsJsonObject();
  }

  /** Starts the server on 127.0.0.1 with the data files of dataDir; port 0 picks a free port. */
  public static StandInServer start(int port, Path dataDir) throws IOException {
    StandInServer server = new StandInServer(dataDir);
    server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stand-in-server");
      t.setDaemon(true);
      return t;
    });
    server.http.setExecutor(server.executor);
    server.http.createContext("/", server::handle);
    server.http.start();
    return server;
  }

  /** Starts on a free port over a temporary copy of dataDir, so the files there stay unchanged. */
  public static StandInServer startOnCopy(Path dataDir) throws IOException {
    Path copy = Files.createTempDirectory("stand-in-data");
    try (var files = Files.list(dataDir)) {
      for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, copy.resolve(f.getFileName()));
    }
    return start(0, copy);
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** This server's address with a trailing slash, e.g. http://127.0.0.1:8080/. */
  public String baseUrl() {
    return self() + "/";
  }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  /** Arguments: [port] [data dir]; or -Dstandin.port and -Dstandin.data (8080, stubs/data). */
  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8080"));
    Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("standin.data", "stubs/data"));
    StandInServer server = start(port, data);
    System.out.println("Stand-in panel/backend server on " + server.baseUrl() + " (data: " + data.toAbsolutePath() + ")");
  }

  private String self() {
    return "http://127.0.0.1:" + port();
  }

  private JsonElement read(String name) throws IOException {
    return JsonParser.parseString(Files.readString(dataDir.resolve(name)));
  }

  private void write(String name, JsonElement value) throws IOException {
    Files.writeString(dataDir.resolve(name), GSON.toJson(value));
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
      Map<String, String> q = query(ex.getRequestURI().getRawQuery());
      String method = ex.getRequestMethod();
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // A stream is written outside the lock, for as long as it is read.
      if (path.matches("(live|movie|series)/[^/]+/[^/]+/[^/]+")) {
        stream(ex, path.split("/"));
        return;
      }
      synchronized (this) {
        if (path.equals("player_api.php")) panel(ex, q);
        else if (path.startsWith("img/")) send(ex, 200, "image/png", png);
        else if (path.equals("api/servers")) json(ex, 200, withSelf(backend.get("servers")));
        else if (path.equals("api/branding")) json(ex, 200, withSelf(backend.get("branding")));
        else if (path.equals("api/update")) json(ex, 200, withSelf(backend.get("update")));
        else if (path.equals("api/challenge")) challenge(ex, q);
        else if (path.equals("api/trending")) trending(ex);
        else if (path.equals("api/logos")) logos(ex, body);
        else if (path.equals("api/provision") && method.equals("DELETE")) unprovision(ex, body);
        else if (path.equals("api/provision")) provision(ex, q);
        else if (path.equals("api/backup") && method.equals("PUT")) backupPut(ex, q, body);
        else if (path.equals("api/backup")) backupGet(ex, q);
        else json(ex, 404, error("not_found"));
      }
    } catch (RuntimeException e) {
      json(ex, 400, error(String.valueOf(e.getMessage())));
    } finally {
      ex.close();
    }
  }

  // ---- panel ----

  private JsonObject user(String username, String password) {
    for (JsonElement e : users) {
      JsonObject u = e.getAsJsonObject();
      if (str(u, "username").equals(username) && str(u, "password").equals(password)) return u;
    }
    return null;
  }

  /** "Active", or the account's own status, or "Expired" once exp_date (epoch s) has passed. */
  private static String status(JsonObject u) {
    String status = str(u, "status");
    long exp = Long.parseLong(str(u, "exp_date").isEmpty() ? "0" : str(u, "exp_date"));
    if (status.equals("Active") && exp > 0 && exp * 1000 < System.currentTimeMillis()) return "Expired";
    return status;
  }

  private List<JsonObject> devicesOf(String username) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : devices) {
      if (str(e.getAsJsonObject(), "username").equals(username)) list.add(e.getAsJsonObject());
    }
    return list;
  }

  private void panel(HttpExchange ex, Map<String, String> q) throws IOException {
    JsonObject u = user(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
    String action = q.get("action");
    JsonObject info = new JsonObject();
    JsonObject reply = new JsonObject();
    reply.add("user_info", info);
    if (u == null) {
      info.addProperty("auth", 0);
      json(ex, action == null ? 200 : 401, reply);
      return;
    }
    String name = str(u, "username");
    info.addProperty("username", name);
    info.addProperty("auth", 1);
    info.addProperty("status", status(u));
    info.addProperty("exp_date", str(u, "exp_date"));
    info.addProperty("max_connections", str(u, "max_connections"));
    if (action != null) {
      if (!status(u).equals("Active")) json(ex, 403, reply);
      else if (action.equals("get_vod_info") || action.equals("get_series_info")) panelInfo(ex, action, q);
      else panelList(ex, action, q.get("category_id"));
      return;
    }
    // Sign-in: a device (mac) not yet registered for the account takes a free place, if any.
    String mac = q.getOrDefault("mac", "");
    List<JsonObject> others = new ArrayList<>();
    for (JsonObject d : devicesOf(name)) if (!str(d, "mac").equalsIgnoreCase(mac)) others.add(d);
    boolean known = !mac.isEmpty() && others.size() < devicesOf(name).size();
    int max = Integer.parseInt(str(u, "max_connections").isEmpty() ? "0" : str(u, "max_connections"));
    info.addProperty("active_cons", String.valueOf(others.size()));
    if (status(u).equals("Active") && !known && max > 0 && others.size() >= max) {
      json(ex, 200, reply);
      return;
    }
    if (status(u).equals("Active") && !known && !mac.isEmpty()) {
      JsonObject device = new JsonObject();
      device.addProperty("mac", mac);
      device.addProperty("username", name);
      devices.add(device);
      write("devices.json", devices);
    }
    JsonObject server = new JsonObject();
    server.addProperty("url", "127.0.0.1");
    server.addProperty("port", String.valueOf(port()));
    server.addProperty("server_protocol", "http");
    server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
    reply.add("server_info", server);
    json(ex, 200, reply);
  }

  private void panelList(HttpExchange ex, String action, String categoryId) throws IOException {
    String key = switch (action) {
      case "get_live_categories" -> "live_categories";
      case "get_vod_categories" -> "vod_categories";
      case "get_series_categories" -> "series_categories";
      case "get_live_streams" -> "live";
      case "get_vod_streams" -> "vod";
      case "get_series" -> "series";
      default -> null;
    };
    if (key == null) {
      json(ex, 400, error("unknown_action"));
      return;
    }
    JsonArray out = new JsonArray();
    for (JsonElement e : catalog.getAsJsonArray(key)) {
      if (categoryId == null || str(e.getAsJsonObject(), "category_id").equals(categoryId)) out.add(e);
    }
    json(ex, 200, withSelf(out));
  }

  /** get_vod_info&vod_id= / get_series_info&series_id=: the catalog item as "info"; a series' episodes by season. */
  private void panelInfo(HttpExchange ex, String action, Map<String, String> q) throws IOException {
    boolean vod = action.equals("get_vod_info");
    String id = q.getOrDefault(vod ? "vod_id" : "series_id", "");
    for (JsonElement e : catalog.getAsJsonArray(vod ? "vod" : "series")) {
      JsonObject item = e.getAsJsonObject();
      if (!str(item, vod ? "stream_id" : "series_id").equals(id)) continue;
      JsonObject reply = new JsonObject();
      reply.add("info", withSelf(item));
      if (!vod) {
        JsonArray season = new JsonArray();
        int n = 0;
        for (JsonElement ep : item.getAsJsonArray("episodes")) {
          JsonObject o = new JsonObject();
          o.addProperty("id", ep.getAsString());
          o.addProperty("episode_num", ++n);
          o.addProperty("title", str(item, "name") + " - Episódio " + n);
          o.addProperty("container_extension", "mp4");
          o.addProperty("season", 1);
          season.add(o);
        }
        JsonObject episodes = new JsonObject();
        episodes.add("1", season);
        reply.add("episodes", episodes);
      }
      json(ex, 200, reply);
      return;
    }
    json(ex, 404, error("not_found"));
  }

  private void stream(HttpExchange ex, String[] parts) throws IOException {
    JsonObject u = user(parts[1], parts[2]);
    if (u == null || !status(u).equals("Active")) {
      send(ex, u == null ? 401 : 403, "text/plain", new byte[0]);
      return;
    }
    String id = parts[3].replaceFirst("\\.[^.]*$", "");
    String list = parts[0].equals("movie") ? "vod" : parts[0];
    String idKey = list.equals("series") ? "series_id" : "stream_id";
    boolean found = false;
    for (JsonElement e : catalog.getAsJsonArray(list)) {
      JsonObject item = e.getAsJsonObject();
      found |= str(item, idKey).equals(id);
      if (item.has("episodes")) for (JsonElement ep : item.getAsJsonArray("episodes")) found |= ep.getAsString().equals(id);
    }
    if (!found) send(ex, 404, "audio/wav", new byte[0]);
    else if (parts[3].endsWith(".m3u8")) send(ex, 200, "application/vnd.apple.mpegurl", "no playlist".getBytes(StandardCharsets.US_ASCII));
    else sendWav(ex, parts[0].equals("live") ? 3600 : 60);
  }

  /** A WAV of the tone whose header declares the given seconds; each second is written as the client reads on. */
  private void sendWav(HttpExchange ex, int seconds) throws IOException {
    int size = tone.length * seconds;
    ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
    header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
    header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
    header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
    ex.getResponseHeaders().set("Content-Type", "audio/wav");
    ex.sendResponseHeaders(200, 44L + size);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(header.array());
      for (int i = 0; i < seconds; i++) out.write(tone);
    } catch (IOException closedByClient) {
      // The player stopped reading: the stream ends here.
    }
  }

  // ---- backend ----

  private JsonObject device(String mac) {
    for (JsonElement e : devices) if (str(e.getAsJsonObject(), "mac").equalsIgnoreCase(mac)) return e.getAsJsonObject();
    return null;
  }

  /** The device proves it reached this server by getting its nonce back, with its verdict. */
  private void challenge(HttpExchange ex, Map<String, String> q) throws IOException {
    JsonObject reply = new JsonObject();
    reply.addProperty("nonce", q.getOrDefault("nonce", ""));
    JsonObject d = device(q.getOrDefault("device", ""));
    boolean blocked = d != null && d.has("blocked") && d.get("blocked").getAsBoolean();
    reply.addProperty("status", blocked ? "blocked" : "ok");
    if (blocked) reply.addProperty("message", str(d, "reason"));
    reply.add("ttl_days", backend.get("ttl_days"));
    json(ex, 200, reply);
  }

  /** Trending rows from the catalog: rated movies and series, highest rating first. */
  private void trending(HttpExchange ex) throws IOException {
    JsonObject reply = new JsonObject();
    JsonArray all = new JsonArray();
    for (String list : new String[] {"vod", "series"}) {
      JsonArray items = new JsonArray();
      List<JsonObject> sorted = new ArrayList<>();
      for (JsonElement e : catalog.getAsJsonArray(list)) if (e.getAsJsonObject().has("tmdb")) sorted.add(e.getAsJsonObject());
      sorted.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(str(o, "rating").isEmpty() ? "0" : str(o, "rating"))).reversed());
      for (JsonObject o : sorted) {
        JsonObject item = new JsonObject();
        item.addProperty("mediaType", list.equals("vod") ? "movie" : "series");
        item.addProperty("tmdbId", o.get("tmdb").getAsInt());
        item.addProperty("name", str(o, "name"));
        item.addProperty("streamId", o.get(list.equals("vod") ? "stream_id" : "series_id").getAsInt());
        item.addProperty("posterUrl", str(o, list.equals("vod") ? "stream_icon" : "cover"));
        items.add(item);
        all.add(item);
      }
      reply.add(list.equals("vod") ? "movies" : "series", items);
    }
    reply.add("imdb", new JsonArray());
    reply.add("ofTrending", all.size() > 5 ? GSON.toJsonTree(all.asList().subList(0, 5)) : all);
    reply.add("weekTrending", all);
    reply.add("allTrending", all);
    reply.addProperty("generatedAt", java.time.Instant.now().toString());
    json(ex, 200, withSelf(reply));
  }

  /** Body: [{"tmdbId":1,"type":"vod"|"series"}] (StripPrefetchItem); a logo comes back for each catalog match. */
  private void logos(HttpExchange ex, String body) throws IOException {
    JsonArray logos = new JsonArray();
    for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
      JsonObject want = e.getAsJsonObject();
      String type = str(want, "type");
      for (JsonElement c : catalog.getAsJsonArray(type.equals("series") ? "series" : "vod")) {
        JsonObject item = c.getAsJsonObject();
        if (item.has("tmdb") && item.get("tmdb").getAsString().equals(str(want, "tmdbId"))) {
          JsonObject logo = want.deepCopy();
          logo.addProperty("url", self() + "/img/logo/" + type + "/" + str(want, "tmdbId") + ".png");
          logos.add(logo);
          break;
        }
      }
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("successful", logos.size());
    reply.add("logos", logos);
    json(ex, 200, reply);
  }

  /** The accounts a device (by MAC) is registered for, with the panel to use. */
  private void provision(HttpExchange ex, Map<String, String> q) throws IOException {
    String mac = q.getOrDefault("mac", "");
    JsonArray accounts = new JsonArray();
    for (JsonElement e : devices) {
      JsonObject d = e.getAsJsonObject();
      if (!str(d, "mac").equalsIgnoreCase(mac) || d.has("blocked") && d.get("blocked").getAsBoolean()) continue;
      for (JsonElement ue : users) {
        JsonObject u = ue.getAsJsonObject();
        if (!str(u, "username").equals(str(d, "username"))) continue;
        JsonObject account = new JsonObject();
        account.addProperty("username", str(u, "username"));
        account.addProperty("password", str(u, "password"));
        account.addProperty("server", self());
        accounts.add(account);
      }
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    reply.add("accounts", accounts);
    json(ex, 200, reply);
  }

  /** Body: {"deviceId","username","serverUrl"}: the device gives up its place on the account. */
  private void unprovision(HttpExchange ex, String body) throws IOException {
    JsonObject req = JsonParser.parseString(body).getAsJsonObject();
    JsonObject d = device(str(req, "deviceId"));
    JsonObject reply = new JsonObject();
    if (d == null || !str(d, "username").equals(str(req, "username"))) {
      reply.addProperty("ok", false);
      reply.addProperty("error", "not_found");
    } else {
      devices.remove(d);
      write("devices.json", devices);
      reply.addProperty("ok", true);
    }
    json(ex, 200, reply);
  }

  private void backupGet(HttpExchange ex, Map<String, String> q) throws IOException {
    JsonObject reply = new JsonObject();
    String key = q.getOrDefault("key", "");
    if (key.isEmpty()) {
      json(ex, 400, error("missing_key"));
      return;
    }
    reply.addProperty("success", true);
    reply.addProperty("has_backup", backups.has(key));
    if (backups.has(key)) reply.add("favorites", backups.get(key));
    json(ex, 200, reply);
  }

  /** Body: {"favorites":[...]} or the bare list. */
  private void backupPut(HttpExchange ex, Map<String, String> q, String body) throws IOException {
    String key = q.getOrDefault("key", "");
    JsonElement value = JsonParser.parseString(body);
    if (key.isEmpty() || value.isJsonObject() && !value.getAsJsonObject().has("favorites")) {
      json(ex, 400, error("bad_request"));
      return;
    }
    backups.add(key, value.isJsonObject() ? value.getAsJsonObject().get("favorites") : value);
    write("backups.json", backups);
    JsonObject reply = new JsonObject();
    reply.addProperty("success", true);
    json(ex, 200, reply);
  }

  // ---- helpers ----

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static JsonObject error(String message) {
    JsonObject o = new JsonObject();
    o.addProperty("error", message);
    return o;
  }

  private JsonElement withSelf(JsonElement value) {
    return JsonParser.parseString(value.toString().replace("{self}", self()));
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> map = new HashMap<>();
    if (raw == null) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return map;
  }

  private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
    send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  private static final int RATE = 8000;

  /** One second of a 440 Hz tone, 8 kHz mono 16-bit PCM (a whole number of periods, so seconds join seamlessly). */
  private static byte[] makeTone() {
    ByteBuffer b = ByteBuffer.allocate(RATE * 2).order(ByteOrder.LITTLE_ENDIAN);
    for (int i = 0; i < RATE; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
    return b.array();
  }

  /** A 16x16 solid grey PNG. */
  private static byte[] makePng() {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, Color.GRAY.getRGB());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }
}
