// Stand-in for the app's backend: inspection reports, knowledge library, photo upload, feedback and app versions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.DeviceApi.D;
import static backend.DeviceApi.dictName;
import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.has;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.list;
import static backend.Store.obj;
import static backend.Store.one;
import static backend.Store.s;
import static backend.Store.with;

final class MineApi {
    private static final String R = D + "check-reports";

    static void register(BackendServer s) {
        Store st = s.store;
        // ---- inspection reports
        s.on("GET", R, r -> {
            List<JsonObject> out = new ArrayList<>(st.rows("checkReports", o -> eq(r, "checkType", o, "checkType")
                    && eq(r, "createdBy", o, "createdBy") && eq(r, "deviceId", o, "deviceId") && eq(r, "result", o, "result")
                    && eq(r, "status", o, "status") && l(o, "checkTimeStart") >= r.ms("startTime", 0)
                    && l(o, "checkTimeStart") <= r.ms("endTime", Long.MAX_VALUE)));
            out.sort(Comparator.comparingLong(o -> -l(o, "checkTimeStart")));
            return r.page(out.stream().map(o -> report(st, o, false)).toList());
        });
        s.on("GET", R + "/{id}", r -> report(st, st.need("checkReports", r.var("id"), "巡检报告"), false));
        s.on("GET", R + "/{id}/powerLine", r -> report(st, st.need("checkReports", r.var("id"), "巡检报告"), true));
        s.on("POST", R + "/save", r -> report(st, save(st, r, 0), false));
        s.on("POST", R + "/generate", r -> report(st, save(st, r, 1), false));
        s.on("DELETE", R + "/{id}", r -> {
            JsonObject o = st.need("checkReports", r.var("id"), "巡检报告");
            if (i(o, "status") != 0) throw new Fail(1, "已生成的巡检报告不能删除");
            if (!r.userId().equals(s(o, "createdBy"))) throw new Fail(403, "只能删除自己的草稿");
            st.remove("checkReports", o);
            return null;
        });

        // ---- knowledge library
        s.on("GET", D + "knowledgeHeading", r -> r.page(st.rows("knowledgeHeadings", o -> eq(r, "status", o, "status"))));
        s.on("GET", D + "knowledgeDoc", r -> r.page(st.rows("knowledgeDocs", o -> eq(r, "status", o, "status")
                && eq(r, "headingId", o, "headingId") && has(s(o, "docName"), r.s("docTitle"))).stream()
                .map(o -> with(o, "docUrl", "@/docs/" + s(o, "id"))).toList()));

        // ---- upload, feedback, version
        s.on("POST", D + "aliYun/uploadPhoto", r -> {
            Map.Entry<String, byte[]> file = r.files.entrySet().stream().filter(e -> e.getValue().length > 0)
                    .findFirst().orElseThrow(() -> new Fail(400, "请选择要上传的文件"));
            String original = r.fileNames.get(file.getKey());
            String ext = original != null && original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
            String name = (r.s("pathType") == null ? "0" : r.s("pathType")) + "/" + UUID.randomUUID() + ext.toLowerCase();
            s.uploads.put(name, file.getValue());
            return "@/files/" + name;
        });
        s.on("POST", D + "userFeedback/createUserFeedbackForApp", r -> {
            String content = r.need("content", "反馈内容");
            if (content.length() > 500) throw new Fail(1, "反馈内容不能超过500个字");
            String photo = r.s("photo");
            JsonObject o = st.insert("feedbacks", obj("content", content,
                    "photos", arr(photo == null ? List.of() : Arrays.stream(photo.split(";")).map(com.google.gson.JsonPrimitive::new).toList()),
                    "source", r.i("source"), "sourceDesc", r.s("sourceDesc"), "userId", r.userId(),
                    "createdAt", System.currentTimeMillis()));
            return s(o, "id");
        });
        s.open("POST", D + "version/getLatestVersion", r -> {
            JsonObject best = null;
            for (JsonObject o : st.rows("versions", o -> eq(r, "id", o, "appId") && eq(r, "fType", o, "fType"))) {
                if (best == null || i(o, "versionCode") > i(best, "versionCode")) best = o;
            }
            return best;
        });
    }

    private static boolean eq(Req r, String param, JsonObject o, String k) {
        String want = r.s(param);
        return want == null || want.equals(s(o, k));
    }

