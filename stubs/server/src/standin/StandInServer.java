/* Stand-in for the app's servers, for test runs and manual runs: not the real back end.
 * One HTTP (127.0.0.1:80) and one HTTPS (127.0.0.1:443) server, routing by path and ignoring the Host header. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.lang.reflect.Type;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    /** Every host name the app uses; stubs/hosts lists the same names. */
    public static final String[] HOSTS = {"api.example", "service.example", "app.example", "market.example",
            "prices.example", "price.example", "hq.service.example", "reports.example", "data.example",
            "www.pricedata.example", "www.farm-app.example", "wnd.pricecloud.example", "wnd.agri114.cn",
            "api.price-data.example", "web.example", "science.example", "download.example", "106.ihuyi.cn",
            "njy.pricecloud.example"};
    public static final String STORE = System.getProperty("standin.keystore", "target/stubs/standin.p12");
    public static final String DATA = System.getProperty("standin.data", "stubs/server/data");

    public interface Handler { Resp handle(Req r) throws Exception; }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<String, Handler>();
    private static boolean started;
    /** Paths that tests take down: answered with that HTTP status, or with the connection dropped for 0. The map
     *  is kept in the system properties: a test in Robolectric's sandbox has its own copy of this class, and
     *  reaches the server's map so. */
    @SuppressWarnings("unchecked")
    public static final Map<String, Integer> DOWN = (Map<String, Integer>) System.getProperties()
            .computeIfAbsent("standin.down", k -> new ConcurrentHashMap<String, Integer>());

    /** Registers h for each path; a path ending in "*" matches every path with that prefix. */
    public static void route(Handler h, String... paths) {
        for (String p : paths) ROUTES.put(p, h);
    }

    /** Reads a record file from the data directory (stubs/server/data unless -Dstandin.data says otherwise). */
    public static <T> T data(String file, Type type) {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(DATA, file)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(JsonParser.parseReader(in), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void ensureStarted() {
        if (started) return;
        started = true;
        Account.register();
        Market.register();
        Reports.register();
        Voice.register();
        Start.register();
        Supply.register();
        Trend.register();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        int http = Integer.getInteger("standin.http.port", 80), https = Integer.getInteger("standin.https.port", 443);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", http), 0);
            s.createContext("/", StandInServer::dispatch);
            s.setExecutor(pool);
            s.start();
        } catch (IOException e) {
            bindFailed(http, e);
        }
        try {
            SSLContext ctx = tls();
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", https), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/", StandInServer::dispatch);
            s.setExecutor(pool);
            s.start();
        } catch (Exception e) {
            bindFailed(https, e);
        }
    }

    private static void bindFailed(int port, Exception e) {
        if (e instanceof BindException && String.valueOf(e.getMessage()).contains("in use")) return;
        System.err.println("standin: port " + port + " not served: " + e);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("standin: serving http :" + Integer.getInteger("standin.http.port", 80)
                + " and https :" + Integer.getInteger("standin.https.port", 443));
        Thread.currentThread().join();
    }

    static SSLContext tls() throws Exception {
        File f = new File(STORE);
        char[] pw = "standin".toCharArray();
        if (f.exists() && !covers(f, pw)) f.delete();
        if (!f.exists()) {
            File dir = f.getAbsoluteFile().getParentFile();
            dir.mkdirs();
            File tmp = new File(dir, f.getName() + "." + System.nanoTime() + ".tmp");
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
            for (String h : HOSTS) san.append(",dns:").append(h);
            File kt = new File(System.getProperty("java.home"), "bin/keytool");
            Process p = new ProcessBuilder(kt.exists() ? kt.getPath() : "keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore", tmp.getPath(),
                    "-storepass", "standin", "-keypass", "standin", "-validity", "3650", "-dname", "CN=standin",
                    "-ext", san.toString()).redirectErrorStream(true).start();
            String out = new String(Req.readAll(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Initialises JSSE's static tables now: once Robolectric puts Conscrypt first, their EC set-up fails.
        ctx.createSSLEngine();
        return ctx;
    }

    /** True if the stored certificate names every host in HOSTS. */
    private static boolean covers(File f, char[] pw) {
        try (InputStream in = new FileInputStream(f)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pw);
            Set<String> names = new HashSet<String>();
            for (List<?> n : ((X509Certificate) ks.getCertificate("standin")).getSubjectAlternativeNames())
                names.add(String.valueOf(n.get(1)));
            return names.containsAll(Arrays.asList(HOSTS));
        } catch (Exception e) {
            return false;
        }
    }

    static Handler find(String path) {
        Handler h = ROUTES.get(path);
        if (h == null && path.length() > 1 && path.endsWith("/")) h = ROUTES.get(path.substring(0, path.length() - 1));
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    static void dispatch(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            Integer down = DOWN.get(r.path);
            if (down != null && down == 0) {
                ex.close();
                return;
            }
            Handler h = find(r.path);
            if (down != null) resp = Resp.json(Resp.obj("code", 0, "msg", "down")).status(down);
            else if (h == null) resp = Resp.json(Resp.obj("code", 0, "msg", "no such path: " + r.path)).status(404);
            else resp = h.handle(r);
        } catch (Exception e) {
            resp = Resp.json(Resp.obj("code", 0, "msg", "stand-in error: " + e)).status(500);
        }
        if (Boolean.getBoolean("standin.log"))
            System.err.println("standin: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> e : resp.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(resp.body);
        }
    }
}
