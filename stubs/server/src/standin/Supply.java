/* Stand-in for the app's servers (test/run stand-in, not the real back end): the 供求 (supply and demand) board,
 * the category and product lists, my posts, publishing, deleting and matching; the fertilizer / pesticide and
 * market articles; the farm-policy (惠农) list and texts. Posts start from data/gq_supply.json (release day offsets
 * from today, validity in days) and then live in memory; articles and policies come from data/gq_articles.json and
 * data/gq_policies.json, their HTML sent entity-escaped as the app's viewers expect. */
package standin;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.*;

public final class Supply {
    public static class Post {
        int id, userId, productId, day, validDays;
        String type, name, price, unit, amount, level, province, address, contacter, telephone, mobile, qqMsn, content, time;
        String releaseTime, validTime;
    }

    public static class Article {
        int id, day;
        String kind, type, category, title, content;
    }

    public static class Policy {
        int contentId, day;
        String type, title, content;
    }

    static final int PAGE = 10;
    static final List<Post> posts = new ArrayList<Post>();
    static List<Article> articles;
    static List<Policy> policies;

    static void register() {
        List<Post> seed = StandInServer.data("gq_supply.json", new TypeToken<List<Post>>() {}.getType());
        for (Post p : seed) {
            p.releaseTime = Market.date(p.day) + " " + p.time;
            p.validTime = Market.date(-p.validDays);
            posts.add(p);
        }
        articles = StandInServer.data("gq_articles.json", new TypeToken<List<Article>>() {}.getType());
        policies = StandInServer.data("gq_policies.json", new TypeToken<List<Policy>>() {}.getType());
        StandInServer.route(Supply::findAll, "/hqt/json/findAllGQ.action");
        StandInServer.route(Supply::category, "/hqt/json/getCategory.action");
        StandInServer.route(Supply::product, "/hqt/json/getProduct.action");
        StandInServer.route(Supply::mine, "/hqt/json/findMyGQ.action");
        StandInServer.route(Supply::delete, "/hqt/json/deleteMyGq.action");
        StandInServer.route(Supply::add, "/hqt/json/addGQ.action");
        StandInServer.route(Supply::match, "/hqt/json/pipeiGQ.action");
        StandInServer.route(Supply::byAddressAndType, "/hqt/json/findSdByAddressAndType.action");
        StandInServer.route(Supply::huinong, "/hqt/json/huinong.action");
        StandInServer.route(Supply::huinongContent, "/hqt/json/getHuiNongContent.action");
        StandInServer.route(r -> articles("huafei|nongyao", null, r.get("type", null), r), "/hqt/json/huafeiNongyao.action");
        StandInServer.route(r -> articles("market", r.get("category", null), r.get("type", null), r), "/hqt/json/marketNews.action");
    }

    // ---- helpers ----