    /** Saves (status 0, a draft) or generates (status 1) the report in the body; an id edits the user's own draft. */
    private static JsonObject save(Store st, Req r, int status) {
        JsonObject d = DeviceApi.dev(st, r.need("deviceId", "设备"));
        JsonObject o;
        if (r.s("id") != null) {
            o = st.need("checkReports", r.s("id"), "巡检报告");
            if (i(o, "status") != 0) throw new Fail(1, "已生成的巡检报告不能修改");
            if (!r.userId().equals(s(o, "createdBy"))) throw new Fail(403, "只能修改自己的草稿");
        } else {
            o = st.insert("checkReports", obj("createdBy", r.userId(), "deviceId", s(d, "id")));
        }
        String result = r.s("result");
        if (status == 1 && result == null) throw new Fail(1, "请选择巡检结论");
        if (result != null && dictName(st, "checkReportResults", result).isEmpty()) throw new Fail(1, "巡检结论不存在: " + result);
        long from = r.ms("checkTimeFrom", System.currentTimeMillis());
        JsonArray items = new JsonArray();
        int n = 0;
        for (JsonElement e : list(r.p, "checkItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("id", s(o, "id") + "-" + (++n));
            item.addProperty("checkReportId", s(o, "id"));
            items.add(item);
        }
        o.addProperty("status", status);
        o.addProperty("deviceId", s(d, "id"));
        o.addProperty("checkType", r.s("checkType") == null ? "2" : r.s("checkType"));
        o.addProperty("checkTimeStart", from);
        o.addProperty("checkTimeEnd", r.ms("checkTimeTo", from));
        o.add("checkItems", items);
        o.addProperty("runFlag", "true".equals(r.s("runFlag")));
        o.addProperty("result", result == null ? null : Integer.parseInt(result));
        o.addProperty("content", r.s("content"));
        o.add("imgUrls", list(r.p, "imgUrlList"));
        return o;
    }

    /** A report as the InspectionReportItem bean reads it: unit status from the readings at check time, run data over the window. */
    static JsonObject report(Store st, JsonObject o, boolean withHistory) {
        JsonObject d = DeviceApi.dev(st, s(o, "deviceId"));
        long from = l(o, "checkTimeStart");
        long to = Math.max(from + 60_000L, l(o, "checkTimeEnd"));
        String[][] ranges = {{"waterTemperature", "60", "95"}, {"oilPressure", "300", "600"}, {"batteryVoltage", "24", "28.8"},
                {"frequency", "49.5", "50.5"}, {"uab", "380", "420"}};
        boolean run = "true".equals(s(o, "runFlag"));
        JsonArray pids = new JsonArray();
        boolean abnormal = false;
        JsonObject running = d.deepCopy();
        running.addProperty("forceRun", true);
        for (String[] rg : ranges) {
            Telemetry.Pid p = Telemetry.pid(rg[0]);
            double v = Telemetry.value(run ? running : d, rg[0], from);
            boolean ok = v >= Double.parseDouble(rg[1]) && v <= Double.parseDouble(rg[2]);
            abnormal |= !ok && run;
            pids.add(obj("customPid", p.code(), "customPidDesc", p.name(), "customPidUnit", p.unit(), "minVal", one(v),
                    "maxVal", one(v), "rangeMinVal", rg[1], "rangeMaxVal", rg[2], "result", ok ? "1" : "2",
                    "resultName", ok ? "正常" : "异常"));
        }
        JsonObject user = st.get("users", s(o, "createdBy"));
        JsonObject v = with(o, "createdByName", s(user, "name"), "checkTypeName", dictName(st, "checkTypes", s(o, "checkType")),
                "resultName", o.has("result") && !o.get("result").isJsonNull() ? dictName(st, "checkReportResults", s(o, "result")) : "",
                "unitStatus", obj("result", abnormal ? "2" : "1", "resultName", abnormal ? "异常" : "正常", "pidStatuses", pids));
        if (run) {
            double rated = Math.max(1, d(d, "ratedPower"));
            double power = 0;
            double current = 0;
            double voltage = 0;
            JsonArray pts = Telemetry.series(running, "activePower", from - 60_000L, to, 60_000L);
            for (JsonElement e : pts) power += d(e.getAsJsonObject(), "value");
            for (long t = from; t <= to; t += 60_000L) {
                current = Math.max(current, Telemetry.value(running, "ia", t));
                voltage = Math.max(voltage, Telemetry.value(running, "uab", t));
            }
            v.add("runData", obj("checkReportId", s(o, "id"), "loadRate", one(power / Math.max(1, pts.size()) * 100 / rated),
                    "maxCurrent", one(current), "maxVoltage", String.format(java.util.Locale.ROOT, "%.3f", voltage / 1000),
                    "voltageDeviation", one(voltage - 400), "voltageUnbalance", one(Math.abs(
                            Telemetry.value(running, "ua", from) - Telemetry.value(running, "uc", from)) * 100 / 230) + "%"));
            if (withHistory) v.add("runDataHistories", Telemetry.history(running, "activePower", from, to, 60_000L));
        }
        return v;
    }
}
