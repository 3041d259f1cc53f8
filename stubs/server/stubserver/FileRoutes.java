// Stand-in for the app's API server: the images it hands out (one plain placeholder PNG a kind, stubs/server/img/<kind>.png) and the uploaded files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

final class FileRoutes {
    /** The placeholder images, one per kind, relative to the working directory. */
    static final String IMAGES = "stubs/server/img";

    private FileRoutes() {}

    static void register(StubServer server) {
        // the seed names its images "img/<kind>/<name>" (also inside JSON text, as sliderImage): URLs on this server
        absolute(server.state().seed, server.baseUrl());
        Map<String, Req.Upload> kinds = new HashMap<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Path.of(IMAGES), "*.png")) {
            for (Path p : dir) {
                String name = p.getFileName().toString();
                kinds.put(name.substring(0, name.length() - 4), new Req.Upload(name, "image/png", Files.readAllBytes(p)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // img/<kind>/<name>: the placeholder of its kind
        server.files("img/", rest -> rest.contains("/") ? kinds.get(rest.substring(0, rest.indexOf('/'))) : null);
        // uploads/<name>: the stored bytes, typed as sent, else by the file name
        server.files("uploads/", name -> {
            Req.Upload f = MineTabRoutes.UPLOADS.get(name);
            if (f == null || (f.contentType != null && !f.contentType.startsWith("multipart/"))) return f;
            String type = URLConnection.guessContentTypeFromName(f.fileName);
            return new Req.Upload(f.fileName, type != null ? type : "application/octet-stream", f.bytes);
        });
    }

    /** Makes each seed text's "img/..." paths absolute on the base URL, in place. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> k : e.getAsJsonObject().entrySet()) k.setValue(absolute(k.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replaceAll("(^|\")img/", "$1" + Matcher.quoteReplacement(base) + "img/"));
        }
        return e;
    }
}
