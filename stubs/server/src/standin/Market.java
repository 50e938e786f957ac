/* Stand-in for the app's servers (test/run stand-in, not the real back end): provinces, the product type tree,
 * markets and daily prices. Prices are generated at load time, per product and market, for day offsets
 * 0 (today) .. DAYS-1 from the base price in data/types.json and the market factor in data/markets.json. */
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

public final class Market {
    public static class Type {
        public int id, parentId;
        public String type, unit;
        public double base;
        public boolean fungus;
    }

    /** kind "pf" = wholesale market, "cd" = producing area. It trades the products listed or those under the parents listed,
     *  and reports from day offset `from` back (from 1: nothing today, so the lists widen to 近三天). */
    public static class Mkt {
        public int id, from;
        public String kind, name, province, city;
        public double factor = 1;
        public int[] parents = {}, products = {};
    }

    public static class Price {
        public final Type t;
        public final Mkt m;
        public final int day;
        public final double price;

        Price(Type t, Mkt m, int day) {
            this.t = t;
            this.m = m;
            this.day = day;
            double v = t.base * m.factor * (1 + 0.07 * Math.sin(0.45 * day + 1.7 * t.id + 0.9 * m.id) + 0.03 * Math.sin(0.13 * day + t.id));
            price = Math.round(v * 100) / 100.0;
        }
    }

    public static final int DAYS = 30;
    public static List<String> provinces;
    public static List<Type> types;
    public static List<Mkt> markets;
    public static final List<Price> prices = new ArrayList<Price>();

    static void register() {
        provinces = StandInServer.data("provinces.json", new TypeToken<List<String>>() {}.getType());
        types = StandInServer.data("types.json", new TypeToken<List<Type>>() {}.getType());
        markets = StandInServer.data("markets.json", new TypeToken<List<Mkt>>() {}.getType());
        for (Mkt m : markets)
            for (Type t : types)
                if (t.parentId != 0 && trades(m, t))
                    for (int d = m.from; d < DAYS; d++) prices.add(new Price(t, m, d));
        StandInServer.route(r -> Resp.ok(provinceList(true)), "/cropguard/province", "/hqt/json/reFindAllProvince.action");
        StandInServer.route(Market::findAllProvince, "/hqt/json/findAllProvince.action");
        StandInServer.route(r -> typeTree(false, "typeParentList", "typeList"), "/hqt/json/getType.action");
        StandInServer.route(r -> typeTree(true, "typeParentList", "typeList"), "/hqt/json/getTypeWithFungus.action");
        StandInServer.route(r -> typeTree(true, "priceParentTypes", "priceTypes"), "/cropguard/mrhqType");
        StandInServer.route(Market::parentById, "/hqt/json/getParentById.action");
        StandInServer.route(Market::mrhqPrice4Province, "/hqt/json/getMRHQPrice.action");
        StandInServer.route(Market::findMaxAndMin, "/hqt/json/findMaxAndMin.action");
        StandInServer.route(Market::filterMRHQ, "/hqt/json/filterMRHQ.action");
        StandInServer.route(Market::address, "/hqt/json/getAddress.action");
        StandInServer.route(Market::trendProvinces, "/hqt/json/getTrendPrince.action");
        StandInServer.route(Market::mrhqPriceSummary, "/cropguard/mrhqPriceSummary");
        StandInServer.route(Market::mrhqPrice, "/cropguard/mrhqPrice");
        StandInServer.route(Market::chandiStats, "/agri-price-api/chandi/mrhq/piFaPriceStats");
        StandInServer.route(Market::chandiList, "/agri-price-api/chandi/mrhq/listPiFaPrice");
        StandInServer.route(Market::trendPage, "/cropguard/mrhqPriceTrend", "/cropguard/chandiPriceTrend");
    }

    static boolean trades(Mkt m, Type t) {
        for (int p : m.products) if (p == t.id) return true;
        for (int p : m.parents) if (p == t.parentId) return true;
        return false;
    }

    // ---- queries other areas can use ----

    public static Type type(int id) {
        for (Type t : types) if (t.id == id) return t;
        return null;
    }

