// Stand-in for the app's backend: the machines' readings. The stand-in commands no machine; it derives each
// reading from the device's seed record (rated power, daily run schedule, current states) and the time asked for.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import static backend.Store.d;
import static backend.Store.i;
import static backend.Store.obj;
import static backend.Store.one;
import static backend.Store.s;

final class Telemetry {
    record Pid(String code, String name, String unit, int cat) {
    }

    static final String[] CATEGORIES = {"发动机", "发电机", "市电"};
    static final List<Pid> PIDS = List.of(
            new Pid("engineSpeed", "转速", "rpm", 0), new Pid("waterTemperature", "水温", "℃", 0),
            new Pid("oilPressure", "油压", "kPa", 0), new Pid("batteryVoltage", "电池电压", "V", 0),
            new Pid("fuelLevel", "燃油液位", "%", 0), new Pid("activePower", "功率", "kW", 1),
            new Pid("reactivePower", "无功功率", "kvar", 1), new Pid("powerFactor", "功率因数", "", 1),
            new Pid("frequency", "频率", "Hz", 1), new Pid("ua", "A相电压", "V", 1), new Pid("ub", "B相电压", "V", 1),
            new Pid("uc", "C相电压", "V", 1), new Pid("uab", "AB线电压", "V", 1), new Pid("ubc", "BC线电压", "V", 1),
            new Pid("uca", "CA线电压", "V", 1), new Pid("ia", "A相电流", "A", 1), new Pid("ib", "B相电流", "A", 1),
            new Pid("ic", "C相电流", "A", 1), new Pid("mainsVoltage", "市电电压", "V", 2),
            new Pid("mainsFrequency", "市电频率", "Hz", 2));
    /** Remote signals shown as 0 (normal) / 1 (active); an open fault or alarm with this signal makes it 1. */
    static final String[] SIGNALS = {"急停", "低油压", "高水温", "超速", "电池电压低", "燃油位低", "启动失败", "市电异常"};

    static final ZoneId ZONE = ZoneId.systemDefault();

    static Pid pid(String code) {
        for (Pid p : PIDS) if (p.code.equals(code)) return p;
        throw new Fail(404, "数据项不存在: " + code);
    }

