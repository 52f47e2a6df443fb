// Stand-in for the app's backend: faults and alarms, their sections, solutions, statuses and collections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.DeviceApi.D;
import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.has;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.one;
import static backend.Store.s;
import static backend.Store.with;

final class FaultApi {
    static void register(BackendServer s) {
        Store st = s.store;
        st.rows("devices").forEach(d -> health(st, s(d, "id")));
        s.on("GET", D + "overview/getFaultOrAlarmInLastFewDays", r -> {
            long since = Telemetry.dayStart(System.currentTimeMillis()) - 6 * 86_400_000L;
            return r.page(list(s, r, o -> type(o, r.s("type")) && l(o, "occurrenceTime") >= since));
        });
        s.on("GET", D + "overview/getFaultAlarmList", r -> r.page(list(s, r, o -> type(o, r.s("faultAlarmType"))
                && in(r, o) && (r.s("deviceId") == null || r.s("deviceId").equals(s(o, "deviceId")))
                && has(s(view(s, r, o), "customerName"), r.s("clientName")))));
        s.on("GET", D + "faultAlarmOverview/getFaultOrAlarmList", r -> r.page(list(s, r, o -> {
            JsonObject v = view(s, r, o);
            String q = r.s("searchKey");
            return type(o, r.s("type")) && in(r, o) && (q == null || has(s(v, "faDesc"), q) || has(s(v, "customerName"), q)
                    || has(s(v, "deviceFactorySn"), q) || has(s(v, "id"), q) || has(s(v, "deviceName"), q));
        })));
        for (String[] p : new String[][]{{"fault/getFaultRecordList", "1"}, {"alarm/getAlarmRecordList", "2"}}) {
            s.on("GET", D + p[0], r -> r.page(list(s, r, o -> type(o, p[1]) && in(r, o)
                    && (r.s("deviceId") == null || r.s("deviceId").equals(s(o, "deviceId"))))));
        }
        s.on("GET", D + "faultAlarm/getSimpleFaultAlarm", r -> view(s, r, fault(st, r.need("faultAlarmId", "故障/报警编号"))));
        s.on("GET", D + "faultAlarm/getFaultAlarmSolution", r -> {
            JsonObject f = fault(st, r.need("faultAlarmId", "故障/报警编号"));
            for (JsonObject o : st.rows("solutions")) {
                if (s(f, "code").equals(s(o, "code"))) return obj("probableCause", s(o, "probableCause"), "solution", s(o, "solution"));
            }
            throw new Fail(1, "暂无该" + (i(f, "faType") == 1 ? "故障" : "报警") + "的处理方案");
        });
        s.on("GET", D + "faultAlarm/getFaultAlarmSection", r -> section(st, fault(st, r.need("faultAlarmId", "故障/报警编号"))));
        s.on("PUT", D + "fault/updateFaultStatus", r -> status(st, r, fault(st, r.need("faultId", "故障编号")), 1));
        s.on("PUT", D + "alarm/updateAlarmStatus", r -> status(st, r, fault(st, r.need("alarmId", "报警编号")), 2));
        s.on("GET", D + "fault/getFASupplementByIds", r -> {
            JsonArray a = new JsonArray();
            for (String key : r.need("keys", "关联故障").split(",")) {
                if (!key.isBlank()) a.add(view(s, r, fault(st, key.split("_")[0].trim())));
            }
            return a;
        });
        s.on("GET", D + "collect/faultAlarmList", r -> r.page(list(s, r, o -> type(o, r.s("collectType"))
                && DeviceApi.collect(st, r, "fault", s(o, "id")) != null)));
        s.on("GET", D + "deviceDetail/getFaultAlarmDeviceAnalysisList", r -> {
            String dev = s(DeviceApi.dev(st, r.need("deviceId", "设备")), "id");
            Map<String, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject o : list(s, r, o -> dev.equals(s(o, "deviceId")) && type(o, r.s("faultAlarmType")))) {
                JsonObject g = by.computeIfAbsent(s(o, "faDesc"), k -> obj("faDesc", k, "count", 0, "lastOccurrenceTime", l(o, "occurrenceTime")));
                g.addProperty("count", i(g, "count") + 1);
            }
            List<JsonObject> out = new ArrayList<>(by.values());
            out.sort(Comparator.comparingInt(o -> -i(o, "count")));
            return r.page(out);
        });
        s.on("GET", D + "dictionary/getHisFaultAlarmDataTypes", r -> {
            JsonObject f = fault(st, r.need("faId", "故障/报警编号"));
            if (("true".equals(r.s("isFault")) ? 1 : 2) != i(f, "faType")) throw new Fail(1, "故障/报警类型不符");
            return DeviceApi.hisTypes(st, DeviceApi.dev(st, s(f, "deviceId")), "1");
        });
    }

    static JsonObject fault(Store st, String id) {
        return st.need("faultAlarms", id, "故障/报警");
    }

    private static boolean type(JsonObject o, String type) {
        return type == null || type.equals(s(o, "faType"));
    }

    private static boolean in(Req r, JsonObject o) {
        long t = l(o, "occurrenceTime");
        return t >= r.ms("startTime", 0) && t <= r.ms("endTime", Long.MAX_VALUE);
    }

    /** Faults and alarms passing the test, newest first, as FaultAlarmItem. */
    static List<JsonObject> list(BackendServer s, Req r, Predicate<JsonObject> p) {
        List<JsonObject> rows = new ArrayList<>(s.store.rows("faultAlarms", p));
        rows.sort(Comparator.comparingLong(o -> -l(o, "occurrenceTime")));
        return rows.stream().map(o -> view(s, r, o)).toList();
    }

    /** A fault or alarm with its device, customer and area manager, as FaultAlarmItem and FaultCollectItem read it. */
    static JsonObject view(BackendServer s, Req r, JsonObject f) {
        Store st = s.store;
        JsonObject d = st.get("devices", s(f, "deviceId"));
        JsonObject co = st.get("companies", s(d, "companyId"));
        JsonObject c = st.get("contracts", s(d, "contractId"));
        JsonObject manager = null;
        for (JsonObject o : st.rows("staff")) if (co != null && i(o, "area") == i(co, "area") && i(o, "first") == 1) manager = o;
        String typeName = i(f, "faType") == 1 ? "故障" : "报警";
        String statusName = DeviceApi.dictName(st, "faultAlarmStatus", s(f, "faultAlarmStatus"));
        JsonObject v = with(f, "faultAlarmId", s(f, "id"), "faultAlarmTime", l(f, "occurrenceTime"), "faultAlarmDesc", s(f, "faDesc"),
                "faultAlarmType", s(f, "faType"), "faultAlarmTypeName", typeName, "faTypeName", typeName,
                "faultAlarmStatusName", statusName, "status", i(f, "faultAlarmStatus"), "statusName", statusName,
                "deviceFactoryNumber", s(d, "productionSn"), "deviceFactorySn", s(d, "productionSn"),
                "factoryNumber", s(d, "productionSn"), "fdeviceId", s(d, "id"), "deviceModel", s(d, "unitModel"),
                "deviceCode", s(d, "unitSn"), "deviceName", s(d, "name"), "devicePicUrl", s(d, "devicePicUrl"),
                "clientName", s(co, "name"), "customerName", s(co, "name"), "contractSn", s(c, "contractSn"),
                "contractId", s(c, "id"), "areaCode", i(co, "area"), "areaName", s(co, "areaName"),
                "areaManager", s(manager, "id"), "areaManagerName", s(manager, "name"), "phoneNumber", s(manager, "phone"),
                "operationTime", l(f, "operationTime"), "collected", DeviceApi.collect(st, r, "fault", s(f, "id")) != null);
        v.remove("section");
        return v;
    }

    /** The readings at the moment of the fault (the device taken as running), with the fault's own values over them. */
    static JsonObject section(Store st, JsonObject f) {
        JsonObject d = DeviceApi.dev(st, s(f, "deviceId")).deepCopy();
        d.addProperty("forceRun", true);
        long t = l(f, "occurrenceTime");
        String[][] map = {{"engineSpeed", "engineSpeed"}, {"engineActivePower", "activePower"},
                {"engineReactivePower", "reactivePower"}, {"powerFrequency", "frequency"}, {"lvOneTwo", "uab"},
                {"lvTwoThree", "ubc"}, {"lvThreeOne", "uca"}, {"waterTemperature", "waterTemperature"},
                {"oilPressure", "oilPressure"}, {"loneElectricity", "ia"}, {"ltwoElectricity", "ib"}, {"lthreeElectricity", "ic"},
                {"uoneN", "ua"}, {"utwoN", "ub"}, {"uthreeN", "uc"}, {"batteryVoltage", "batteryVoltage"}, {"fuelLevel", "fuelLevel"}};
        JsonObject out = obj("faultAlarmId", s(f, "id"));
        for (String[] m : map) out.addProperty(m[0], one(Telemetry.value(d, m[1], t)));
        out.addProperty("loadPower", one(Telemetry.value(d, "activePower", t) * 100 / Math.max(1, d(d, "ratedPower"))));
        if (f.has("section")) f.getAsJsonObject("section").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    /** Sets a fault's or alarm's status (6 = not to be handled); the device's health follows its open faults. */
    private static Object status(Store st, Req r, JsonObject f, int faType) {
        if (i(f, "faType") != faType) throw new Fail(1, "编号" + s(f, "id") + "不是" + (faType == 1 ? "故障" : "报警"));
        Integer status = r.i("status");
        if (status == null || DeviceApi.dictName(st, "faultAlarmStatus", String.valueOf(status)).isEmpty()) {
            throw new Fail(400, "状态不正确: " + r.s("status"));
        }
        if (i(f, "faultAlarmStatus") >= 4) throw new Fail(1, "该" + (faType == 1 ? "故障" : "报警") + "已结束，不能再操作");
        f.addProperty("faultAlarmStatus", status);
        f.addProperty("operationTime", System.currentTimeMillis());
        health(st, s(f, "deviceId"));
        return null;
    }

    /** Device health from its open faults (3) and alarms (2), else normal (1). */
    static void health(Store st, String deviceId) {
        JsonObject d = st.get("devices", deviceId);
        if (d == null) return;
        List<JsonObject> open = DeviceApi.open(st, d);
        d.addProperty("healthStatus", open.stream().anyMatch(o -> i(o, "faType") == 1) ? 3 : open.isEmpty() ? 1 : 2);
    }
}