    /** Blank or 全国 matches every province; a short name (新疆, 广西) matches its full name. */
    public static boolean inProvince(String p, String q) {
        return q == null || q.trim().isEmpty() || q.equals("全国") || p.startsWith(q.trim());
    }

    /** 今天 / 近三天 / 近七天 (or a number of days) as the oldest day offset included. */
    public static int days(String label) {
        if ("近三天".equals(label)) return 2;
        if ("近七天".equals(label)) return 6;
        if (label != null && label.matches("\\d+")) return Math.max(0, Integer.parseInt(label) - 1);
        return 0;
    }

    public static String date(int offset) {
        return LocalDate.now().minusDays(offset).toString();
    }

    public static int offset(String yyyyMMdd, int def) {
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.parse(yyyyMMdd.trim()), LocalDate.now());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Prices of a product (or of every product under a parent id) in markets of one kind, day offsets from..to, newest first. */
    public static List<Price> find(String kind, int typeId, String province, int from, int to) {
        List<Price> out = new ArrayList<Price>();
        for (Price p : prices)
            if (p.m.kind.equals(kind) && (p.t.id == typeId || p.t.parentId == typeId) && p.day >= from && p.day <= to
                    && inProvince(p.m.province, province)) out.add(p);
        out.sort(Comparator.comparingInt((Price p) -> p.day).thenComparingInt(p -> p.m.id).thenComparingInt(p -> p.t.id));
        return out;
    }

    public static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static Map<String, Object> typeJson(Type t) {
        return Resp.obj("id", t.id, "type", t.type, "parentId", t.parentId);
    }

    public static Map<String, Object> marketJson(Mkt m) {
        return Resp.obj("id", m.id, "name", m.name, "tradePlace", m.name, "province", m.province, "city", m.city);
    }

    /** One price as PriceInfo: the market both flat (tradePlace, tradeplaceid, market, city) and nested (place). */
    public static Map<String, Object> row(Price p) {
        return Resp.obj("typeId", p.t.id, "type", p.t.type, "price", fmt(p.price), "unit", unit(p.t),
                "releasetime", date(p.day), "tradePlace", p.m.name, "tradeplaceid", p.m.id, "market", p.m.name,
                "province", p.m.province, "city", p.m.city, "place", marketJson(p.m));
    }

    static String unit(Type t) {
        return t.unit == null ? "元/公斤" : t.unit;
    }

