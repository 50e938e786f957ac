/* Stand-in for the app's servers (test/run stand-in, not the real back end): one reply.
 * ok/fail build the Retrofit envelope {"code":1|0,"msg":...,"data":...}; json sends any object as it is. */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Resp {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    int status = 200;
    String type;
    byte[] body;
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    public static Resp json(Object o) {
        return bytes("application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Resp bytes(String type, byte[] body) {
        Resp r = new Resp();
        r.type = type;
        r.body = body;
        return r;
    }

    public static Resp ok(Object data) {
        return ok("成功", data);
    }

    public static Resp ok(String msg, Object data) {
        return json(obj("code", 1, "msg", msg, "data", data));
    }

    public static Resp fail(String msg) {
        return json(obj("code", 0, "msg", msg, "data", null));
    }

    public Resp status(int s) {
        status = s;
        return this;
    }

    public Resp header(String k, String v) {
        headers.put(k, v);
        return this;
    }

    /** An ordered JSON object from key, value, key, value... */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
