// Stand-in for the app's backend: dictionaries, devices, companies, contracts, collections, readings, locations,
// run logs and daily reports (kttcy/device/v1/...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.Store.arr;
import static backend.Store.d;
import static backend.Store.has;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.one;
import static backend.Store.s;
import static backend.Store.with;

final class DeviceApi {
    static final String D = "kttcy/device/v1/";

    static void register(BackendServer s) {
        Store st = s.store;
        for (String t : List.of("deviceType", "runStatusTypes", "healthStatusTypes", "networkStatusTypes", "lifeStatusTypes",
                "workType", "maintenanceCheckType")) {
            s.on("GET", D + "dicts/" + t, r -> dict(st, t));
        }
        s.on("GET", "kttcy/worklist/v1/dataDic/satisfactionTypes", r -> dict(st, "satisfactionTypes"));
        s.on("GET", "kttcy/worklist/v1/dataDic/workServiceTypes", r -> dict(st, "workServiceTypes"));
        s.on("GET", D + "dicts/deviceCheckReportResults", r -> {
            dev(st, r.need("deviceId", "设备"));
            return dict(st, "checkReportResults");
        });
        s.on("GET", D + "dicts/deviceCheckItems", r -> {
            String type = s(dev(st, r.need("deviceId", "设备")), "deviceType");
            return arr(st.rows("checkItems", o -> !o.has("deviceType") || type.equals(s(o, "deviceType"))));
        });
        s.on("GET", D + "areas/provinces", r -> {
            Integer area = r.i("areaCode");
            return arr(st.rows("provinces", o -> area == null || area == 0 || area == i(o, "area")));
        });

        // ---- lists, companies, contracts
        s.on("GET", D + "devices/app/queryDeviceList", r -> {
            List<JsonObject> devs = filter(st, r, o -> "1".equals(s(o, "deviceType")), "runStatus", "healthStatus",
                    "networkStatus", r.s("searchTxt"));
            return grouped(s, r, devs);
        });
        s.on("GET", D + "devices/app/queryDeviceListForOther", r -> {
            String type = r.need("productType", "设备类型");
            return flat(s, r, filter(st, r, o -> type.equals(s(o, "deviceType")), "runStatus", "faultStatus", "online",
                    r.s("search")));
        });
        s.on("GET", D + "devices/app/queryDeviceCollectList", r -> grouped(s, r, collected(s, r, r.s("searchTxt"))));
        s.on("GET", D + "devices/app/queryOtherDeviceCollectList", r -> flat(s, r, collected(s, r, r.s("search"))));
        s.on("GET", D + "devices/app/queryDeviceListByCompanyId", r -> {
            String co = need(st, "companies", r.need("companyId", "客户"), "客户").get("id").getAsString();
            return r.page(views(s, st.rows("devices", o -> co.equals(s(o, "companyId")))));
        });
        s.on("GET", D + "devices/app/{id}", r -> company(s, r, need(st, "companies", r.var("id"), "客户")));
        s.on("GET", D + "companies", r -> r.page(st.rows("companies", o -> has(s(o, "name"), r.s("name"))).stream()
                .map(o -> company(s, r, o)).toList()));
        s.on("GET", D + "companies/{id}", r -> company(s, r, need(st, "companies", r.var("id"), "客户")));
        s.on("GET", D + "companies/{id}/contracts", r -> {
            String co = s(need(st, "companies", r.var("id"), "客户"), "id");
            return arr(st.rows("contracts", o -> co.equals(s(o, "companyId"))).stream().map(o -> contract(st, o)).toList());
        });
        s.on("GET", D + "contracts", r -> {
            String q = r.s("searchTxt");
            String type = r.s("productType");
            return r.page(st.rows("contracts").stream().map(o -> contract(st, o))
                    .filter(o -> q == null || has(s(o, "contractSn"), q) || has(s(o, "contractId"), q)
                            || has(s(o, "contractName"), q) || has(s(o, "companyName"), q))
                    .filter(o -> type == null || st.rows("devices", x -> s(o, "id").equals(s(x, "contractId"))
                            && type.equals(s(x, "deviceType"))).size() > 0)
                    .toList());
        });
        s.on("GET", D + "contracts/{id}", r -> contract(st, need(st, "contracts", r.var("id"), "合同")));
        s.on("GET", D + "contracts/{id}/devices", r -> {
            String c = s(need(st, "contracts", r.var("id"), "合同"), "id");
            String type = r.s("productType");
            return arr(views(s, st.rows("devices", o -> c.equals(s(o, "contractId"))
                    && (type == null || type.equals(s(o, "deviceType"))))));
        });
        s.on("GET", D + "sim-manage/search", r -> {
            Integer status = r.i("simStatus");
            long now = System.currentTimeMillis();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.rows("devices")) {
                int rest = (int) Math.floorDiv(l(o, "simDeadTime") - Telemetry.dayStart(now), 86_400_000L);
                JsonObject co = st.get("companies", s(o, "companyId"));
                boolean want = status == null || status == 0 ? rest <= 30 : status == 1 ? rest >= 0 && rest <= 30 : rest < 0;
                if (want && (has(s(o, "productionSn"), r.s("searchTxt")) || has(s(co, "name"), r.s("searchTxt"))
                        || has(s(o, "simPid"), r.s("searchTxt")))) {
                    out.add(obj("deviceId", s(o, "id"), "deadTime", new java.text.SimpleDateFormat("yyyy-MM-dd")
                                    .format(new java.util.Date(l(o, "simDeadTime"))), "factoryNumber", s(o, "productionSn"),
                            "simPid", s(o, "simPid"), "companyName", s(co, "name"), "restDay", rest));
                }
            }
            out.sort(Comparator.comparingInt(o -> i(o, "restDay")));
            return r.page(out);
        });

