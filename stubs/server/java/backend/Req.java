// Stand-in for the app's backend: one request as the handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.obj;

/** Method, path variables, the merged params (query, form, multipart fields, JSON body), the signed-in user. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> vars = new HashMap<>();
    final JsonObject p = new JsonObject();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    JsonObject user;
    String role;

    Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    String var(String k) {
        return vars.get(k);
    }

    /** The param as text; null when absent, null or empty. */
    String s(String k) {
        String v = Store.s(p, k);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    /** Like s, but the list filters' "all" value "-1" also counts as absent. */
    String f(String k) {
        String v = s(k);
        return "-1".equals(v) ? null : v;
    }

    String need(String k, String what) {
        String v = s(k);
        if (v == null) throw new Fail(400, what + "不能为空");
        return v;
    }

    Integer i(String k) {
        String v = s(k);
        return v == null ? null : (int) Double.parseDouble(v);
    }

    JsonElement el(String k) {
        return p.get(k);
    }

    /** A time param: epoch millis or "yyyy-MM-dd[ HH:mm:ss]"; def when absent or "0". */
    long ms(String k, long def) {
        String v = s(k);
        if (v == null || v.equals("0")) return def;
        if (v.matches("\\d{9,}")) return Long.parseLong(v);
        try {
            return new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(v).getTime();
        } catch (ParseException e) {
            throw new Fail(400, "时间格式不正确: " + v);
        }
    }

    String userId() {
        return Store.s(user, "id");
    }

    /** The page asked for by pageNo/pageSize (or page/size), with totalCount. */
    JsonObject page(List<? extends JsonElement> all) {
        Integer pn = i(s("pageNo") != null ? "pageNo" : "page");
        Integer sz = i(s("pageSize") != null ? "pageSize" : "size");
        int no = pn == null ? 1 : Math.max(1, pn);
        int size = sz == null || sz <= 0 ? 20 : sz;
        List<JsonElement> data = new ArrayList<>();
        for (int n = (no - 1) * size; n < Math.min(all.size(), no * size); n++) data.add(all.get(n));
        return obj("pageNo", no, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size, "data", Store.arr(data));
    }
}
