// Stand-in for the app's backend: work orders with their operations and logs, schedules, area reports and
// maintenance reminders (kttcy/worklist/v1/..., kttcy/device/v1/reportworks, kttcy/device/v1/maintenanceRemind).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.DeviceApi.D;
import static backend.DeviceApi.dictName;
import static backend.Store.arr;
import static backend.Store.has;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.list;
import static backend.Store.obj;
import static backend.Store.s;
import static backend.Store.with;

final class WorkApi {
    private static final String W = "kttcy/worklist/v1/workList/";

    static void register(BackendServer s) {
        Store st = s.store;
        // ---- work orders
        s.on("GET", W + "getWorkCardList", r -> {
            Integer status = r.i("workStatus");
            String q = r.s("searchKey");
            return r.page(orders(s, o -> (status == null || status == 0 || status == i(o, "workStatus"))
                    && (q == null || has(s(o, "title"), q) || has(s(o, "id"), q) || has(s(o, "customer"), q)
                    || has(s(st.get("companies", companyId(st, o)), "name"), q))));
        });
        s.on("GET", W + "getWorkList", r -> {
            String dev = s(DeviceApi.dev(st, r.need("deviceId", "设备")), "id");
            return r.page(orders(s, o -> ids(o, "deviceIds").contains(dev)));
        });
        s.on("GET", W + "getWorkOrder", r -> order(s, order(st, r)));
        s.on("GET", W + "getWorkLog", r -> {
            String id = s(order(st, r), "id");
            return arr(logs(st, o -> id.equals(s(o, "workId"))));
        });
        s.on("GET", W + "getMyWorkLog", r -> r.page(logs(st, o -> r.userId().equals(s(o, "userId")))));
        s.on("GET", W + "getVisitOrderByWorkId", r -> {
            String id = s(order(st, r), "id");
            List<JsonObject> v = st.rows("orderVisits", o -> id.equals(s(o, "workId")));
            v.sort(Comparator.comparingLong(o -> -l(o, "time")));
            return v.isEmpty() ? null : v.get(0);
        });
        s.on("GET", W + "getWorkStatusDistributed", r -> {
            JsonArray a = new JsonArray();
            for (int n = 1; n <= 7; n++) {
                int status = n;
                a.add(obj("status", n, "statusName", dictName(st, "workStatus", String.valueOf(n)),
                        "count", st.rows("orders", o -> i(o, "workStatus") == status).size()));
            }
            return a;
        });
        s.on("POST", W + "addWorkOrder", r -> {
            AuthApi.require(st, r, "addWork");
            String title = r.need("title", "工单标题");
            if (title.length() > 50) throw new Fail(1, "工单标题不能超过50个字");
            JsonObject c = st.need("contracts", r.need("contractMainId", "合同"), "合同");
            JsonObject manager = st.need("staff", r.need("areaManagerId", "区域经理"), "区域经理");
            JsonArray devices = new JsonArray();
            if (r.el("deviceIds") != null && r.el("deviceIds").isJsonArray()) {
                for (JsonElement e : r.el("deviceIds").getAsJsonArray()) {
                    String id = e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString();
                    devices.add(s(DeviceApi.dev(st, id), "id"));
                }
            }
            JsonArray relations = r.el("workRelationVOS") != null && r.el("workRelationVOS").isJsonArray()
                    ? r.el("workRelationVOS").getAsJsonArray() : new JsonArray();
            for (JsonElement e : relations) FaultApi.fault(st, s(e.getAsJsonObject(), "relationId"));
            JsonObject report = r.s("reportworkId") == null ? null : st.need("reportWorks", r.s("reportworkId"), "区域上报");
            if (report != null && i(report, "status") != 0) throw new Fail(1, "该区域上报已处理");
            long now = System.currentTimeMillis();
            JsonObject o = st.insert("orders", obj("title", title, "workStatus", 1, "area",
                    i(st.get("companies", s(c, "companyId")), "area"), "contractMainId", s(c, "id"),
                    "areaManagerId", s(manager, "id"), "customer", r.s("customer"), "customerPhone", r.s("customerPhone"),
                    "workDesc", r.s("workDesc"), "priorityLevel", r.i("priorityLevel"), "productType", r.s("productType"),
                    "workType", r.s("workType"), "serviceType", r.s("serviceType"),
                    "photoUrls", r.el("photoUrls") != null && r.el("photoUrls").isJsonArray() ? r.el("photoUrls") : new JsonArray(),
                    "deviceIds", devices, "workRelationVOS", relations, "workStaffVOS", new JsonArray(),
                    "createTime", now, "createdBy", r.userId(), "reportworkId", r.s("reportworkId")));
            o.addProperty("orderId", s(o, "id"));
            for (JsonElement e : relations) {
                JsonObject f = FaultApi.fault(st, s(e.getAsJsonObject(), "relationId"));
                if (i(f, "faultAlarmStatus") < 3) f.addProperty("faultAlarmStatus", 3);
            }
            if (report != null) {
                report.addProperty("status", 2);
                report.addProperty("workId", s(o, "id"));
                report.addProperty("processTime", now);
            }
            log(st, r, o, "创建工单", title);
            return s(o, "id");
        });
        s.on("POST", W + "back", r -> op(st, r, "backOrder", "回退", null, o -> {
            if (i(o, "workStatus") <= 1) throw new Fail(1, "待派单的工单不能再回退");
            return i(o, "workStatus") - 1;
        }));
        s.on("PUT", W + "dispatchOrder", r -> op(st, r, "dispatchOrder", "派单", r.s("desc"), o -> {
            need(o, 1);
            JsonElement staff = r.el("staffVOS");
            if (staff == null || !staff.isJsonArray() || staff.getAsJsonArray().isEmpty()) throw new Fail(1, "请选择维修人员");
            for (JsonElement e : staff.getAsJsonArray()) st.need("staff", s(e.getAsJsonObject(), "staffId"), "维修人员");
            o.add("workStaffVOS", staff);
            o.addProperty("dispatchTime", System.currentTimeMillis());
            o.addProperty("expectedCompleteTime", r.ms("expCompleteTime", 0));
            if (r.s("customer") != null) o.addProperty("customer", r.s("customer"));
            if (r.s("customerPhone") != null) o.addProperty("customerPhone", r.s("customerPhone"));
            return 2;
        }));
        s.on("PUT", W + "executeOrder", r -> op(st, r, "executeOrder", "执行", r.s("remark"), o -> {
            need(o, 2);
            o.addProperty("executeType", r.i("executeType"));
            if (r.s("customer") != null) o.addProperty("customer", r.s("customer"));
            if (r.s("customerPhone") != null) o.addProperty("customerPhone", r.s("customerPhone"));
            return 3;
        }));
        s.on("PUT", W + "completedOrder", r -> op(st, r, "completedOrder", "结单", r.s("desc"), o -> {
            need(o, 3);
            o.add("completion", obj("desc", r.s("desc"), "addr", r.s("addr"), "lang", r.s("lang"), "lat", r.s("lat"), "imgs", r.s("imgs")));
            return 4;
        }));
        s.on("PUT", W + "finishService", r -> op(st, r, "finishService", "完成服务", r.s("desc"), o -> {
            need(o, 3);
            o.add("completion", obj("problem", r.i("problem"), "desc", r.s("desc"), "addr", r.s("addr"), "lang", r.s("lang"),
                    "lat", r.s("lat"), "imgs", r.s("imgs")));
            return 4;
        }));
        s.on("PUT", W + "examineOrder", r -> op(st, r, "examineOrder", "1".equals(r.s("pass")) ? "审核通过" : "审核不通过",
                r.s("desc"), o -> {
                    need(o, 4);
                    return "1".equals(r.need("pass", "审核结果")) ? 5 : 3;
                }));
        s.on("PUT", W + "visitOrder", r -> op(st, r, "visitOrder", "回访", r.s("desc"), o -> {
            need(o, 5);
            st.insert("orderVisits", obj("workId", s(o, "id"), "time", r.ms("visitTime", System.currentTimeMillis()),
                    "remark", r.s("desc"), "visit", r.i("visit"), "satisfaction", r.i("satisfaction")));
            for (JsonElement e : list(o, "workRelationVOS")) {
                JsonObject f = st.get("faultAlarms", s(e.getAsJsonObject(), "relationId"));
                if (f != null && i(f, "faultAlarmStatus") <= 3) {
                    f.addProperty("faultAlarmStatus", 4);
                    FaultApi.health(st, s(f, "deviceId"));
                }
            }
            return 6;
        }));
        s.on("PUT", W + "cancelOrder", r -> op(st, r, "cancelOrder", "注销", null, o -> {
            if (i(o, "workStatus") >= 6) throw new Fail(1, "工单已结束");
            return 7;
        }));
        s.on("GET", W + "getMyWorkSchecule", r -> {
            long day = r.ms("selectedDate", System.currentTimeMillis());
            long from = Telemetry.dayStart(day);
            return r.page(plans(s, r, from, from + 86_400_000L - 1));
        });
        s.on("GET", W + "getMyWorkScheduleList", r -> {
            long now = System.currentTimeMillis();
            return arr(plans(s, r, Telemetry.dayStart(r.ms("startDate", now - 30 * 86_400_000L)),
                    Telemetry.dayStart(r.ms("endDate", now + 30 * 86_400_000L)) + 86_400_000L - 1));
        });

        // ---- area reports
        s.on("GET", D + "reportworks/get/remind-info", r -> {
            String id = r.s("businessId");
            String type = r.s("businessType");
            if (id == null || type == null || "0".equals(type)) return null;
            for (JsonObject o : st.rows("reportWorks")) {
                if (i(o, "status") == 0 && id.equals(s(o, "businessId")) && type.equals(s(o, "businessType"))) {
                    return "已有未处理的区域上报《" + s(o, "title") + "》，是否继续上报？";
                }
            }
            return null;
        });
        s.on("POST", D + "reportworks", r -> {
            AuthApi.require(st, r, "reportworks");
            String title = r.need("title", "上报标题");
            if (title.length() > 50) throw new Fail(1, "上报标题不能超过50个字");
            String product = r.need("productType", "设备类型");
            if (dictName(st, "deviceType", product).isEmpty()) throw new Fail(1, "设备类型不存在: " + product);
            String work = r.need("workType", "工作类型");
            JsonObject c = st.need("contracts", r.need("contractMainId", "合同"), "合同");
            String desc = r.need("workDesc", "问题描述");
            Integer type = r.i("businessType");
            String business = r.s("businessId");
            if (type != null && type == 1) DeviceApi.dev(st, business);
            if (type != null && (type == 2 || type == 3)) FaultApi.fault(st, business);
            List<String> photos = new ArrayList<>();
            if (r.el("photoUrls") != null && r.el("photoUrls").isJsonArray()) r.el("photoUrls").getAsJsonArray().forEach(e -> photos.add(e.getAsString()));
            JsonObject o = st.insert("reportWorks", obj("title", title, "status", 0, "productType", Integer.parseInt(product),
                    "workType", work, "contractMainId", s(c, "id"), "priorityLevel", r.i("priorityLevel") == null ? 4 : r.i("priorityLevel"),
                    "workDesc", desc, "photos", String.join(",", photos), "businessType", type == null ? 0 : type,
                    "businessId", business, "reportUserId", r.userId(), "createdAt", System.currentTimeMillis()));
            return report(st, o);
        });
        s.on("GET", D + "reportworks", r -> {
            long from = r.ms("from", 0);
            long to = r.ms("to", Long.MAX_VALUE);
            List<JsonObject> out = new ArrayList<>(st.rows("reportWorks", o -> l(o, "createdAt") >= from && l(o, "createdAt") <= to));
            out.sort(Comparator.comparingLong(o -> -l(o, "createdAt")));
            return r.page(out.stream().map(o -> report(st, o)).toList());
        });
        s.on("GET", D + "reportworks/{id}", r -> report(st, st.need("reportWorks", r.var("id"), "区域上报")));
        s.on("PATCH", D + "reportworks/{id}/close", r -> {
            AuthApi.require(st, r, "reportClose");
            JsonObject o = st.need("reportWorks", r.var("id"), "区域上报");
            if (i(o, "status") != 0) throw new Fail(1, "该区域上报已处理");
            o.addProperty("status", 1);
            o.addProperty("processRemark", r.need("remark", "关闭原因"));
            o.addProperty("processTime", System.currentTimeMillis());
            return null;
        });

        // ---- maintenance reminders
        s.on("GET", D + "maintenanceRemind", r -> {
            Integer status = r.i("status");
            String dev = r.s("deviceId");
            String q = r.s("searchTxt");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : reminds(st)) {
                JsonObject v = remind(st, o);
                if ((status == null || status == 0 || status == i(o, "status")) && (dev == null || dev.equals(s(o, "deviceId")))
                        && (q == null || has(s(v, "deviceName"), q) || has(s(v, "unitSn"), q) || has(s(v, "companyName"), q))) out.add(v);
            }
            return r.page(out);
        });
        s.on("GET", D + "maintenanceRemind/search/latestDevice", r -> {
            List<JsonObject> open = reminds(st).stream().filter(o -> i(o, "status") == 1).toList();
            return open.isEmpty() ? null : with(remind(st, open.get(0)), "remindNum", open.size());
        });
        s.on("GET", D + "maintenanceRemind/{id}", r -> remind(st, st.need("reminds", r.var("id"), "保养提醒")));
        s.on("PUT", D + "maintenanceRemind/{id}/close", r -> {
            JsonObject o = openRemind(st, r);
            o.addProperty("status", 3);
            o.addProperty("closeRemark", r.need("closeRemark", "关闭原因"));
            o.addProperty("processDate", String.valueOf(System.currentTimeMillis()));
            o.addProperty("processByName", s(r.user, "name"));
            return remind(st, o);
        });
        s.on("PUT", D + "maintenanceRemind/{id}/process", r -> {
            JsonObject o = openRemind(st, r);
            String type = r.need("processType", "处理方式");
            if (dictName(st, "remindProcessTypes", type).isEmpty()) throw new Fail(1, "处理方式不存在: " + type);
            o.addProperty("status", 2);
            o.addProperty("processType", Integer.parseInt(type));
            o.addProperty("processDate", String.valueOf(System.currentTimeMillis()));
            o.addProperty("processByName", s(r.user, "name"));
            return remind(st, o);
        });
    }

    // ---- work order helpers

    private static JsonObject order(Store st, Req r) {
        return st.need("orders", r.need("workId", "工单编号"), "工单");
    }

    private static String companyId(Store st, JsonObject o) {
        return s(st.get("contracts", s(o, "contractMainId")), "companyId");
    }

    private static List<String> ids(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        list(o, k).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static List<JsonObject> orders(BackendServer s, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>(s.store.rows("orders", p));
        out.sort(Comparator.comparingLong(o -> -l(o, "createTime")));
        return out.stream().map(o -> order(s, o)).toList();
    }

    /** A work order as the Order bean reads it. */
    static JsonObject order(BackendServer s, JsonObject o) {
        Store st = s.store;
        JsonObject c = st.get("contracts", s(o, "contractMainId"));
        JsonObject manager = st.get("staff", s(o, "areaManagerId"));
        JsonObject lead = null;
        for (JsonElement e : list(o, "workStaffVOS")) if (i(e.getAsJsonObject(), "orderLead") == 1) lead = e.getAsJsonObject();
        JsonArray devices = new JsonArray();
        for (String id : ids(o, "deviceIds")) {
            JsonObject d = st.get("devices", id);
            if (d != null) devices.add(DeviceApi.view(s, d));
        }
        return with(o, "orderId", s(o, "id"), "workStatusName", dictName(st, "workStatus", s(o, "workStatus")),
                "contractId", s(c, "contractId"), "companyName", s(st.get("companies", s(c, "companyId")), "name"),
                "areaManagerName", s(manager, "name"), "areaManagerPhone", s(manager, "phone"),
                "staffName", s(lead, "staffName"), "staffPhone", s(lead, "staffPhone"), "deviceIds", devices,
                "workTypeName", dictName(st, "workType", s(o, "workType")));
    }

    private static void need(JsonObject o, int status) {
        if (i(o, "workStatus") != status) throw new Fail(1, "工单当前状态为" + i(o, "workStatus") + "，不能进行该操作");
    }

    interface Step {
        int apply(JsonObject order);
    }

    /** One operation on a work order: the role must hold it, the step checks and changes the order, a log entry follows. */
    private static Object op(Store st, Req r, String operation, String name, String remark, Step step) {
        AuthApi.require(st, r, operation);
        JsonObject o = order(st, r);
        int status = step.apply(o);
        o.addProperty("workStatus", status);
        log(st, r, o, name, remark);
        return s(o, "id");
    }

    private static void log(Store st, Req r, JsonObject o, String operation, String remark) {
        st.insert("orderLogs", obj("workId", s(o, "id"), "operation", operation, "operatorName", s(r.user, "name"),
                "userId", r.userId(), "operateTime", System.currentTimeMillis(), "remark", remark));
    }

    private static List<JsonObject> logs(Store st, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>(st.rows("orderLogs", p));
        out.sort(Comparator.comparingLong(o -> -l(o, "operateTime")));
        return out;
    }

    /** The signed-in user's orders (as area manager, creator or staff) planned between from and to. */
    private static List<JsonObject> plans(BackendServer s, Req r, long from, long to) {
        Store st = s.store;
        List<String> mine = new ArrayList<>();
        for (JsonObject o : st.rows("staff")) if (r.userId().equals(s(o, "userId"))) mine.add(s(o, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.rows("orders")) {
            long plan = l(o, "expectedCompleteTime") > 0 ? l(o, "expectedCompleteTime") : l(o, "createTime");
            boolean staff = false;
            for (JsonElement e : list(o, "workStaffVOS")) staff |= mine.contains(s(e.getAsJsonObject(), "staffId"));
            if (plan < from || plan > to || !(staff || mine.contains(s(o, "areaManagerId")) || r.userId().equals(s(o, "createdBy")))) continue;
            JsonObject v = order(s, o);
            out.add(obj("id", s(o, "id"), "orderId", s(o, "id"), "workTypeName", s(v, "workTypeName"), "companyName",
                    s(v, "companyName"), "workDesc", s(o, "workDesc"), "workStatusName", s(v, "workStatusName"), "planTime", plan));
        }
        out.sort(Comparator.comparingLong(o -> l(o, "planTime")));
        return out;
    }

    // ---- area report helpers

    /** An area report as the AreaReportItem bean reads it. */
    static JsonObject report(Store st, JsonObject o) {
        JsonObject c = st.get("contracts", s(o, "contractMainId"));
        int type = i(o, "businessType");
        JsonObject fault = type == 2 || type == 3 ? st.get("faultAlarms", s(o, "businessId")) : null;
        JsonObject dev = st.get("devices", type == 1 ? s(o, "businessId") : s(fault, "deviceId"));
        String[] priority = {"", "紧急", "高", "中", "低"};
        return with(o, "statusDesc", dictName(st, "reportStatus", s(o, "status")),
                "productTypeDesc", dictName(st, "deviceType", s(o, "productType")),
                "workTypeDesc", dictName(st, "workType", s(o, "workType")), "contractId", s(c, "contractId"),
                "contractName", s(c, "contractName"), "companyName", s(st.get("companies", s(c, "companyId")), "name"),
                "priorityLevelDesc", priority[Math.max(0, Math.min(4, i(o, "priorityLevel")))],
                "processTime", s(o, "processTime"),
                "faultAlarmInfo", fault == null ? null : obj("faId", s(fault, "id"), "faultFlag", i(fault, "faType") == 1,
                        "deviceId", s(fault, "deviceId"), "reportError", s(fault, "faDesc"), "time", l(fault, "occurrenceTime")),
                "deviceInfo", dev == null ? null : obj("deviceId", s(dev, "id"), "deviceModel", s(dev, "unitModel"),
                        "factoryNumber", s(dev, "productionSn")));
    }

    // ---- maintenance reminder helpers

    private static List<JsonObject> reminds(Store st) {
        List<JsonObject> out = new ArrayList<>(st.rows("reminds"));
        out.sort(Comparator.comparingLong(o -> -l(o, "createdAt")));
        return out;
    }

    private static JsonObject openRemind(Store st, Req r) {
        JsonObject o = st.need("reminds", r.var("id"), "保养提醒");
        if (i(o, "status") != 1) throw new Fail(1, "该提醒已处理或已关闭");
        return o;
    }

    /** A reminder as the DeviceMaintenanceItem bean reads it; times are millis as text. */
    static JsonObject remind(Store st, JsonObject o) {
        JsonObject d = DeviceApi.dev(st, s(o, "deviceId"));
        JsonObject c = st.get("contracts", s(d, "contractId"));
        JsonObject last = null;
        for (JsonObject r : st.rows("checkReports", x -> s(d, "id").equals(s(x, "deviceId")) && i(x, "status") == 1)) {
            if (last == null || l(r, "checkTimeStart") > l(last, "checkTimeStart")) last = r;
        }
        int items = list(o, "checkItems").size();
        JsonObject v = with(o, "deviceName", s(d, "name"), "devicePicUrl", s(d, "devicePicUrl"), "unitSn", s(d, "unitSn"),
                "factoryNumber", s(d, "productionSn"), "companyName", s(st.get("companies", s(d, "companyId")), "name"),
                "contractSn", s(c, "contractSn"), "runningHours", s(d, "baseHours"),
                "statusName", dictName(st, "remindStatus", s(o, "status")), "checkItemNum", items, "remindNum", items,
                "processTypeName", o.has("processType") ? dictName(st, "remindProcessTypes", s(o, "processType")) : null,
                "lastCheckReportId", s(last, "id"), "lastCheckReportDate", last == null ? null : s(last, "checkTimeStart"));
        for (String k : new String[]{"checkTime", "createdAt", "modifiedAt", "processDate"}) {
            if (o.has(k)) v.addProperty(k, s(o, k));
        }
        return v;
    }
}
