/* Stand-in for the app's servers (test/run stand-in, not the real back end): the voice assistant's
 * back ends. filterPrice.action reads a spoken price question (product, time, province) against Market's
 * price records; the science (kp) and crop-disease (bh) searches look through the articles in
 * data/voice_science.json and data/voice_diseases.json and answer JSONP, as those services do. */
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.*;

public final class Voice {
    static class Article {
        String title, content, keywords;
    }

    static List<Article> science, diseases;
    /** Other names people say for a product of the type tree (番茄 for 西红柿 ...). */
    static Map<String, String> aliases;

    static void register() {
        science = StandInServer.data("voice_science.json", new TypeToken<List<Article>>() {}.getType());
        diseases = StandInServer.data("voice_diseases.json", new TypeToken<List<Article>>() {}.getType());
        aliases = StandInServer.data("voice_aliases.json", new TypeToken<Map<String, String>>() {}.getType());
        StandInServer.route(Voice::filterPrice, "/hqt/json/filterPrice.action");
        StandInServer.route(r -> search(r, science), "/kpzg_xyez/json/info/list");
        StandInServer.route(r -> search(r, diseases), "/wnd_web/fts/disease");
    }

    // ---- price by voice ----

    /** The product the text names: the longest product name (or alias) in it. */
    static Market.Type product(String text) {
        Market.Type best = null;
        int len = 0;
        for (Market.Type t : Market.types)
            if (t.parentId != 0 && t.type.length() > len && text.contains(t.type)) {
                best = t;
                len = t.type.length();
            }
        for (Map.Entry<String, String> a : aliases.entrySet())
            if (a.getKey().length() > len && text.contains(a.getKey()))
                for (Market.Type t : Market.types)
                    if (t.parentId != 0 && t.type.equals(a.getValue())) {
                        best = t;
                        len = a.getKey().length();
                    }
        return best;
    }

    /** The province the text names, by its full or short name (江苏省 / 江苏, 广西壮族自治区 / 广西); else 全国. */
    static String province(String text) {
        String best = "全国";
        int len = 0;
        for (String p : Market.provinces)
            for (String name : new String[]{p, shortName(p)})
                if (name.length() > len && text.contains(name)) {
                    best = p;
                    len = name.length();
                }
        return best;
    }

    static String shortName(String p) {
        return p.replaceAll("(维吾尔自治区|壮族自治区|回族自治区|自治区|特别行政区|省|市)$", "");
    }

    /** The days the text asks about as {from, to} day offsets; today when it names no time. */
    static int[] days(String text) {
        if (text.matches(".*(本月|这个月|这月|一个月|近一月|三十天|30天).*")) return new int[]{0, Market.DAYS - 1};
        if (text.matches(".*(本周|这周|一周|七天|7天|这个星期|这星期|本星期).*")) return new int[]{0, Market.days("近七天")};
        if (text.matches(".*(三天|3天).*")) return new int[]{0, Market.days("近三天")};
        if (text.matches(".*(前天|前日).*")) return new int[]{2, 2};
        if (text.matches(".*(昨天|昨日).*")) return new int[]{1, 1};
        return new int[]{0, Market.days("今天")};
    }

    static Resp filterPrice(Req r) {
        String text = r.get("voiceText", "");
        Market.Type t = product(text);
        if (t == null) return Resp.json(Resp.obj("status", "failed", "msg", "没有听出要查的产品"));
        String province = province(text);
        int[] d = days(text);
        List<Market.Price> all = Market.find("pf", t.id, province, d[0], d[1]);
        if (all.isEmpty()) return Resp.json(Resp.obj("status", "failed", "msg", "没有" + province + t.type + "的价格"));
        Object[] s = Market.stats(all);
        Market.Price min = (Market.Price) s[2], max = (Market.Price) s[3];
        int size = Math.min(50, Math.max(1, r.num("pageSize", 50))), page = Math.max(1, r.num("pageNum", 1));
        List<Market.Price> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return Resp.json(Resp.obj("status", "success", "type", t.type, "province", province,
                "count", String.valueOf(s[0]), "avg", Market.fmt((Double) s[1]),
                "min", Market.fmt(min.price), "minPlace", min.m.name, "max", Market.fmt(max.price), "maxPlace", max.m.name,
                "result", Market.rows(part)));
    }

    // ---- science and disease search ----

    static final String STOP = "[\\s\\p{P}？！，。、；：“”‘’（）]+|请问|我想知道|我想|知道|一下|怎么办|怎么样|怎么|怎样|如何|什么|哪些|为什么|吗|呢|吧|啊|的|了|是";

    /** The two-character pieces of the question, after dropping question words and punctuation. */
    static Set<String> pieces(String q) {
        Set<String> out = new LinkedHashSet<String>();
        for (String part : q.split(STOP)) {
            if (part.length() == 1) out.add(part);
            for (int i = 0; i + 2 <= part.length(); i++) out.add(part.substring(i, i + 2));
        }
        return out;
    }

    /** A piece in the title counts 3, in the keywords 2, in the text 1; an article needs 2 to be a hit. */
    static int score(Article a, Set<String> pieces) {
        String body = a.content.replaceAll("<[^>]*>", "");
        int s = 0;
        for (String p : pieces)
            s += a.title.contains(p) ? 3 : a.keywords != null && a.keywords.contains(p) ? 2 : body.contains(p) ? 1 : 0;
        return s;
    }

    static Resp search(Req r, List<Article> articles) {
        final Set<String> pieces = pieces(r.get("keywords", ""));
        List<Article> hits = new ArrayList<Article>();
        final Map<Article, Integer> scores = new HashMap<Article, Integer>();
        for (Article a : articles) {
            int s = score(a, pieces);
            if (s >= 2) {
                hits.add(a);
                scores.put(a, s);
            }
        }
        hits.sort((a, b) -> scores.get(b) - scores.get(a));
        int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNum", 1));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Article a : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size)))
            rows.add(Resp.obj("title", a.title, "content", a.content));
        Map<String, Object> reply = Resp.obj("rows", rows);
        if ("true".equals(r.get("searchTotalNum"))) reply.put("total", hits.size());
        String body = "json(" + Resp.GSON.toJson(reply) + ")";
        return Resp.bytes("application/javascript;charset=UTF-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
