/* Stand-in for the app's servers (test/run stand-in, not the real back end): rise-and-fall warnings, weekly and
 * monthly reports, price briefs, trend forecasts, trend factors and trend articles. Warnings and forecasts are
 * computed from Market's price records; reports, briefs, articles and factors are records in data/zdyj_reports.json,
 * data/trend_articles.json and data/trend_factors.json. */
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.*;

public final class Reports {
    static class Report {
        int id, daysAgo;
        String kind, category, headline;
        List<String> text = new ArrayList<String>();
    }

    static class Article {
        int id, typeId, trend, daysAgo;
        String province, source, title, content, analysis, prediction;
        int[] factors = {};
    }

    static class Factor {
        int id;
        String factor, factorWord;
    }

    /** Rows per page of reports, briefs and articles; warnings page by 10 unless pageSize says otherwise. */
    static final int PAGE = 4, WARN_PAGE = 10;
    static final String[] TRENDS = {"", "看涨", "看平", "看跌"};
    static List<Report> reports;
    static List<Article> articles;
    static List<Factor> factors;

    static void register() {
        reports = StandInServer.data("zdyj_reports.json", new TypeToken<List<Report>>() {}.getType());
        articles = StandInServer.data("trend_articles.json", new TypeToken<List<Article>>() {}.getType());
        factors = StandInServer.data("trend_factors.json", new TypeToken<List<Factor>>() {}.getType());
        StandInServer.route(Reports::warningWeek, "/cropguard/fluctuationWarningWeek");
        StandInServer.route(Reports::warningMonth, "/cropguard/fluctuationWarningMonth");
        StandInServer.route(r -> reportPage(r, "week"), "/hqt/json/getWeekReport.action");
        StandInServer.route(r -> reportPage(r, "month"), "/hqt/json/getMonthReport.action");
        StandInServer.route(r -> reportPage(r, "briefWeek"), "/hqt/json/getPriceReportOfWeek.action");
        StandInServer.route(r -> reportPage(r, "briefMonth"), "/hqt/json/getPriceReportOfMonth.action");
        StandInServer.route(Reports::forecast, "/cropguard/json/reTrendForecasting.action");
        StandInServer.route(Reports::reasons, "/hqt/json/trendReason.action");
        StandInServer.route(Reports::articlePage, "/hqt/json/trendArticle.action");
    }

    // ---- helpers ----

    /** The products under a category id; a product id stands for itself. */
    static List<Market.Type> products(int id) {
        List<Market.Type> out = new ArrayList<Market.Type>();
        for (Market.Type t : Market.types) if (t.parentId == id) out.add(t);
        Market.Type t = Market.type(id);
        if (out.isEmpty() && t != null && t.parentId != 0) out.add(t);
        return out;
    }

    static Market.Type category(String name) {
        for (Market.Type t : Market.types) if (t.parentId == 0 && t.type.equals(name)) return t;
        return null;
    }

    static String province(Req r) {
        return r.get("province", "全国");
    }

    /** 全国 (or blank) on either side matches; otherwise one name is the other's short form (山东 / 山东省). */
    static boolean sameProvince(String a, String q) {
        return a.equals("全国") || q.equals("全国") || a.startsWith(q) || q.startsWith(a);
    }

    /** Average wholesale price of a product in a province over day offsets from..to, or NaN without records. */
    static double avg(Market.Type t, String province, int from, int to) {
        Object[] s = Market.stats(Market.find("pf", t.id, province, from, to));
        return (Integer) s[0] == 0 ? Double.NaN : (Double) s[1];
    }

    static double pct(double now, double before) {
        return Double.isNaN(before) || before == 0 ? 0 : (now - before) / before * 100;
    }

    static String change(String than, double pct) {
        if (Math.abs(pct) < 0.005) return "与" + than + "持平";
        return (pct > 0 ? "比" + than + "涨" : "比" + than + "跌") + Market.fmt(Math.abs(pct)) + "%";
    }

    static String level(double pct) {
        double a = Math.abs(pct);
        return a >= 8 ? "红色预警" : a >= 5 ? "橙色预警" : a >= 2 ? "黄色预警" : "正常";
    }

    static String md(int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    static String ym(int daysAgo) {
        LocalDate d = LocalDate.now().minusDays(daysAgo);
        return d.getYear() + "年" + d.getMonthValue() + "月";
    }

    /** Page (from 1) of a list, with the page count. */
    static <T> List<T> page(List<T> all, int page, int size) {
        return new ArrayList<T>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    static int pages(int n, int size) {
        return (n + size - 1) / size;
    }

    // ---- warnings (Retrofit envelope, data = MyPagination) ----

    /** One product's week against the week before: days 0..6 against 7..13. */
    static Map<String, Object> weekRow(Market.Type t, String province) {
        double now = avg(t, province, 0, 6), before = avg(t, province, 7, 13);
        if (Double.isNaN(now)) return null;
        double p = pct(now, before);
        return Resp.obj("typeId", t.id, "type", t.type, "province", province, "price", Market.fmt(now),
                "lastWeekPrice", Double.isNaN(before) ? null : Market.fmt(before), "radio", Market.fmt(p),
                "radioStr", Double.isNaN(before) ? "暂无上周数据" : change("上周", p), "level", level(p),
                "unit", Market.unit(t), "startDate", Market.date(6), "endDate", Market.date(0));
    }

    /** Products of the category with their weekly change, largest moves first. */
    static Resp warningWeek(Req r) {
        String province = province(r);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Market.Type t : products(r.num("parentOrTypeId", r.num("typeId", 1)))) {
            Map<String, Object> row = weekRow(t, province);
            if (row != null) rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> -Math.abs(Double.parseDouble((String) m.get("radio")))));
        return pagination(r, rows, WARN_PAGE);
    }