        // ---- collect and pin
        s.on("POST", D + "devices/app/collect", r -> {
            String kind = r.s("companyId") != null ? "company" : r.s("faultId") != null ? "fault" : "device";
            String id = r.need(kind.equals("company") ? "companyId" : kind.equals("fault") ? "faultId" : "deviceId", "收藏对象");
            need(st, kind.equals("company") ? "companies" : kind.equals("fault") ? "faultAlarms" : "devices", id, "收藏对象");
            JsonObject old = collect(st, r, kind, id);
            Integer op = r.i("operationType");
            if (op == null || op == 1) {
                if (old == null) st.insert("collects", obj("userId", r.userId(), "kind", kind, "targetId", id,
                        "collectType", r.s("collectType"), "createdAt", System.currentTimeMillis()));
            } else if (old != null) {
                st.remove("collects", old);
            }
            return true;
        });
        s.on("GET", D + "collect/judgeCollect", r -> {
            Integer type = r.i("collectType");
            return collect(st, r, type != null && (type == 1 || type == 2) ? "fault" : "device", r.need("collectId", "收藏对象")) != null;
        });
        s.on("POST", D + "devices/app/companyToTop", r -> {
            String co = s(need(st, "companies", r.need("companyId", "客户"), "客户"), "id");
            st.rows("tops", o -> co.equals(s(o, "companyId")) && r.userId().equals(s(o, "userId"))).forEach(o -> st.remove("tops", o));
            if (!"0".equals(r.s("topType"))) st.insert("tops", obj("userId", r.userId(), "companyId", co, "time", System.currentTimeMillis()));
            return true;
        });

