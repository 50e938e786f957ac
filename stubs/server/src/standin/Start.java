/* Stand-in for the app's servers (test/run stand-in, not the real back end): what the app's start needs.
 * The version config (data/start_config.json) with its welcome image and update package, and the weather
 * forecast for a place from the records in data/start_weather.json, with its icons (files under data/start). */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;

public final class Start {
    static class Day {
        String text_day, wd_day, wc_day;
        int low, high;
    }

    static class Place {
        String province, city, district;
        List<Day> days;
    }

    static class Weather {
        Map<String, String> icons;
        List<Place> places;
    }

    static final String ICONS = "http://app.example/cropguard/weather/icon/";
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static Weather weather;

    static void register() {
        weather = StandInServer.data("start_weather.json", new TypeToken<Weather>() {}.getType());
        StandInServer.route(r -> Resp.ok(StandInServer.data("start_config.json", JsonObject.class)), "/cropguard/njy/config");
        StandInServer.route(r -> file("image/png", "welcome.png"), "/cropguard/njy/welcome.png");
        StandInServer.route(r -> file("application/vnd.android.package-archive", "njy.apk"), "/njy.apk");
        StandInServer.route(Start::weather, "/cropguard/weather");
        StandInServer.route(Start::icon, "/cropguard/weather/icon/*");
    }

    static Resp file(String type, String name) throws Exception {
        File f = new File(StandInServer.DATA, "start/" + name);
        if (!f.isFile()) return Resp.json(Resp.obj("code", 0, "msg", "no such file: " + name)).status(404);
        return Resp.bytes(type, Files.readAllBytes(f.toPath()));
    }

    static Resp icon(Req r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!name.matches("[a-z]+\\.png")) return Resp.json(Resp.obj("code", 0, "msg", "no such icon")).status(404);
        return file("image/png", "icon_" + name).header("Cache-Control", "public, max-age=86400");
    }

    static boolean same(String record, String asked) {
        return asked != null && !asked.trim().isEmpty() && (record.equals(asked.trim()) || record.startsWith(asked.trim()));
    }

    /** The record of the place asked: the one naming the most of province, city and district, all matching; else 全国. */
    static Place place(String province, String city, String district) {
        Place best = null;
        int bestScore = -1;
        for (Place p : weather.places) {
            int score;
            if (p.province.equals("全国")) score = 0;
            else if (!same(p.province, province)) continue;
            else if (p.city.isEmpty()) score = 1;
            else if (!same(p.city, city)) continue;
            else if (p.district.isEmpty()) score = 2;
            else if (!same(p.district, district)) continue;
            else score = 3;
            if (score > bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best;
    }

    /** Five days from today; the place's records repeat in turn, shifted a record a day. */
    static Resp weather(Req r) {
        Place p = place(r.get("province", "全国"), r.get("city", ""), r.get("district", ""));
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> forecasts = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 5; i++) {
            LocalDate date = today.plusDays(i);
            Day d = p.days.get((int) ((date.toEpochDay() % p.days.size() + p.days.size()) % p.days.size()));
            forecasts.add(Resp.obj("date", date.toString(), "week", WEEK[date.getDayOfWeek().getValue() - 1],
                    "text_day", d.text_day, "high", d.high, "low", d.low, "wd_day", d.wd_day, "wc_day", d.wc_day,
                    "icon", ICONS + weather.icons.get(d.text_day) + ".png"));
        }
        Map<String, Object> first = forecasts.get(0);
        Map<String, Object> now = Resp.obj("temp", ((Integer) first.get("low") + (Integer) first.get("high")) / 2,
                "text", first.get("text_day"), "wind_class", first.get("wc_day"), "wind_dir", first.get("wd_day"));
        Map<String, Object> location = Resp.obj("province", p.province, "city", p.city, "district", p.district);
        return Resp.ok(Resp.obj("location", location, "now", now, "forecasts", forecasts))
                .header("Cache-Control", "public, max-age=10800");
    }
}