    static long dayStart(long t) {
        return Instant.ofEpochMilli(t).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static int hash(String s) {
        return s == null ? 0 : Math.abs(s.hashCode() % 997);
    }

    /** Running at t: the current run state for the last half hour, the daily schedule before. */
    static boolean running(JsonObject dev, long t) {
        if (dev.has("forceRun")) return true;
        if (t > System.currentTimeMillis() - 1_800_000L) return i(dev, "runStatus") == 2;
        return ranHours(dev, t) > 0 && scheduled(dev, t);
    }

    private static boolean scheduled(JsonObject dev, long t) {
        ZonedDateTime z = Instant.ofEpochMilli(t).atZone(ZONE);
        double h = z.getHour() + z.getMinute() / 60.0;
        int from = i(dev, "startHour");
        return h >= from && h < from + ranHours(dev, t);
    }

    /** Hours the device ran on the day of t. */
    static int ranHours(JsonObject dev, long t) {
        int n = hash(s(dev, "id") + dayStart(t));
        return i(dev, "runHours") == 0 || n % 7 == 0 ? 0 : Math.max(1, i(dev, "runHours") + n % 3 - 1);
    }

    static double value(JsonObject dev, String code, long t) {
        double rated = d(dev, "ratedPower") > 0 ? d(dev, "ratedPower") : 300;
        boolean run = running(dev, t);
        double h = t / 3_600_000.0;
        double ph = h * Math.PI / 3 + hash(s(dev, "id")) / 10.0;
        double load = 0.6 + 0.2 * Math.sin(ph) + 0.05 * Math.sin(3.7 * ph);
        double k = code.endsWith("b") || code.endsWith("bc") ? 2.1 : code.endsWith("c") || code.endsWith("ca") ? 4.2 : 0;
        double current = rated * load * 1000 / (1.732 * 400 * 0.85) * (1 + 0.02 * Math.sin(ph + k));
        return switch (code) {
            case "engineSpeed" -> run ? 1500 + 4 * Math.sin(5 * ph) : 0;
            case "waterTemperature" -> run ? 78 + 10 * load : 28 + 2 * Math.sin(ph / 4);
            case "oilPressure" -> run ? 380 + 60 * load : 0;
            case "batteryVoltage" -> run ? 27.6 : 25.4 + 0.2 * Math.sin(ph);
            case "fuelLevel" -> 55 + 30 * Math.sin(h * Math.PI / 48 + ph / 10);
            case "activePower" -> run ? rated * load : 0;
            case "reactivePower" -> run ? rated * load * 0.35 : 0;
            case "powerFactor" -> run ? 0.85 + 0.05 * Math.sin(ph) : 0;
            case "frequency" -> run ? 50 + 0.08 * Math.sin(7 * ph) : 0;
            case "ua", "ub", "uc" -> run ? 230 + 2 * Math.sin(ph + k) : 0;
            case "uab", "ubc", "uca" -> run ? 400 + 3 * Math.sin(ph + k) : 0;
            case "ia", "ib", "ic" -> run ? current : 0;
            case "mainsVoltage" -> 380 + 4 * Math.sin(ph * 1.3);
            case "mainsFrequency" -> 50 + 0.03 * Math.sin(ph * 2);
            default -> throw new Fail(404, "数据项不存在: " + code);
        };
    }

    /** {name, value, unit, code} items of the given pids at time t. */
    static JsonArray items(JsonObject dev, long t, String... codes) {
        JsonArray a = new JsonArray();
        for (String c : codes) {
            Pid p = pid(c);
            a.add(obj("code", c, "name", p.name, "value", one(value(dev, c, t)), "unit", p.unit));
        }
        return a;
    }

    /** Points {code: millis as text, value, time} of a pid between from and to (never past now). */
    static JsonArray series(JsonObject dev, String code, long from, long to, long step) {
        JsonArray a = new JsonArray();
        long end = Math.min(to, System.currentTimeMillis());
        for (long t = from - from % step + step; t <= end; t += step) {
            a.add(obj("code", String.valueOf(t), "value", one(value(dev, code, t)), "time", t));
        }
        return a;
    }

    /** The DevicePidItem list of the comma-separated pids, about 300 points each. */
    static JsonArray history(JsonObject dev, String pids, long from, long to, long minStep) {
        long step = Math.max(minStep, (to - from) / 300 / minStep * minStep);
        JsonArray a = new JsonArray();
        for (String c : pids.split(",")) {
            if (c.isBlank()) continue;
            Pid p = pid(c.trim());
            a.add(obj("customerPidEnumName", p.code, "name", p.name, "unit", p.unit,
                    "statistics", series(dev, p.code, from, to, step)));
        }
        return a;
    }

    /** Daily figures for the day starting at day: run hours, starts, energy (kWh), fuel (L). */
    static int[] daily(JsonObject dev, long day) {
        int hours = ranHours(dev, day);
        int rated = (int) (d(dev, "ratedPower") > 0 ? d(dev, "ratedPower") : 300);
        int energy = (int) (rated * 0.6 * hours);
        return new int[]{hours, hours > 0 ? 1 + hash(s(dev, "id") + day) % 2 : 0, energy, (int) (energy * 0.26)};
    }

    /** Day starts from the day of from to the day of to (never past today), newest first. */
    static List<Long> days(long from, long to) {
        List<Long> out = new ArrayList<>();
        LocalDate first = Instant.ofEpochMilli(from).atZone(ZONE).toLocalDate();
        LocalDate last = Instant.ofEpochMilli(Math.min(to, System.currentTimeMillis())).atZone(ZONE).toLocalDate();
        for (LocalDate d = last; !d.isBefore(first); d = d.minusDays(1)) out.add(d.atStartOfDay(ZONE).toInstant().toEpochMilli());
        return out;
    }

    /** Positions of a mobile unit (fixedPosition 1) between from and to: a loop around its base while it runs. */
    static List<JsonObject> track(JsonObject dev, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        double lat = d(dev, "latitude");
        double lng = d(dev, "longitude");
        long end = Math.min(to, System.currentTimeMillis());
        for (long t = from - from % 600_000 + 600_000; t <= end; t += 600_000) {
            if (i(dev, "fixedPosition") != 1 || !running(dev, t)) continue;
            double a = (t / 600_000 % 72) * Math.PI / 36;
            String la = String.format(java.util.Locale.ROOT, "%.6f", lat + 0.02 * Math.sin(a));
            String lo = String.format(java.util.Locale.ROOT, "%.6f", lng + 0.025 * Math.cos(a));
            out.add(obj("deviceId", s(dev, "id"), "eventTime", String.valueOf(t), "fixedPosition", 1,
                    "latitude", la, "longitude", lo, "gaoDeLatitude", la, "gaoDeLongitude", lo, "latitudeOri", la,
                    "longitudeOri", lo, "gndHeading", one(Math.toDegrees(a + Math.PI / 2) % 360), "gndSpeed", "0"));
        }
        for (int n = 1; n < out.size(); n++) {
            double km = km(out.get(n - 1), out.get(n));
            out.get(n).addProperty("gndSpeed", one(km * 6));
        }
        return out;
    }

    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(d(a, "latitude"));
        double la2 = Math.toRadians(d(b, "latitude"));
        double dl = Math.toRadians(d(b, "longitude") - d(a, "longitude"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