    /** Products of the category with their 30-day average, high and low, and the last 15 days against the 15 before. */
    static Resp warningMonth(Req r) {
        String province = province(r);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Market.Type t : products(r.num("parentId", 1))) {
            Object[] s = Market.stats(Market.find("pf", t.id, province, 0, Market.DAYS - 1));
            if ((Integer) s[0] == 0) continue;
            double late = avg(t, province, 0, 14), early = avg(t, province, 15, Market.DAYS - 1), p = pct(late, early);
            rows.add(Resp.obj("typeId", t.id, "type", t.type, "province", province, "avgPrice", Market.fmt((Double) s[1]),
                    "maxPrice", Market.fmt(((Market.Price) s[3]).price), "minPrice", Market.fmt(((Market.Price) s[2]).price),
                    "radio", Market.fmt(p), "radioStr", change("前半月", p), "unit", Market.unit(t),
                    "startDate", Market.date(Market.DAYS - 1), "endDate", Market.date(0)));
        }
        return pagination(r, rows, WARN_PAGE);
    }

    static Resp pagination(Req r, List<Map<String, Object>> rows, int def) {
        int size = Math.max(1, r.num("pageSize", def)), page = Math.max(1, r.num("pageNum", 1));
        return Resp.ok(Resp.obj("pageNum", page, "pageSize", size, "total", rows.size(),
                "totalPage", pages(rows.size(), size), "list", page(rows, page, size)));
    }

    // ---- reports and briefs ({status, result, pageNum = total pages}) ----

    static String title(Report p) {
        switch (p.kind) {
            case "week": return p.category + "价格周报（" + md(p.daysAgo + 6) + "-" + md(p.daysAgo) + "）";
            case "month": return p.category + "价格月报（" + ym(p.daysAgo) + "）";
            case "briefWeek": return p.category + "周行情简报（" + md(p.daysAgo + 6) + "-" + md(p.daysAgo) + "）";
            default: return p.category + "月行情简报（" + ym(p.daysAgo) + "）";
        }
    }

    /** The report as HTML: its record's text, then a price table computed from the price records its period covers. */
    static String html(Report p) {
        StringBuilder h = new StringBuilder("<html><body><h3>").append(title(p)).append("</h3><p>发布日期：")
                .append(Market.date(p.daysAgo)).append("</p><h4>").append(p.headline).append("</h4>");
        for (String s : p.text) h.append("<p>").append(s).append("</p>");
        boolean week = p.kind.toLowerCase().endsWith("week");
        int len = week ? 7 : Market.DAYS, from = p.daysAgo, to = p.daysAgo + len - 1;
        Market.Type c = category(p.category);
        if (c != null && to < Market.DAYS) {
            h.append("<table border=\"1\"><tr><th>品种</th><th>").append(week ? "周均价" : "月均价").append("</th><th>")
                    .append(week ? "环比" : "最高/最低").append("</th></tr>");
            for (Market.Type t : products(c.id)) {
                double now = avg(t, "全国", from, to);
                if (Double.isNaN(now)) continue;
                h.append("<tr><td>").append(t.type).append("</td><td>").append(Market.fmt(now)).append(Market.unit(t)).append("</td><td>");
                if (week) h.append(to + 7 < Market.DAYS ? Market.fmt(pct(now, avg(t, "全国", from + 7, to + 7))) + "%" : "--");
                else {
                    Object[] s = Market.stats(Market.find("pf", t.id, "全国", from, to));
                    h.append(Market.fmt(((Market.Price) s[3]).price)).append("/").append(Market.fmt(((Market.Price) s[2]).price));
                }
                h.append("</td></tr>");
            }
            h.append("</table>");
        }
        return h.append("</body></html>").toString();
    }

    static Resp reportPage(Req r, String kind) {
        String category = r.get("category", "");
        List<Report> all = new ArrayList<Report>();
        for (Report p : reports) if (p.kind.equals(kind) && p.category.equals(category)) all.add(p);
        all.sort(Comparator.comparingInt(p -> p.daysAgo));
        int page = Math.max(1, r.num("pageNum", 1));
        List<Object> result = new ArrayList<Object>();
        for (Report p : page(all, page, PAGE))
            result.add(Resp.obj("id", p.id, "title", title(p), "category", p.category, "summary", p.headline,
                    "releaseTime", Market.date(p.daysAgo), "htmlPath", html(p)));
        return Resp.json(Resp.obj("status", "success", "result", result, "pageNum", pages(all.size(), PAGE)));
    }

    // ---- trend forecast, factors and articles ----

    /** Articles on a category (or the category of a product) for a province; 全国 articles count everywhere. */
    static List<Article> articles(int typeId, String province) {
        Market.Type t = Market.type(typeId);
        int category = t != null && t.parentId != 0 ? t.parentId : typeId;
        List<Article> out = new ArrayList<Article>();
        for (Article a : articles) if (a.typeId == category && sameProvince(a.province, province)) out.add(a);
        out.sort(Comparator.comparingInt(a -> a.daysAgo));
        return out;
    }

    /** How many of the articles name each factor id (index 1..12). */
    static int[] factorCounts(List<Article> list) {
        int[] n = new int[factors.size() + 1];
        for (Article a : list) for (int f : a.factors) if (f > 0 && f < n.length) n[f]++;
        return n;
    }

    /** Rise / flat / fall counts over the category's products: the last week against the one before (±1%); products
     *  without both weeks count as unknown (all of them where the province has no records). */
    static Resp forecast(Req r) {
        String province = province(r);
        int typeId = r.num("typeId", 1), up = 0, flat = 0, down = 0, unknown = 0;
        for (Market.Type t : products(typeId)) {
            double now = avg(t, province, 0, 6), before = avg(t, province, 7, 13);
            if (Double.isNaN(now) || Double.isNaN(before)) unknown++;
            else if (pct(now, before) > 1) up++;
            else if (pct(now, before) < -1) down++;
            else flat++;
        }
        if (up + flat + down + unknown == 0) return Resp.ok("暂无分析数据", new ArrayList<Object>());
        int[] f = factorCounts(articles(typeId, province));
        int main = 0;
        for (int i = 1; i < f.length; i++) if (f[i] > f[main]) main = i;
        int general = up >= flat && up >= down ? 1 : flat >= down ? 2 : 3;
        Map<String, Object> s = Resp.obj("id", typeId, "typeId", typeId, "province", province, "countUp", up,
                "countFlat", flat, "countDown", down, "countUnknown", unknown, "generalTrend", general);
        for (int i = 1; i <= 12; i++) s.put("countF" + i, i < f.length ? f[i] : 0);
        s.put("mainFactor", main);
        return Resp.ok(Collections.singletonList(s));
    }

    /** The factors named by the articles on the category and province, most named first (at most 11); factorDesc is the share in percent. */
    static Resp reasons(Req r) {
        int[] n = factorCounts(articles(r.num("typeId", 1), province(r)));
        int sum = 0;
        for (int c : n) sum += c;
        List<Factor> named = new ArrayList<Factor>();
        for (Factor f : factors) if (f.id < n.length && n[f.id] > 0) named.add(f);
        named.sort(Comparator.comparingInt((Factor f) -> -n[f.id]).thenComparingInt(f -> f.id));
        List<Object> result = new ArrayList<Object>();
        for (Factor f : named.subList(0, Math.min(11, named.size()))) {
            String share = String.format(Locale.ROOT, "%.1f", n[f.id] * 100.0 / sum);
            result.add(Resp.obj("id", f.id, "factor", f.factor, "factorWord", f.factorWord, "factorDesc", share,
                    "countF", n[f.id], "countFpercentText", share + "%"));
        }
        return Resp.json(Resp.obj("status", "success", "result", result.isEmpty() ? null : result));
    }

    static String factorName(int id) {
        for (Factor f : factors) if (f.id == id) return f.factor;
        return String.valueOf(id);
    }

    /** Articles for a category and province, for one trend (0 = any) and one factor (ys_id, 0 = any). */
    static Resp articlePage(Req r) {
        int trend = r.num("trend", 0), factor = r.num("ys_id", 0), page = Math.max(1, r.num("pageNum", 1));
        List<Article> all = new ArrayList<Article>();
        for (Article a : articles(r.num("typeId", 1), province(r))) {
            boolean names = factor == 0;
            for (int f : a.factors) names |= f == factor;
            if ((trend == 0 || a.trend == trend) && names) all.add(a);
        }
        List<Object> result = new ArrayList<Object>();
        for (Article a : page(all, page, PAGE)) {
            List<String> names = new ArrayList<String>();
            for (int f : a.factors) names.add(factorName(f));
            result.add(Resp.obj("id", a.id, "title", a.title, "source", a.source, "releaseTime", Market.date(a.daysAgo),
                    "province", a.province, "typeId", a.typeId, "trend", a.trend, "trendName", TRENDS[a.trend],
                    "factors", names, "content", a.content, "analysis", a.analysis, "prediction", a.prediction));
        }
        return Resp.json(Resp.obj("status", "success", "result", result, "pageNum", pages(all.size(), PAGE)));
    }
}