        // ---- one device
        for (String p : List.of("devices/{id}", "devices/findByDeviceId", "devices/queryDeviceDetailInfo", "devices/app/queryDeviceForOther")) {
            s.on("GET", D + p, r -> view(s, dev(st, r.var("id") != null ? r.var("id") : r.need("deviceId", "设备"))));
        }
        s.on("GET", D + "devices/{id}/unitInfo", r -> unitInfo(s, dev(st, r.var("id"))));
        s.on("GET", D + "devices/checkDeviceAuth", r -> {
            JsonObject co = st.get("companies", s(dev(st, r.need("deviceId", "设备")), "companyId"));
            return i(r.user, "area") == 0 || i(r.user, "area") == i(co, "area");
        });
        s.on("GET", D + "devices/queryDeviceControl", r -> {
            dev(st, r.need("deviceId", "设备"));
            return r.page(st.rows("controlParams", o -> has(s(o, "functionName"), r.s("functionName"))));
        });
        s.on("GET", D + "devices/getFacParam", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            double rated = d(d, "ratedPower");
            return obj("facParams", arr(List.of(obj("name", "额定功率", "value", one(rated), "unit", "kW"),
                    obj("name", "额定转速", "value", "1500", "unit", "rpm"), obj("name", "额定频率", "value", "50", "unit", "Hz"),
                    obj("name", "额定电压", "value", "400", "unit", "V"),
                    obj("name", "额定电流", "value", one(rated * 1000 / (1.732 * 400 * 0.8)), "unit", "A"),
                    obj("name", "出厂编号", "value", s(d, "productionSn"), "unit", ""))));
        });
        s.on("POST", D + "devices/app/updateDeviceLocation", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            d.addProperty("latitude", Double.parseDouble(r.need("latitude", "纬度")));
            d.addProperty("longitude", Double.parseDouble(r.need("longitude", "经度")));
            if (r.s("address") != null) d.addProperty("address", r.s("address"));
            return null;
        });
        s.on("GET", D + "devices/app/queryDeviceMap", r -> {
            String type = r.f("productType");
            List<JsonObject> devs = filter(st, r, o -> type == null || type.equals(s(o, "deviceType")), "runStatus",
                    "faultStatus", "online", null);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : views(s, devs)) {
                out.add(obj("id", s(o, "id"), "name", s(o, "name"), "unitSn", s(o, "unitSn"), "companyName",
                        s(o, "companyName"), "runStatusName", s(o, "runStatusName"), "latitude", s(o, "latitude"),
                        "longitude", s(o, "longitude")));
            }
            return obj("totalCount", out.size(), "data", arr(out));
        });
        s.on("GET", D + "devices/devicePositioning", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            long now = System.currentTimeMillis();
            List<JsonObject> t = Telemetry.track(d, now - 86_400_000L, now);
            if (!t.isEmpty()) return t.get(t.size() - 1);
            String la = s(d, "latitude");
            String lo = s(d, "longitude");
            return obj("deviceId", s(d, "id"), "eventTime", String.valueOf(now), "fixedPosition", i(d, "fixedPosition"),
                    "latitude", la, "longitude", lo, "gaoDeLatitude", la, "gaoDeLongitude", lo, "gndSpeed", "0");
        });
        s.on("GET", D + "devices/deviceTrajectory", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            long now = System.currentTimeMillis();
            List<JsonObject> t = Telemetry.track(d, r.ms("startTime", Telemetry.dayStart(now)), r.ms("endTime", now));
            double km = 0;
            double speed = 0;
            for (int n = 0; n < t.size(); n++) {
                if (n > 0) km += Telemetry.km(t.get(n - 1), t.get(n));
                speed += d(t.get(n), "gndSpeed");
            }
            return obj("deviceId", s(d, "id"), "travelKm", one(km), "avgGroundSpeed", one(t.isEmpty() ? 0 : speed / t.size()),
                    "devicePositioningLists", arr(t));
        });

        // ---- readings
        s.on("GET", D + "overview/getRealTimePointerChartData", r -> Telemetry.items(dev(st, r.need("deviceId", "设备")),
                System.currentTimeMillis(), "engineSpeed", "waterTemperature", "oilPressure", "batteryVoltage", "fuelLevel", "frequency"));
        s.on("GET", D + "overview/getDynamoRealTimeChartData", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            long now = System.currentTimeMillis();
            return obj("powerList", Telemetry.items(d, now, "activePower", "reactivePower", "powerFactor", "frequency"),
                    "voltageCurrentList", Telemetry.items(d, now, "ua", "ub", "uc", "uab", "ubc", "uca", "ia", "ib", "ic"));
        });
        s.on("GET", D + "devices/{id}/realTimeGenerationPowerStat", r -> {
            long now = System.currentTimeMillis();
            return Telemetry.series(dev(st, r.var("id")), "activePower", Telemetry.dayStart(now), now, 900_000L);
        });
        s.on("GET", D + "devices/getDailyPowerByDeviceId", r -> {
            long now = System.currentTimeMillis();
            return Telemetry.series(dev(st, r.need("deviceId", "设备")), "activePower", Telemetry.dayStart(now), now, 3_600_000L);
        });
        s.on("GET", D + "overview/getDeviceStatusData", r -> signals(st, dev(st, r.need("deviceId", "设备"))));
        s.on("GET", D + "devices/getRealTimeMonitor", r -> obj("statusList", signals(st, dev(st, r.need("deviceId", "设备")))));
        s.on("GET", D + "devices/app/getRealTimeMonitor", r -> {
            long now = System.currentTimeMillis();
            return obj("updateTime", now, "dataList", Telemetry.items(dev(st, r.need("deviceId", "设备")), now,
                    Telemetry.PIDS.stream().map(Telemetry.Pid::code).toArray(String[]::new)));
        });
        s.on("GET", D + "devices/app/realTimeDataPids", r -> {
            dev(st, r.need("deviceId", "设备"));
            return arr(Telemetry.PIDS.stream().map(p -> obj("code", p.code(), "name", p.name(), "unit", p.unit())).toList());
        });
        s.on("GET", D + "dicts/devicePidCategories", r -> {
            dev(st, r.need("deviceId", "设备"));
            JsonArray a = new JsonArray();
            for (int c = 0; c < Telemetry.CATEGORIES.length; c++) {
                int cat = c;
                a.add(obj("code", "category" + c, "name", Telemetry.CATEGORIES[c], "subDicts", arr(Telemetry.PIDS.stream()
                        .filter(p -> p.cat() == cat).map(p -> obj("code", p.code(), "name", p.name(), "unit", p.unit())).toList())));
            }
            return a;
        });
        s.on("GET", D + "devices/{id}/history", r -> {
            long now = System.currentTimeMillis();
            return Telemetry.history(dev(st, r.var("id")), r.need("customPidEnums", "数据项"),
                    r.ms("startTime", Telemetry.dayStart(now)), r.ms("endTime", now), 60_000L);
        });
        s.on("GET", D + "dicts/hisDataTypes", r -> hisTypes(st, dev(st, r.need("deviceId", "设备")), r.s("type")));
        s.on("GET", D + "device-his-data/per-minute", r -> fullPids(st, r, 60_000L));
        s.on("GET", D + "device-his-data/per-second", r -> fullPids(st, r, 1_000L));
        s.on("POST", D + "devices/queryDeviceRunningInfoByMeasureIds", r -> {
            long now = System.currentTimeMillis();
            return Telemetry.history(dev(st, r.need("deviceId", "设备")), r.need("measureIds", "数据项"),
                    r.ms("startTime", Telemetry.dayStart(now)), r.ms("endTime", now), 60_000L);
        });

        // ---- logs, daily reports, life
        s.on("GET", D + "devices/{id}/runLog", r -> {
            JsonObject d = dev(st, r.var("id"));
            long now = System.currentTimeMillis();
            long from = r.ms("startTime", now - 30 * 86_400_000L);
            long to = r.ms("endTime", now);
            List<JsonObject> logs = new ArrayList<>(st.rows("runLogs", o -> s(d, "id").equals(s(o, "deviceId"))
                    && l(o, "createdAt") >= from && l(o, "createdAt") <= to));
            for (long day : Telemetry.days(from, to)) {
                int hours = Telemetry.ranHours(d, day);
                if (hours == 0) continue;
                long on = day + i(d, "startHour") * 3_600_000L;
                long off = on + hours * 3_600_000L;
                if (off >= from && off <= Math.min(to, now)) logs.add(obj("deviceId", s(d, "id"), "content", "运行状态:停机", "createdAt", off));
                if (on >= from && on <= Math.min(to, now)) logs.add(obj("deviceId", s(d, "id"), "content", "运行状态:运行", "createdAt", on));
            }
            logs.sort(Comparator.comparingLong(o -> -l(o, "createdAt")));
            return r.page(logs.stream().map(o -> with(o, "createdAt", s(o, "createdAt"))).toList());
        });
        s.on("GET", D + "devices/{id}/deviceRunDaily", r -> {
            JsonObject d = dev(st, r.var("id"));
            long now = System.currentTimeMillis();
            int[] sum = new int[4];
            List<JsonObject> items = new ArrayList<>();
            for (long day : Telemetry.days(r.ms("startTime", now - 30 * 86_400_000L), r.ms("endTime", now))) {
                int[] v = Telemetry.daily(d, day);
                for (int n = 0; n < 4; n++) sum[n] += v[n];
                String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(day));
                items.add(obj("id", s(d, "id") + "-" + date, "deviceId", s(d, "id"), "deviceCode", s(d, "unitSn"),
                        "createDate", date + " 00:00:00", "createTime", String.valueOf(day), "lastModified", String.valueOf(day),
                        "runTime", String.valueOf(v[0]), "startTimes", String.valueOf(v[1]),
                        "powerGener", String.valueOf(v[2]), "fuelConsump", String.valueOf(v[3])));
            }
            return obj("deviceId", i(d, "id"), "runningHours", sum[0], "startNum", sum[1], "genPow", sum[2],
                    "dgFuelCon", sum[3], "ktDeviceRunDailyVOS", r.page(items));
        });
        s.on("GET", D + "deviceLife/getLastDeviceLife", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            int hours = i(d, "baseHours");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.rows("lifeParts")) {
                int design = i(p, "designLife");
                int used = hours % design;
                out.add(obj("partName", s(p, "partName"), "designLife", design + "h", "usedLife", used + "h",
                        "remainLife", (design - used) + "h"));
            }
            return out.isEmpty() ? null : arr(out);
        });
        s.on("GET", D + "device-evaluate/trend-chart", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            double hours = Math.max(1, i(d, "baseHours"));
            double penalty = open(st, d).size() * 4;
            JsonArray a = new JsonArray();
            for (int n = 0; n <= 10; n++) {
                a.add(obj("workHour", Math.round(hours * n / 10), "healthyScore", Math.round(100 - 15.0 * n / 10 - penalty * n / 10)));
            }
            return a;
        });
        s.on("GET", D + "devices/app/getDeviceAssessData", r -> {
            JsonObject d = dev(st, r.need("deviceId", "设备"));
            int score = 0;
            for (JsonObject f : open(st, d)) score += i(f, "faType") == 1 ? 10 : 5;
            score = Math.max(40, 95 - score);
            return obj("healthyScore", String.valueOf(score), "healthyLevelName", score >= 90 ? "优" : score >= 75 ? "良"
                            : score >= 60 ? "中" : "差", "runningHours", s(d, "baseHours"),
                    "remainingLife", String.valueOf(Math.max(0, 30000 - i(d, "baseHours"))), "evaluateTime", System.currentTimeMillis());
        });
    }

    // ---- helpers

    static JsonArray dict(Store st, String type) {
        return arr(st.rows("dicts", o -> type.equals(s(o, "type"))).stream().map(o -> {
            JsonObject c = o.deepCopy();
            c.remove("type");
            return c;
        }).toList());
    }

    static String dictName(Store st, String type, String code) {
        for (JsonObject o : st.rows("dicts")) if (type.equals(s(o, "type")) && String.valueOf(code).equals(s(o, "code"))) return s(o, "name");
        return "";
    }

    static JsonObject need(Store st, String table, String id, String what) {
        return st.need(table, id, what);
    }

    static JsonObject dev(Store st, String id) {
        return st.need("devices", id, "设备");
    }

    /** Devices passing the base test, the status params named (null = not sent by that call), province, life, text. */
    static List<JsonObject> filter(Store st, Req r, Predicate<JsonObject> base, String run, String health, String net, String text) {
        String province = r.f("province");
        return st.rows("devices", o -> base.test(o)
                && eq(r.f(run), o, "runStatus") && eq(r.f(health), o, "healthStatus") && eq(r.f(net), o, "networkStatus")
                && (province == null || province.equals("0") || province.equals(s(o, "province")))
                && eq(r.f("deviceStatus"), o, "deviceStatus") && (text == null || text(st, o, text)));
    }

    private static boolean eq(String want, JsonObject o, String k) {
        return want == null || want.equals(s(o, k));
    }

    static boolean text(Store st, JsonObject d, String q) {
        JsonObject co = st.get("companies", s(d, "companyId"));
        JsonObject c = st.get("contracts", s(d, "contractId"));
        return has(s(d, "name"), q) || has(s(d, "unitSn"), q) || has(s(d, "productionSn"), q) || has(s(d, "unitModel"), q)
                || has(s(co, "name"), q) || has(s(c, "contractSn"), q);
    }

    /** The user's collected devices (by the device, or by a collected company) of type collectType. */
    static List<JsonObject> collected(BackendServer s, Req r, String text) {
        String type = r.s("collectType");
        return s.store.rows("devices", o -> (type == null || type.equals(s(o, "deviceType")))
                && (collect(s.store, r, "device", s(o, "id")) != null || collect(s.store, r, "company", s(o, "companyId")) != null)
                && (text == null || text(s.store, o, text)));
    }

    static JsonObject collect(Store st, Req r, String kind, String id) {
        for (JsonObject o : st.rows("collects")) {
            if (r.userId().equals(s(o, "userId")) && kind.equals(s(o, "kind")) && id.equals(s(o, "targetId"))) return o;
        }
        return null;
    }

    private static JsonObject counts(BackendServer s, Req r, List<JsonObject> devs) {
        JsonObject p = null;
        for (JsonObject o : s.store.rows("provinces")) if (s(o, "cityCode").equals(r.f("province"))) p = o;
        return obj("companyName", s(r.user, "areaName"), "provinceName", p == null ? "" : s(p, "cityName"),
                "totalDeviceNum", devs.size(),
                "onlineDeviceNum", devs.stream().filter(o -> i(o, "networkStatus") == 2).count(),
                "offlineDeviceNum", devs.stream().filter(o -> i(o, "networkStatus") != 2).count(),
                "faultDeviceNum", devs.stream().filter(o -> i(o, "healthStatus") == 3).count(),
                "alarmDeviceNum", devs.stream().filter(o -> i(o, "healthStatus") == 2).count());
    }

    /** DevicesCompanyBean: counts and a page of companies (pinned first) with their devices. */
    static JsonObject grouped(BackendServer s, Req r, List<JsonObject> devs) {
        Map<String, List<JsonObject>> byCompany = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>(devs);
        sorted.sort(Comparator.comparing((JsonObject o) -> top(s.store, r, s(o, "companyId")) == 0).thenComparing(o -> s(o, "companyId")));
        for (JsonObject d : sorted) byCompany.computeIfAbsent(s(d, "companyId"), k -> new ArrayList<>()).add(d);
        List<JsonObject> groups = new ArrayList<>();
        byCompany.forEach((co, list) -> groups.add(obj("companyId", co, "companyName", s(s.store.get("companies", co), "name"),
                "deviceNum", list.size(), "top", top(s.store, r, co), "expand", false, "deviceList", arr(views(s, list)))));
        JsonObject out = counts(s, r, devs);
        out.add("pageResult", r.page(groups));
        return out;
    }

    /** DeviceOtherCompanyBean: counts and a page of devices ordered by contract. */
    static JsonObject flat(BackendServer s, Req r, List<JsonObject> devs) {
        List<JsonObject> sorted = new ArrayList<>(devs);
        sorted.sort(Comparator.comparing((JsonObject o) -> s(o, "contractId")).thenComparing(o -> s(o, "id")));
        JsonObject out = counts(s, r, devs);
        out.add("pageResult", r.page(views(s, sorted)));
        return out;
    }

    static int top(Store st, Req r, String companyId) {
        return st.rows("tops", o -> r.userId().equals(s(o, "userId")) && String.valueOf(companyId).equals(s(o, "companyId"))).isEmpty() ? 0 : 1;
    }

    static List<JsonObject> views(BackendServer s, List<JsonObject> devs) {
        return devs.stream().map(o -> view(s, o)).toList();
    }

    /** A device as the Devices and DevicesInfo beans read it. */
    static JsonObject view(BackendServer s, JsonObject d) {
        Store st = s.store;
        JsonObject c = st.get("contracts", s(d, "contractId"));
        JsonObject co = st.get("companies", s(d, "companyId"));
        long now = System.currentTimeMillis();
        JsonArray stats = new JsonArray();
        if (i(d, "runStatus") == 2) {
            for (long t = now - 11 * 3_600_000L; t <= now; t += 3_600_000L) {
                stats.add(obj("name", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(t)),
                        "value", Math.round(Telemetry.value(d, "activePower", t) * 10) / 10.0));
            }
        }
        JsonObject v = with(d, "deviceTypeName", dictName(st, "deviceType", s(d, "deviceType")),
                "runStatusName", dictName(st, "runStatusTypes", s(d, "runStatus")),
                "healthStatusName", dictName(st, "healthStatusTypes", s(d, "healthStatus")),
                "networkStatusName", dictName(st, "networkStatusTypes", s(d, "networkStatus")),
                "contractSn", s(c, "contractSn"), "contractName", s(c, "contractName"), "contractualProduct", s(c, "contractSn"),
                "companyName", s(co, "name"), "address", s(d, "address") != null ? s(d, "address") : s(co, "address"),
                "batteryVoltage", one(Telemetry.value(d, "batteryVoltage", now)),
                "coolantTemperature", one(Telemetry.value(d, "waterTemperature", now)),
                "fuelLevel", one(Telemetry.value(d, "fuelLevel", now)), "oilPressure", one(Telemetry.value(d, "oilPressure", now)),
                "statisticsInfoVOS", stats, "genPow", s(d, "baseEnergy"), "startNum", s(d, "baseStarts"),
                "runningHours", s(d, "baseHours"), "dgFuelCon", s(d, "baseFuel"));
        v.remove("unit");
        v.remove("parts");
        return v;
    }

    static JsonObject company(BackendServer s, Req r, JsonObject co) {
        Store st = s.store;
        String id = s(co, "id");
        JsonObject manager = null;
        for (JsonObject o : st.rows("staff")) if (i(o, "area") == i(co, "area") && i(o, "first") == 1) manager = o;
        return with(co, "deviceNum", st.rows("devices", o -> id.equals(s(o, "companyId"))).size(),
                "contractNum", st.rows("contracts", o -> id.equals(s(o, "companyId"))).size(),
                "collectStatus", collect(st, r, "company", id) == null ? 0 : 1, "top", top(st, r, id),
                "areaUser", s(manager, "name"), "areaManagerName", s(manager, "name"), "areaManagerPhone", s(manager, "phone"));
    }

    static JsonObject contract(Store st, JsonObject c) {
        String id = s(c, "id");
        JsonObject province = null;
        for (JsonObject o : st.rows("provinces")) if (s(o, "cityCode").equals(s(c, "provice"))) province = o;
        return with(c, "companyName", s(st.get("companies", s(c, "companyId")), "name"),
                "provinceName", s(province, "cityName"), "deviceNum", st.rows("devices", o -> id.equals(s(o, "contractId"))).size());
    }

    static JsonObject unitInfo(BackendServer s, JsonObject d) {
        Store st = s.store;
        JsonObject c = st.get("contracts", s(d, "contractId"));
        JsonObject co = st.get("companies", s(d, "companyId"));
        double rated = d(d, "ratedPower");
        JsonObject base = with(d.has("unit") ? d.getAsJsonObject("unit") : new JsonObject(), "id", s(d, "id"),
                "deviceCode", s(d, "unitSn"), "name", s(d, "name"), "companyId", s(d, "companyId"), "contractId", s(d, "contractId"),
                "productId", s(d, "productionSn"), "fixedPosition", s(d, "fixedPosition"),
                "unitClassification", dictName(st, "deviceType", s(d, "deviceType")), "unitModel", s(d, "unitModel"),
                "unitSn", s(d, "unitSn"), "productionSn", s(d, "productionSn"), "devicePicUrl", s(d, "devicePicUrl"),
                "ratedPower", one(rated), "ratedSpeed", "1500", "ratedFrequency", "50", "ratedPhaseVoltage", "230",
                "ratedLineVoltage", "400", "ratedCurrent", one(rated * 1000 / (1.732 * 400 * 0.8)),
                "ratedGenerateElectricity", one(rated * 24));
        JsonObject contract = c == null ? new JsonObject() : obj("id", i(c, "id"), "contractSn", s(c, "contractSn"),
                "contractName", s(c, "contractName"), "companyId", i(co, "id"), "projectIndustry", i(c, "projectIndustry"),
                "saleUnit", s(c, "salesPic"), "provinceId", i(c, "provice"), "signDate", s(c, "signDate"),
                "companyName", s(co, "name"), "address", s(co, "address"), "linkman", s(co, "linkman"),
                "phoneNumber", s(co, "phoneNumber"));
        JsonObject install = obj("deviceId", s(d, "id"), "leaveFactoryTime", l(d, "leaveFactoryTime"),
                "arrivalTime", l(d, "leaveFactoryTime") + 15 * 86_400_000L, "debugTime", l(d, "leaveFactoryTime") + 20 * 86_400_000L,
                "maintenanceTime", l(d, "leaveFactoryTime") + 200 * 86_400_000L, "expirationDate", l(d, "expirationDate"),
                "qualityCondition", l(d, "expirationDate") > System.currentTimeMillis() ? "质保期内" : "已过质保");
        JsonObject parts = with(d.has("parts") ? d.getAsJsonObject("parts") : new JsonObject(), "deviceId", i(d, "id"));
        JsonObject gateway = obj("deviceCode", s(d, "unitSn"), "gatewaySn", "GW" + s(d, "unitSn"),
                "gatewayStatus", s(d, "networkStatus"), "gatewayStatusName", dictName(st, "networkStatusTypes", s(d, "networkStatus")),
                "iccidSn", s(d, "simPid"), "expireTime", l(d, "simDeadTime"));
        return obj("baseInfo", base, "contract", contract, "installInfo", install, "partsInfo", parts, "gatewayInfo", gateway);
    }

    /** Open (not restored, not dismissed) faults and alarms of the device. */
    static List<JsonObject> open(Store st, JsonObject d) {
        return st.rows("faultAlarms", o -> s(d, "id").equals(s(o, "deviceId")) && i(o, "faultAlarmStatus") <= 3);
    }

    /** Remote signals: "1" when an open fault or alarm raises it, "0" otherwise, "--" while the device is offline. */
    static JsonArray signals(Store st, JsonObject d) {
        JsonArray a = new JsonArray();
        List<JsonObject> open = open(st, d);
        for (String sig : Telemetry.SIGNALS) {
            String v = i(d, "networkStatus") != 2 ? "--" : open.stream().anyMatch(o -> sig.equals(s(o, "signal"))) ? "1" : "0";
            a.add(obj("code", sig, "name", sig, "value", v));
        }
        return a;
    }

    /** History data types of a device: type 1 readings by category, type 2 the remote signals; fullPid = deviceId.code. */
    static JsonArray hisTypes(Store st, JsonObject d, String type) {
        JsonArray a = new JsonArray();
        String id = s(d, "id");
        if ("2".equals(type)) {
            List<JsonObject> kids = new ArrayList<>();
            for (String sig : Telemetry.SIGNALS) kids.add(obj("name", sig, "unit", "", "fullPid", id + "." + sig, "dataOrStatus", 2));
            a.add(obj("name", "遥信", "unit", "", "fullPid", id + ".signals", "dataOrStatus", 2, "children", arr(kids)));
            return a;
        }
        for (int c = 0; c < Telemetry.CATEGORIES.length; c++) {
            int cat = c;
            a.add(obj("name", Telemetry.CATEGORIES[c], "unit", "", "fullPid", id + ".category" + c, "dataOrStatus", 1,
                    "children", arr(Telemetry.PIDS.stream().filter(p -> p.cat() == cat).map(p -> obj("name", p.name(),
                            "unit", p.unit(), "fullPid", id + "." + p.code(), "dataOrStatus", 1)).toList())));
        }
        return a;
    }

    /** Per-minute / per-second history of "deviceId.code" pids; a signal reads 1 while a fault raising it is open. */
    static JsonArray fullPids(Store st, Req r, long minStep) {
        long now = System.currentTimeMillis();
        long from = r.ms("startTime", now - 3_600_000L);
        long to = r.ms("endTime", now);
        JsonArray a = new JsonArray();
        for (String full : r.need("fullPids", "数据项").split(",")) {
            int dot = full.indexOf('.');
            if (dot < 0) throw new Fail(400, "数据项格式不正确: " + full);
            JsonObject d = dev(st, full.substring(0, dot).trim());
            String code = full.substring(dot + 1).trim();
            if (List.of(Telemetry.SIGNALS).contains(code)) {
                long step = Math.max(minStep, (to - from) / 300 / minStep * minStep);
                JsonArray pts = new JsonArray();
                for (long t = from - from % step + step; t <= Math.min(to, now); t += step) {
                    long at = t;
                    boolean on = st.rows("faultAlarms", o -> s(d, "id").equals(s(o, "deviceId")) && code.equals(s(o, "signal"))
                            && l(o, "occurrenceTime") <= at && (i(o, "faultAlarmStatus") <= 3 || l(o, "operationTime") > at)).size() > 0;
                    pts.add(obj("code", String.valueOf(t), "value", on ? "1" : "0", "time", t));
                }
                a.add(obj("customerPidEnumName", full, "name", code, "unit", "", "statistics", pts));
            } else {
                JsonObject one = Telemetry.history(d, code, from, to, minStep).get(0).getAsJsonObject();
                one.addProperty("customerPidEnumName", full);
                a.add(one);
            }
        }
        return a;
    }
}
