// Stand-in for the app's backend: the in-memory store, loaded from the seed files in stubs/server/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Tables of JSON rows; every file in the data dir is an object of tables. "@t-3d" style values become epoch millis. */
final class Store {
    static final Gson GSON = new Gson();
    private static final Pattern TIME = Pattern.compile("@t(?:([+-]\\d+(?:\\.\\d+)?)([smhd]))?");

    final long start = System.currentTimeMillis();
    private final Map<String, JsonArray> tables = new TreeMap<>();

    Store(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json")).sorted()::iterator) {
                JsonObject o = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    tables.computeIfAbsent(e.getKey(), k -> new JsonArray()).addAll(resolve(e.getValue()).getAsJsonArray());
                }
            }
        }
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolve(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), resolve(x.getValue())));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                double n = m.group(1) == null ? 0 : Double.parseDouble(m.group(1));
                long unit = m.group(2) == null ? 0 : switch (m.group(2)) {
                    case "s" -> 1000L;
                    case "m" -> 60_000L;
                    case "h" -> 3_600_000L;
                    default -> 86_400_000L;
                };
                return new JsonPrimitive(start + (long) (n * unit));
            }
        }
        return e;
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        tables.computeIfAbsent(table, k -> new JsonArray()).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return rows(table).stream().filter(p).collect(java.util.stream.Collectors.toList());
    }

    JsonObject get(String table, String id) {
        if (id == null) return null;
        for (JsonObject o : rows(table)) if (id.equals(s(o, "id"))) return o;
        return null;
    }

    /** The row with this id, or an error answer naming what was not found. */
    JsonObject need(String table, String id, String what) {
        JsonObject o = get(table, id);
        if (o == null) throw new Fail(404, what + "不存在: " + id);
        return o;
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject o : rows(table)) {
                try {
                    max = Math.max(max, Long.parseLong(s(o, "id")));
                } catch (NumberFormatException ignored) {
                    // non-numeric ids take no part in numbering
                }
            }
            row.addProperty("id", String.valueOf(max + 1));
        }
        tables.computeIfAbsent(table, k -> new JsonArray()).add(row);
        return row;
    }

    boolean remove(String table, JsonObject row) {
        return tables.computeIfAbsent(table, k -> new JsonArray()).remove(row);
    }

    // ---- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], tree(kv[n + 1]));
        return o;
    }

    /** A copy of the row with the pairs added (the store row stays as it is). */
    static JsonObject with(JsonObject row, Object... kv) {
        JsonObject o = row.deepCopy();
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** The array under k, or an empty one. */
    static JsonArray list(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static boolean has(String hay, String needle) {
        return needle == null || needle.isEmpty() || (hay != null && hay.toLowerCase().contains(needle.toLowerCase()));
    }

    static String one(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }
}
