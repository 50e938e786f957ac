/* Stand-in for the app's servers (test/run stand-in, not the real back end): the price-trend data of the chart
 * fragments, computed from Market's daily prices: a product's daily average series (showJgzs), the share of its
 * records per monitoring source site (laiyuanfenxi, sites in data/sources.json), a moving-average model against
 * the history (modelExcise) and monthly averages of one year (findPriceByProvinceAndYear). */
package standin;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.*;

public final class Trend {
    /** A monitoring site and the markets whose prices it publishes; the one marked others takes every market not listed. */
    public static class Source {
        public String site;
        public int[] markets = {};
        public boolean others;
    }

    static List<Source> sources;
    /** Days of history modelExcise shows, days it forecasts, and days each model value averages. */
    static final int HISTORY = 14, AHEAD = 7, WINDOW = 3;

    static void register() {
        sources = StandInServer.data("sources.json", new TypeToken<List<Source>>() {}.getType());
        StandInServer.route(Trend::showJgzs, "/hqt/json/showJgzs.action");
        StandInServer.route(Trend::laiyuanfenxi, "/hqt/json/laiyuanfenxi.action");
        StandInServer.route(Trend::modelExcise, "/hqt/json/modelExcise.action");
        StandInServer.route(Trend::priceByYear, "/hqt/json/findPriceByProvinceAndYear.action");
        StandInServer.route(Trend::page, "/cropguard/priceTrend", "/cropguard/forecaster", "/cropguard/price365",
                "/hqt/jgyc.jsp", "/hqt/DayMap.jsp", "/hqt/MonthMap.jsp", "/hqt/YearMap.jsp", "/hqt/echarts.jsp",
                "/hqt/jsp/cljg.jsp", "/hqt/jsp/ljfb.jsp", "/hqt/jsp/cjlzs.jsp", "/hqt/jsp/jlfx.jsp");
    }

