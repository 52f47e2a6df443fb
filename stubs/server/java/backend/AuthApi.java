// Stand-in for the app's backend: login, tokens, SMS codes, the signed-in user, roles and their operations,
// staff lists and the user's messages (auth/v1/..., msg/v1/...).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.arr;
import static backend.Store.has;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.obj;
import static backend.Store.s;

final class AuthApi {
    private static final String A = "auth/v1/";
    private static final String M = "msg/v1/self/msgs";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        Store st = s.store;
        s.open("POST", A + "uaa/loginByPassword", r -> {
            String account = r.need("account", "账号");
            String password = r.need("password", "密码");
            JsonObject u = null;
            for (JsonObject o : st.rows("users")) if (account.equals(s(o, "account")) || account.equals(s(o, "phone"))) u = o;
            if (u == null || !password.equals(s(u, "password"))) throw new Fail(1, "账号或密码错误");
            if (i(u, "invalid") == 1) throw new Fail(1, "该账号已注销");
            return s.issue(u);
        });
        s.open("POST", A + "uaa/refreshToken", r -> {
            String token = r.need("refreshToken", "refreshToken");
            JsonObject t = s.tokens.get(token);
            if (t == null || !"refresh".equals(s(t, "kind")) || l(t, "expires") < System.currentTimeMillis()) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            s.tokens.remove(token);
            return s.issue(st.need("users", s(t, "userId"), "用户"));
        });
        s.open("POST", A + "uaa/sendSms", r -> {
            String phone = r.need("phone", "手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        s.open("POST", A + "uaa/updatePwdBySmsCode", r -> {
            String phone = r.need("phone", "手机号");
            checkCode(s, phone, r.need("smsCode", "验证码"));
            String password = r.need("password", "新密码");
            if (password.length() < 6) throw new Fail(1, "密码至少6位");
            JsonObject u = null;
            for (JsonObject o : st.rows("users")) if (phone.equals(s(o, "phone"))) u = o;
            if (u == null) throw new Fail(1, "该手机号未绑定账号");
            u.addProperty("password", password);
            s.smsCodes.remove(phone);
            return null;
        });
        s.on("GET", A + "users/self/info", r -> user(st, r.user));
        s.on("GET", A + "users/self/operations", r -> arr(operations(st, r).stream().map(com.google.gson.JsonPrimitive::new).toList()));
        s.on("POST", A + "users/self/updatePhone", r -> {
            String phone = r.need("phone", "手机号");
            checkCode(s, phone, r.need("smsCode", "验证码"));
            for (JsonObject o : st.rows("users")) {
                if (phone.equals(s(o, "phone")) && o != r.user) throw new Fail(1, "该手机号已绑定其他账号");
            }
            r.user.addProperty("phone", phone);
            s.smsCodes.remove(phone);
            return phone;
        });
        s.on("POST", A + "users/self/updateHeadPhoto", r -> {
            r.user.addProperty("photo", r.need("photo", "头像"));
            return s(r.user, "photo");
        });
        s.on("POST", A + "users/self/updateName", r -> {
            String name = r.need("name", "姓名").trim();
            if (name.length() > 20) throw new Fail(1, "姓名不能超过20个字");
            r.user.addProperty("name", name);
            return name;
        });
        s.on("POST", A + "users/self/invalidAccount", r -> {
            r.user.addProperty("invalid", 1);
            s.tokens.values().removeIf(t -> r.userId().equals(s(t, "userId")));
            return null;
        });
        s.on("GET", A + "users/simple/regionalManagers", r -> staff(st, r, "regionalManager"));
        s.on("GET", A + "users/simple/maintenancePersonnels", r -> staff(st, r, "maintenance"));

        // ---- messages of the signed-in user
        s.on("GET", M, r -> r.page(messages(st, r)));
        s.on("GET", M + "/get", r -> message(st, r));
        s.on("POST", M + "/read", r -> {
            message(st, r).addProperty("readFlag", 1);
            return null;
        });
        s.on("POST", M + "/delete", r -> {
            st.remove("messages", message(st, r));
            return null;
        });
        s.on("POST", M + "/clean", r -> {
            messages(st, r).forEach(o -> st.remove("messages", o));
            return null;
        });
        s.on("GET", M + "/unreadnum", r -> messages(st, r).stream().filter(o -> i(o, "readFlag") == 0).count());
    }

    private static void checkCode(BackendServer s, String phone, String code) {
        if (!code.equals(s.smsCodes.get(phone))) throw new Fail(1, "验证码错误或已过期");
    }

    /** The user as the User bean reads it, roles expanded. */
    static JsonObject user(Store st, JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("invalid");
        JsonArray roles = new JsonArray();
        for (JsonElement code : u.getAsJsonArray("roles")) {
            JsonObject role = role(st, code.getAsString());
            roles.add(obj("code", s(role, "code"), "name", s(role, "name"), "platform", s(role, "platform")));
        }
        v.add("roles", roles);
        return v;
    }

    private static JsonObject role(Store st, String code) {
        for (JsonObject o : st.rows("roles")) if (code.equals(s(o, "code"))) return o;
        throw new Fail(404, "角色不存在: " + code);
    }

    /** Operations of the role the app sends in x-zg-role (else the user's first app role). */
    static List<String> operations(Store st, Req r) {
        JsonObject current = null;
        for (JsonElement code : r.user.getAsJsonArray("roles")) {
            JsonObject role = role(st, code.getAsString());
            if (!"kttcy_app".equals(s(role, "platform"))) continue;
            if (current == null || code.getAsString().equals(r.role)) current = role;
        }
        List<String> ops = new ArrayList<>();
        if (current != null) current.getAsJsonArray("operations").forEach(e -> ops.add(e.getAsString()));
        return ops;
    }

    static void require(Store st, Req r, String op) {
        if (!operations(st, r).contains(op)) throw new Fail(403, "当前角色没有该操作权限: " + op);
    }

    /** Staff of one post, by name and area (area 0 = every area), first managers first. */
    private static JsonArray staff(Store st, Req r, String post) {
        Integer area = r.i("area");
        List<JsonObject> out = new ArrayList<>(st.rows("staff", o -> post.equals(s(o, "post")) && has(s(o, "name"), r.s("name"))
                && (area == null || area == 0 || area == i(o, "area"))));
        out.sort(Comparator.comparingInt(o -> -i(o, "first")));
        return arr(out.stream().map(o -> obj("id", s(o, "id"), "name", s(o, "name"), "phone", s(o, "phone"),
                "area", i(o, "area"), "first", i(o, "first"))).toList());
    }

    private static List<JsonObject> messages(Store st, Req r) {
        List<JsonObject> out = new ArrayList<>(st.rows("messages", o -> r.userId().equals(s(o, "userId"))));
        out.sort(Comparator.comparingLong(o -> -l(o, "createdAt")));
        return out;
    }

    private static JsonObject message(Store st, Req r) {
        JsonObject m = st.need("messages", r.need("id", "消息"), "消息");
        if (!r.userId().equals(s(m, "userId"))) throw new Fail(404, "消息不存在: " + s(m, "id"));
        return m;
    }
}
