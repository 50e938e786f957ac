/* Stand-in for the app's servers (test/run stand-in, not the real back end): users, SMS codes, VIP fields,
 * head images, usage counts, billing and the agreement pages. Users start from data/users.json and then live
 * in memory; the agreement pages are rendered from data/pages.json. */
package standin;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

public final class Account {
    public static class User {
        int id, vip, vipLevel;
        String name, password, tel, province, city, focusProductId, img, yqm, focusProductName,
                downTime, vipStartTime, vipEndTime, registerTime, otherYqm;
    }

    static final List<User> users = new ArrayList<User>();
    static final Map<String, long[]> codes = new HashMap<String, long[]>();   // tel -> {code, issued ms}
    static final Map<Integer, byte[]> heads = new HashMap<Integer, byte[]>();
    static final Map<String, Integer> counts = new TreeMap<String, Integer>(); // "userId/content" -> count
    static final List<String> errors = new ArrayList<String>();
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final Random RND = new Random();

    static void register() {
        List<User> seed = StandInServer.data("users.json", new TypeToken<List<User>>() {}.getType());
        if (seed != null) users.addAll(seed);
        StandInServer.route(Account::yzm, "/cropguard/njy/yzm");
        StandInServer.route(Account::registerUser, "/cropguard/njy/register");
        StandInServer.route(Account::login, "/cropguard/njy/login");
        StandInServer.route(Account::updatePassword, "/cropguard/njy/updatePassword");
        StandInServer.route(Account::updateUser, "/cropguard/njy/updateUser");
        StandInServer.route(Account::updateHead, "/cropguard/njy/updateUserHead");
        StandInServer.route(Account::head, "/upload/*", "/cropguard/upload/*");
        StandInServer.route(Account::deleteUser, "/cropguard/njy/deleteUser");
        StandInServer.route(Account::vipEndTime, "/cropguard/njy/updateVipEndTime");
        StandInServer.route(r -> Resp.json(Resp.obj("result", "fail")), "/cropguard/njy/pay");
        StandInServer.route(Account::userCount, "/hqt/json/userCount.action");
        StandInServer.route(Account::error, "/cropguard/errorNjy", "/cropguard/njy/errorNjy");
        StandInServer.route(Account::page, "/cropguard/xieyi_njy.html", "/cropguard/memberServiceAgreementNJY.html");
    }

    public static synchronized User byTel(String tel) {
        for (User u : users) if (u.tel != null && u.tel.equals(tel)) return u;
        return null;
    }