    /**
     * The chart pages the WebViews load, as a plain page: the product's recent daily averages where asked. The product
     * is typeId (or pTypeId), else the one named by name, typeName or type.
     */
    static Resp page(Req r) {
        Market.Type t = Market.type(r.num("typeId", r.num("pTypeId", -1)));
        for (String k : new String[]{"name", "typeName", "type"})
            for (Market.Type x : Market.types) if (t == null && x.type.equals(param(r, k))) t = x;
        String province = param(r, "province");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>");
        html.append(t == null ? "暂无数据" : name(province) + t.type + " 近期日均价(元/公斤)").append("</h3><table>");
        Map<Integer, Double> daily = t == null ? new TreeMap<Integer, Double>() : daily(t.id, province, param(r, "city"));
        for (Map.Entry<Integer, Double> e : daily.entrySet())
            html.append("<tr><td>").append(Market.date(e.getKey())).append("</td><td>").append(Market.fmt(e.getValue())).append("</td></tr>");
        html.append("</table></body></html>");
        return Resp.bytes("text/html;charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The app puts a missing value into its URLs as the text "null". */
    static String param(Req r, String k) {
        String v = r.get(k, "");
        return v.equals("null") ? "" : v;
    }

    static String name(String province) {
        return province.isEmpty() ? "全国" : province;
    }

    /** Average wholesale price per day offset (absent when no market reported), of a product in a province and city. */
    static Map<Integer, Double> daily(int typeId, String province, String city) {
        Map<Integer, List<Market.Price>> byDay = new TreeMap<Integer, List<Market.Price>>();
        for (Market.Price p : Market.find("pf", typeId, province, 0, Market.DAYS - 1))
            if (city.isEmpty() || p.m.city.startsWith(city)) {
                if (!byDay.containsKey(p.day)) byDay.put(p.day, new ArrayList<Market.Price>());
                byDay.get(p.day).add(p);
            }
        Map<Integer, Double> out = new TreeMap<Integer, Double>();
        for (Map.Entry<Integer, List<Market.Price>> e : byDay.entrySet())
            out.put(e.getKey(), round((Double) Market.stats(e.getValue())[1]));
        return out;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** [[price or "-", "MM-dd"], ...] oldest day first. */
    static List<Object[]> points(Map<Integer, Double> daily) {
        List<Object[]> out = new ArrayList<Object[]>();
        for (int d = Market.DAYS - 1; d >= 0; d--)
            out.add(new Object[]{daily.containsKey(d) ? Market.fmt(daily.get(d)) : "-", Market.date(d).substring(5)});
        return out;
    }

    /** The recent daily average of a product where asked; with compare=1 the national series follows it. */
    static Resp showJgzs(Req r) {
        Market.Type t = Market.type(r.num("typeId", -1));
        String province = param(r, "province"), city = param(r, "city");
        Map<Integer, Double> daily = t == null ? new TreeMap<Integer, Double>() : daily(t.id, province, city);
        if (daily.isEmpty()) return Resp.json(Resp.obj("hasData", 0, "data", new ArrayList<Object>()));
        List<Object> series = new ArrayList<Object>();
        series.add(Resp.obj("serieName", name(province) + city + t.type, "data", points(daily)));
        if (r.num("compare", 0) == 1)
            series.add(Resp.obj("serieName", "全国" + t.type, "data", points(daily(t.id, "", ""))));
        return Resp.json(Resp.obj("hasData", 1, "data", series));
    }

    static String site(int marketId) {
        for (Source s : sources)
            for (int m : s.markets) if (m == marketId) return s.site;
        for (Source s : sources) if (s.others) return s.site;
        return "其他";
    }

    /** Records of a product in a province over the stored days, counted per source site: [[count, site], ...], largest first, at most 11 (the app's legend rows). */
    static Resp laiyuanfenxi(Req r) {
        int typeId = r.num("typeId", -1);
        String province = param(r, "province");
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        for (String kind : new String[]{"pf", "cd"})
            for (Market.Price p : Market.find(kind, typeId, province, 0, Market.DAYS - 1)) {
                String s = site(p.m.id);
                count.put(s, count.containsKey(s) ? count.get(s) + 1 : 1);
            }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<Map.Entry<String, Integer>>(count.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<Object[]> result = new ArrayList<Object[]>();
        for (Map.Entry<String, Integer> e : sorted) result.add(new Object[]{e.getValue(), e.getKey()});
        while (result.size() > 11) {
            Object[] last = result.remove(result.size() - 1), prev = result.remove(result.size() - 1);
            result.add(new Object[]{(Integer) prev[0] + (Integer) last[0], "其他"});
        }
        return Resp.json(Resp.obj("status", "success", "result", result));
    }

    /**
     * old: the daily average of the last HISTORY days. fore: the model, each day the mean of the WINDOW days before
     * it, over the same days and AHEAD days beyond today (those built on its own forecasts). Each {time, date=price}.
     */
    static Resp modelExcise(Req r) {
        Market.Type t = Market.type(r.num("typeId", -1));
        Map<Integer, Double> daily = t == null ? new TreeMap<Integer, Double>() : daily(t.id, param(r, "province"), "");
        if (daily.isEmpty()) return Resp.json(Resp.obj("status", "failed", "fore", null, "old", null));
        List<Object> old = new ArrayList<Object>(), fore = new ArrayList<Object>();
        Map<Integer, Double> values = new HashMap<Integer, Double>(daily);
        for (int d = HISTORY - 1; d >= -AHEAD; d--) {
            String time = LocalDate.now().minusDays(d).toString();
            if (d >= 0 && daily.containsKey(d)) old.add(Resp.obj("time", time, "date", daily.get(d)));
            double sum = 0;
            int n = 0;
            for (int k = d + 1; k <= d + WINDOW; k++)
                if (values.containsKey(k)) {
                    sum += values.get(k);
                    n++;
                }
            if (n == 0) continue;
            double model = round(sum / n);
            fore.add(Resp.obj("time", time, "date", model));
            if (d < 0) values.put(d, model);
        }
        return Resp.json(Resp.obj("status", "success", "fore", fore, "old", old));
    }

    /** Monthly averages of a product in a province in one year (only the stored days can fall in it). */
    static Resp priceByYear(Req r) {
        Market.Type t = Market.type(r.num("typeId", -1));
        if (t == null) return Resp.json(Resp.obj("status", "failed", "result", null));
        String province = param(r, "province");
        int year = r.num("year", LocalDate.now().getYear());
        Map<Integer, List<Market.Price>> byMonth = new TreeMap<Integer, List<Market.Price>>();
        for (Market.Price p : Market.find("pf", t.id, province, 0, Market.DAYS - 1)) {
            LocalDate day = LocalDate.now().minusDays(p.day);
            if (day.getYear() != year) continue;
            if (!byMonth.containsKey(day.getMonthValue())) byMonth.put(day.getMonthValue(), new ArrayList<Market.Price>());
            byMonth.get(day.getMonthValue()).add(p);
        }
        List<Object> result = new ArrayList<Object>();
        for (Map.Entry<Integer, List<Market.Price>> e : byMonth.entrySet()) {
            Object[] s = Market.stats(e.getValue());
            result.add(Resp.obj("typeId", t.id, "type", t.type, "province", name(province), "year", year, "month", e.getKey(),
                    "count", s[0], "avgPrice", Market.fmt((Double) s[1]), "minPrice", Market.fmt(((Market.Price) s[2]).price),
                    "maxPrice", Market.fmt(((Market.Price) s[3]).price)));
        }
        return Resp.json(Resp.obj("status", "success", "result", result));
    }
}
