/* Stand-in for the app's servers (test/run stand-in, not the real back end): one parsed request.
 * Query and form values are URL-decoded as UTF-8; multipart parts are kept as bytes and, as text, among the params. */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method, path;
    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, byte[]> parts = new HashMap<String, byte[]>();
    public final byte[] body;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || body.length == 0) return;
        if (ct.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
        else if (ct.startsWith("multipart/") && ct.contains("boundary=")) multipart(ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
    }

    public String get(String k) {
        return params.get(k);
    }

    public String get(String k, String def) {
        String v = params.get(k);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public int num(String k, int def) {
        try {
            return Integer.parseInt(get(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parse(String q) throws UnsupportedEncodingException {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headEnd + 4 ? next - 2 : next; // strip CRLF before the delimiter
            byte[] content = new byte[end - headEnd - 4];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            int n = head.indexOf(" name=\"");
            if (n >= 0) {
                String name = head.substring(n + 7, head.indexOf('"', n + 7));
                parts.put(name, content);
                if (!head.contains("filename=")) params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