    public static List<Map<String, Object>> rows(List<Price> ps) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Price p : ps) out.add(row(p));
        return out;
    }

    /** {count, avg, min Price, max Price}; min and max are null when ps is empty. */
    public static Object[] stats(List<Price> ps) {
        Price min = null, max = null;
        double sum = 0;
        for (Price p : ps) {
            sum += p.price;
            if (min == null || p.price < min.price) min = p;
            if (max == null || p.price > max.price) max = p;
        }
        return new Object[]{ps.size(), ps.isEmpty() ? 0.0 : sum / ps.size(), min, max};
    }

    static List<Map<String, Object>> provinceList(boolean allFirst) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String p : provinces) out.add(Resp.obj("name", p, "province", p));
        out.add(allFirst ? 0 : out.size(), Resp.obj("name", "全国", "province", "全国"));
        return out;
    }

    static int typeId(Req r) {
        return r.num("typeId", -1);
    }

    // ---- handlers ----

    static Resp findAllProvince(Req r) {
        return Resp.json(Resp.obj("status", "success", "provinces", provinceList(false)));
    }

    static Resp typeTree(boolean fungus, String parentKey, String childKey) {
        Set<Integer> shown = new HashSet<Integer>();
        List<Object> parents = new ArrayList<Object>(), children = new ArrayList<Object>();
        for (Type t : types)
            if (t.parentId == 0 && (fungus || !t.fungus)) {
                shown.add(t.id);
                parents.add(typeJson(t));
            }
        for (Type t : types) if (shown.contains(t.parentId)) children.add(typeJson(t));
        return Resp.json(Resp.obj(parentKey, parents, childKey, children));
    }

    static Resp parentById(Req r) {
        Type t = type(typeId(r));
        Type p = t == null ? null : type(t.parentId);
        return Resp.json(Resp.obj("status", p == null ? "failed" : "success", "result", p == null ? null : typeJson(p)));
    }

    /** Latest wholesale prices of a product in a province, and the change against the same day a week before
     *  (radioList is empty when there is no price that day). */
    static Resp mrhqPrice4Province(Req r) {
        String province = r.get("province", "全国");
        List<Price> all = find("pf", typeId(r), province, 0, DAYS - 1);
        if (all.isEmpty() || type(typeId(r)) == null)
            return Resp.json(Resp.obj("status", "failed", "mrhqList", new ArrayList<Object>(), "radioList", new ArrayList<Object>()));
        int day = all.get(0).day;
        List<Price> now = new ArrayList<Price>(), before = new ArrayList<Price>();
        for (Price p : all) {
            if (p.day == day) now.add(p);
            if (p.day == day + 7) before.add(p);
        }
        double avg = (Double) stats(now)[1], prev = (Double) stats(before)[1];
        String radioStr;
        double pct = prev == 0 ? 0 : (avg - prev) / prev * 100;
        if (Math.abs(pct) < 0.005) radioStr = "与上周持平";
        else radioStr = (pct > 0 ? "比上周涨" : "比上周跌") + fmt(Math.abs(pct)) + "%";
        Type t = type(typeId(r));
        Map<String, Object> radio = Resp.obj("typeId", t.id, "type", t.type, "province", province, "price", fmt(avg),
                "lastWeekPrice", fmt(prev), "radio", fmt(pct), "radioStr", radioStr);
        return Resp.json(Resp.obj("status", "success", "mrhqList", rows(now),
                "radioList", before.isEmpty() ? new ArrayList<Object>() : Collections.singletonList(radio)));
    }

    static Resp findMaxAndMin(Req r) {
        Object[] s = stats(find("pf", typeId(r), r.get("province"), 0, days(r.get("timeStr"))));
        Price min = (Price) s[2], max = (Price) s[3];
        return Resp.json(Resp.obj("status", min == null ? "failed" : "success", "count", String.valueOf(s[0]),
                "avg", fmt((Double) s[1]), "min", min == null ? "0" : fmt(min.price), "max", max == null ? "0" : fmt(max.price),
                "minPlace", min == null ? "" : min.m.name, "maxPlace", max == null ? "" : max.m.name));
    }

    /** Page pageNum (from 1) of 10; the reply's pageNum is the total page count. */
    static Resp filterMRHQ(Req r) {
        List<Price> all = find("pf", typeId(r), r.get("province"), 0, days(r.get("timeStr")));
        int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNum", 1));
        int pages = (all.size() + size - 1) / size;
        List<Price> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return Resp.json(Resp.obj("status", all.isEmpty() ? "failed" : "success", "pageNum", pages,
                "total", all.size(), "result", rows(part)));
    }

    /** Provinces with wholesale markets, each with its cities. */
    static Resp address(Req r) {
        Map<String, List<String>> out = new LinkedHashMap<String, List<String>>();
        for (String p : provinces)
            for (Mkt m : markets)
                if (m.kind.equals("pf") && m.province.equals(p)) {
                    if (!out.containsKey(p)) out.put(p, new ArrayList<String>());
                    if (!out.get(p).contains(m.city)) out.get(p).add(m.city);
                }
        return Resp.json(Resp.obj("status", "success", "result", out));
    }

    /** Provinces that have prices of a product or of any product under a parent id. */
    static Resp trendProvinces(Req r) {
        Set<String> has = new HashSet<String>();
        for (Price p : find("pf", typeId(r), null, 0, 0)) has.add(p.m.province);
        List<String> out = new ArrayList<String>();
        for (String p : provinces) if (has.contains(p)) out.add(p);
        return Resp.ok(out);
    }

    static Resp mrhqPriceSummary(Req r) {
        if (typeId(r) < 0) return Resp.fail("参数错误");
        Object[] s = stats(find("pf", typeId(r), r.get("province"), 0, days(r.get("time"))));
        Price min = (Price) s[2], max = (Price) s[3];
        return Resp.ok(Resp.obj("count", String.valueOf(s[0]), "avgPrice", min == null ? "--" : fmt((Double) s[1]),
                "minPrice", min == null ? "--" : fmt(min.price), "minPlace", min == null ? "--" : min.m.name,
                "maxPrice", max == null ? "--" : fmt(max.price), "maxPlace", max == null ? "--" : max.m.name));
    }

    /** Page pageNum (from 0) of 10 as MyPagination {totalPage, list}. */
    static Resp mrhqPrice(Req r) {
        if (typeId(r) < 0) return Resp.fail("参数错误");
        List<Price> all = find("pf", typeId(r), r.get("province"), 0, days(r.get("time")));
        int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(0, r.num("pageNum", 0));
        List<Price> part = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
        return Resp.ok(Resp.obj("pageNum", page, "pageSize", size, "total", all.size(),
                "totalPage", (all.size() + size - 1) / size, "list", rows(part)));
    }

    static List<Price> chandi(Req r) {
        int from = Math.max(0, offset(r.get("endDate", ""), 0)), to = Math.min(DAYS - 1, offset(r.get("startDate", ""), from));
        return find("cd", typeId(r), r.get("province"), from, to);
    }

    static Resp chandiStats(Req r) {
        if (typeId(r) < 0) return Resp.json(Resp.obj("code", 400, "msg", "typeId 不能为空"));
        Object[] s = stats(chandi(r));
        Price min = (Price) s[2], max = (Price) s[3];
        Map<String, Object> data = min == null ? Resp.obj() : Resp.obj("count", s[0], "avgPrice", Math.round((Double) s[1] * 100) / 100.0,
                "maxPrice", max.price, "maxPriceMarket", max.m.name, "minPrice", min.price, "minPriceMarket", min.m.name);
        return Resp.json(Resp.obj("code", 200, "msg", "success", "data", data));
    }

    static Resp chandiList(Req r) {
        if (typeId(r) < 0) return Resp.json(Resp.obj("code", 400, "msg", "typeId 不能为空"));
        List<Price> all = chandi(r);
        return Resp.json(Resp.obj("code", 200, "msg", "success", "data", Resp.obj("content", rows(all),
                "totalElements", all.size(), "totalPages", all.isEmpty() ? 0 : 1, "number", 0, "size", all.size())));
    }

    /**
     * The trend pages of PricePfscActivity (mrhqPriceTrend: typeId, marketId) and PriceChandiActivity (chandiPriceTrend:
     * typeId, province, city): the product's price per day there, newest first, and a call to the app's "dialog" bridge
     * that closes its loading dialog.
     */
    static Resp trendPage(Req r) {
        Type t = type(typeId(r));
        int marketId = r.num("marketId", -1);
        String city = r.get("city", "");
        boolean chandi = r.path.endsWith("chandiPriceTrend");
        Map<Integer, List<Price>> byDay = new TreeMap<Integer, List<Price>>();
        String place = "";
        for (Price p : t == null ? new ArrayList<Price>() : find(chandi ? "cd" : "pf", t.id, chandi ? r.get("province") : null, 0, DAYS - 1))
            if (chandi ? p.t.id == t.id && p.m.city.equals(city) : p.t.id == t.id && p.m.id == marketId) {
                if (!byDay.containsKey(p.day)) byDay.put(p.day, new ArrayList<Price>());
                byDay.get(p.day).add(p);
                place = chandi ? city : p.m.name;
            }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>");
        html.append(byDay.isEmpty() ? "暂无数据" : place + " " + t.type + " 价格走势(" + unit(t) + ")").append("</h3><table>");
        for (Map.Entry<Integer, List<Price>> e : byDay.entrySet())
            html.append("<tr><td>").append(date(e.getKey())).append("</td><td>").append(fmt((Double) stats(e.getValue())[1])).append("</td></tr>");
        html.append("</table><script>if (window.dialog) window.dialog.dismiss();</script></body></html>");
        return Resp.bytes("text/html;charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