    static Set<Integer> ids(String csv) {
        Set<Integer> out = new LinkedHashSet<Integer>();
        if (csv != null)
            for (String s : csv.split(","))
                if (s.trim().matches("\\d+")) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    static String productName(Post p) {
        Market.Type t = Market.type(p.productId);
        return t == null ? null : t.type;
    }

    static String categoryName(Post p) {
        Market.Type t = Market.type(p.productId);
        Market.Type c = t == null ? null : Market.type(t.parentId);
        return c == null ? null : c.type;
    }

    static boolean valid(Post p) {
        return p.validTime == null || p.validTime.compareTo(LocalDate.now().toString()) >= 0;
    }

    static Map<String, Object> json(Post p) {
        return Resp.obj("id", p.id, "userId", p.userId, "type", p.type, "productId", p.productId, "product", productName(p),
                "category", categoryName(p), "name", p.name, "price", p.price, "unit", p.unit, "amount", p.amount,
                "level", p.level, "province", p.province, "content", p.content, "releaseTime", p.releaseTime,
                "validTime", p.validTime, "contacter", p.contacter, "telephone", p.telephone, "mobile", p.mobile,
                "qqMsn", p.qqMsn, "address", p.address);
    }

    /** Newest first. */
    static List<Post> sorted(List<Post> ps) {
        ps.sort((a, b) -> {
            int c = b.releaseTime.compareTo(a.releaseTime);
            return c != 0 ? c : Integer.compare(b.id, a.id);
        });
        return ps;
    }

    static <T> List<T> page(List<T> all, int page) {
        int p = Math.max(1, page);
        return all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE));
    }

    static int pageCount(List<?> all) {
        return (all.size() + PAGE - 1) / PAGE;
    }

    static List<Map<String, Object>> json(List<Post> ps) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Post p : ps) out.add(json(p));
        return out;
    }

    static String escape(String html) {
        return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- 供求 ----

    /** Page pageNum (from 1) of 10 valid posts; type 求购/供应, province (全国 or blank = all) and product name filter when given. */
    static synchronized Resp findAll(Req r) {
        String type = r.get("type", null), province = r.get("province", null), product = r.get("product", null);
        List<Post> all = new ArrayList<Post>();
        for (Post p : posts)
            if (valid(p) && (type == null || type.equals(p.type)) && Market.inProvince(p.province, province)
                    && (product == null || product.equals(productName(p)))) all.add(p);
        return Resp.ok(json(page(sorted(all), r.num("pageNum", 1))));
    }

    /** The types with the given ids, in that order. */
    static Resp category(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (int id : ids(r.get("ids"))) {
            Market.Type t = Market.type(id);
            if (t != null) out.add(Market.typeJson(t));
        }
        return Resp.ok(out);
    }

    /** The products under the given parent ids. */
    static Resp product(Req r) {
        Set<Integer> parents = ids(r.get("parentIds"));
        List<Object> out = new ArrayList<Object>();
        for (Market.Type t : Market.types) if (t.parentId != 0 && parents.contains(t.parentId)) out.add(Market.typeJson(t));
        return Resp.ok(out);
    }

    static synchronized Resp mine(Req r) {
        int userId = r.num("userId", 0);
        List<Post> out = new ArrayList<Post>();
        for (Post p : posts) if (userId != 0 && p.userId == userId) out.add(p);
        return Resp.json(Resp.obj("status", "success", "result", json(sorted(out))));
    }

    static synchronized Resp delete(Req r) {
        int id = r.num("sdId", -1);
        for (Iterator<Post> it = posts.iterator(); it.hasNext(); )
            if (it.next().id == id) {
                it.remove();
                return Resp.json(Resp.obj("status", "success"));
            }
        return Resp.json(Resp.obj("status", "failed", "msg", "该供求信息不存在"));
    }

    static Resp failed(String msg) {
        return Resp.json(Resp.obj("status", "failed", "msg", msg));
    }

    static synchronized Resp add(Req r) {
        Account.User u = Account.byId(r.num("userId", 0));
        if (u == null) return failed("请先登录");
        String type = r.get("type", "");
        if (!type.equals("供应") && !type.equals("求购")) return failed("请选择供应或求购");
        Market.Type t = Market.type(r.num("productId", -1));
        if (t == null || t.parentId == 0) return failed("请选择产品");
        String[][] required = {{"name", "标题"}, {"price", "价格"}, {"amount", "数量"}, {"validTime", "有效期"},
                {"contacter", "联系人"}, {"mobile", "联系电话"}};
        for (String[] k : required)
            if (blank(r.get(k[0]))) return failed("请填写" + k[1]);
        if (!r.get("price").trim().matches("\\d+(\\.\\d+)?")) return failed("价格格式不正确");
        String valid = r.get("validTime").trim();
        try {
            if (LocalDate.parse(valid).isBefore(LocalDate.now())) return failed("有效期不能早于今天");
        } catch (DateTimeParseException e) {
            return failed("有效期格式不正确");
        }
        Post p = new Post();
        for (Post x : posts) p.id = Math.max(p.id, x.id);
        p.id++;
        p.userId = u.id;
        p.type = type;
        p.productId = t.id;
        p.name = r.get("name").trim();
        p.price = r.get("price").trim();
        p.unit = r.get("unit", "公斤");
        p.amount = r.get("amount").trim();
        p.level = r.get("level", "");
        p.province = r.get("province", u.province == null ? "全国" : u.province);
        p.address = r.get("address", "");
        p.contacter = r.get("contacter").trim();
        p.telephone = r.get("telephone", "");
        p.mobile = r.get("mobile").trim();
        p.qqMsn = r.get("qqMsn", "");
        p.content = r.get("content", "");
        p.releaseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        p.validTime = valid;
        posts.add(p);
        return Resp.json(Resp.obj("status", "success", "msg", "发布成功", "result", json(p)));
    }

    /** Valid posts of the opposite kind for the same product. */
    static synchronized Resp match(Req r) {
        int productId = r.num("productId", -1);
        String other = "求购".equals(r.get("type", "")) ? "供应" : "求购";
        List<Post> out = new ArrayList<Post>();
        for (Post p : posts) if (valid(p) && p.productId == productId && other.equals(p.type)) out.add(p);
        return Resp.json(Resp.obj("status", "success", "result", json(sorted(out))));
    }

    /** Valid posts in a province whose product or name contains the type keyword, paged. */
    static synchronized Resp byAddressAndType(Req r) {
        String province = r.get("address", null), key = r.get("type", null);
        List<Post> all = new ArrayList<Post>();
        for (Post p : posts) {
            String product = productName(p);
            if (valid(p) && Market.inProvince(p.province, province)
                    && (key == null || (product != null && product.contains(key)) || p.name.contains(key))) all.add(p);
        }
        sorted(all);
        return Resp.json(Resp.obj("status", "success", "pageCount", pageCount(all), "result", json(page(all, r.num("pageNum", 1)))));
    }

    // ---- articles and policies ----

    static Resp articles(String kinds, String category, String type, Req r) {
        List<Article> all = new ArrayList<Article>();
        for (Article a : articles)
            if (a.kind.matches(kinds) && (category == null || category.equals(a.category)) && (type == null || type.equals(a.type)))
                all.add(a);
        all.sort(Comparator.comparingInt((Article a) -> a.day).thenComparingInt(a -> a.id));
        List<Object> out = new ArrayList<Object>();
        for (Article a : page(all, r.num("pageNum", 1)))
            out.add(Resp.obj("id", a.id, "title", a.title, "type", a.type, "category", a.category,
                    "releaseTime", Market.date(a.day), "content", escape(a.content)));
        return Resp.json(Resp.obj("status", "success", "pageCount", pageCount(all), "result", out));
    }

    static Resp huinong(Req r) {
        String type = r.get("type", null);
        List<Policy> all = new ArrayList<Policy>();
        for (Policy p : policies) if (type == null || type.equals(p.type)) all.add(p);
        all.sort(Comparator.comparingInt((Policy p) -> p.day).thenComparingInt(p -> p.contentId));
        List<Object> out = new ArrayList<Object>();
        for (Policy p : page(all, r.num("pageNum", 1)))
            out.add(Resp.obj("contentId", p.contentId, "title", p.title, "type", p.type, "releaseTime", Market.date(p.day)));
        return Resp.json(Resp.obj("pageCount", pageCount(all), "result", out));
    }

    static Resp huinongContent(Req r) {
        int id = r.num("contentId", 0);
        for (Policy p : policies)
            if (p.contentId == id)
                return Resp.json(Resp.obj("status", 1, "result", Resp.obj("contentId", p.contentId, "title", p.title,
                        "content", escape("<h3>" + p.title + "</h3>" + p.content))));
        return Resp.json(Resp.obj("status", 0, "result", null));
    }
}