    public static synchronized User byId(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean validTel(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    /** The user as sent: an expired VIP reads as vip 0. */
    static User out(User u) {
        if (u.vip != 0 && u.vipEndTime != null && u.vipEndTime.compareTo(now()) < 0) u.vip = 0;
        return u;
    }

    /** Null if the code issued for tel matches, else the message to send. The code is used up on success. */
    static String checkCode(String tel, String yzm) {
        long[] c = codes.get(tel);
        if (c == null) return "请先获取验证码";
        if (System.currentTimeMillis() - c[1] > CODE_TTL) return "验证码已过期，请重新获取";
        if (!String.valueOf(c[0]).equals(yzm)) return "验证码错误";
        codes.remove(tel);
        return null;
    }

    static synchronized Resp yzm(Req r) {
        String tel = r.get("tel", "");
        if (!validTel(tel)) return Resp.fail("手机号格式不正确");
        int code = 100000 + RND.nextInt(900000);
        codes.put(tel, new long[]{code, System.currentTimeMillis()});
        return Resp.ok("验证码已发送", code);
    }

    /** Register, login and updatePassword take the password in the POST form body, never in the query. */
    static synchronized Resp registerUser(Req r) {
        if (!"POST".equals(r.method)) return Resp.fail("请求方式错误").status(405);
        String tel = r.get("tel", ""), pw = r.get("password", ""), other = r.get("otherYqm", "");
        if (!validTel(tel)) return Resp.fail("手机号格式不正确");
        if (pw.isEmpty()) return Resp.fail("密码不能为空");
        if (byTel(tel) != null) return Resp.fail("该手机号已注册");
        if (!other.isEmpty()) {
            boolean known = false;
            for (User u : users) known |= other.equals(u.yqm);
            if (!known) return Resp.fail("邀请码不存在");
        }
        String bad = checkCode(tel, r.get("yzm", ""));
        if (bad != null) return Resp.fail(bad);
        User u = new User();
        for (User x : users) u.id = Math.max(u.id, x.id);
        u.id++;
        u.tel = tel;
        u.password = pw;
        u.yqm = tel;
        u.otherYqm = other.isEmpty() ? null : other;
        u.province = r.get("province", null);
        u.city = r.get("city", null);
        u.registerTime = now();
        users.add(u);
        return Resp.ok("注册成功", u);
    }

    static synchronized Resp login(Req r) {
        if (!"POST".equals(r.method)) return Resp.fail("请求方式错误").status(405);
        User u = byTel(r.get("tel", ""));
        if (u == null || !u.password.equals(r.get("password", ""))) return Resp.fail("手机号或密码错误");
        return Resp.ok("登录成功", out(u));
    }

    static synchronized Resp updatePassword(Req r) {
        if (!"POST".equals(r.method)) return Resp.fail("请求方式错误").status(405);
        String tel = r.get("tel", ""), pw = r.get("password", "");
        User u = byTel(tel);
        if (u == null) return Resp.fail("该手机号未注册");
        if (pw.isEmpty()) return Resp.fail("密码不能为空");
        String bad = checkCode(tel, r.get("yzm", ""));
        if (bad != null) return Resp.fail(bad);
        u.password = pw;
        return Resp.ok("密码修改成功", out(u));
    }

    static synchronized Resp updateUser(Req r) {
        User u = byTel(r.get("tel", ""));
        if (u == null) return Resp.fail("该手机号未注册");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        String start = r.get("vipStartTime", u.vipStartTime), end = r.get("vipEndTime", u.vipEndTime);
        try {
            if (start != null) start = f.format(f.parse(start));
            if (end != null) end = f.format(f.parse(end));
        } catch (ParseException e) {
            return Resp.fail("时间格式错误");
        }
        u.vipStartTime = start;
        u.vipEndTime = end;
        u.vip = r.num("vip", u.vip);
        u.vipLevel = r.num("vipLevel", u.vipLevel);
        return Resp.ok("更新成功", out(u));
    }

    static synchronized Resp updateHead(Req r) {
        User u = byId(r.num("id", -1));
        byte[] img = r.parts.get("head");
        if (u == null) return Resp.fail("用户不存在");
        if (img == null || img.length == 0) return Resp.fail("请选择头像");
        heads.put(u.id, img);
        u.img = "/upload/head_" + u.id + ".jpg";
        return Resp.ok("头像已更新", out(u));
    }

    static synchronized Resp head(Req r) {
        String p = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] img = null;
        if (p.matches("head_\\d+\\.jpg")) img = heads.get(Integer.parseInt(p.substring(5, p.length() - 4)));
        if (img == null) return Resp.bytes("text/plain", "not found".getBytes()).status(404);
        return Resp.bytes("image/jpeg", img);
    }

    static synchronized Resp deleteUser(Req r) {
        User u = byTel(r.get("tel", ""));
        if (u == null) return Resp.fail("该手机号未注册");
        users.remove(u);
        heads.remove(u.id);
        return Resp.ok("账号已注销", null);
    }

    static synchronized Resp vipEndTime(Req r) {
        User u = byTel(r.get("tel", ""));
        if (u == null) return Resp.fail("该手机号未注册");
        return Resp.ok(Resp.obj("vipEndTime", u.vipEndTime));
    }

    static synchronized Resp userCount(Req r) {
        String id = r.get("userCount.userId", ""), content = r.get("userCount.content", "");
        if (id.isEmpty() || content.isEmpty()) return Resp.json(Resp.obj("status", "failed"));
        String k = id + "/" + content;
        Integer n = counts.get(k);
        counts.put(k, n == null ? 1 : n + 1);
        return Resp.json(Resp.obj("status", "success", "count", counts.get(k)));
    }

    static synchronized Resp error(Req r) {
        String e = r.get("error", "");
        if (e.isEmpty()) return Resp.fail("内容为空");
        errors.add(now() + " " + e);
        return Resp.ok("已收到", null);
    }

    static Resp page(Req r) {
        Map<String, Page> pages = StandInServer.data("pages.json", new TypeToken<Map<String, Page>>() {}.getType());
        Page p = pages.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(p.title))
                .append("</title></head><body><h2>").append(esc(p.title)).append("</h2>");
        for (String[] sec : p.sections)
            b.append("<h3>").append(esc(sec[0])).append("</h3><p>").append(esc(sec[1])).append("</p>");
        b.append("</body></html>");
        return Resp.bytes("text/html;charset=UTF-8", b.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static class Page {
        String title;
        List<String[]> sections;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
