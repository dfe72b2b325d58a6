/*
 * STAND-IN for the app's native library bridge: the same backend requests, made in plain Java
 * over HTTP against the stand-in server (com.torbevio.cbplayer.stubs.StandInServer). The address
 * is the app's setting: system property cbplayer.baseUrl, else baseUrl in cbplayer.properties on
 * the class path, else http://127.0.0.1:8080/.
 */
package app.compose;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class NativeBridge {
  public static final NativeBridge INSTANCE = new NativeBridge();

  private NativeBridge() {
  }

  /** The favourites backup of userKey: {success, error, has_backup, favorites[]}. */
  public String performFavoritesBackupGet(String userKey) {
    return request("GET", "api/backup?key=" + URLEncoder.encode(userKey, StandardCharsets.UTF_8), null);
  }

  /** Stores the favourites backup of userKey; json = {favorites[]}. */
  public String performFavoritesBackupPut(String userKey, String json) {
    return request("PUT", "api/backup?key=" + URLEncoder.encode(userKey, StandardCharsets.UTF_8), json);
  }

  /** Unregisters a device from an account; json = {deviceId, username, serverUrl}. */
  public String performDeviceProvisionDelete(String json) {
    return request("DELETE", "api/provision", json);
  }

  private static String request(String method, String path, String body) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
      conn.setRequestMethod(method);
      conn.setConnectTimeout(10_000);
      conn.setReadTimeout(10_000);
      if (body != null) {
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
      try (InputStream stream = in) {
        return stream == null ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
      } finally {
        conn.disconnect();
      }
    } catch (IOException e) {
      return "{\"success\":false,\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
    }
  }

  private static String baseUrl() throws IOException {
    String url = System.getProperty("cbplayer.baseUrl");
    if (url == null) {
      Properties props = new Properties();
      try (InputStream in = NativeBridge.class.getClassLoader().getResourceAsStream("cbplayer.properties")) {
        if (in != null) props.load(in);
      }
      url = props.getProperty("baseUrl", "http://127.0.0.1:8080/");
    }
    return url.endsWith("/") ? url : url + "/";
  }
}
