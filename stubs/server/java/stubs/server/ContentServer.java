/*
 * Stand-in for the app's content server, written from the app's callers (not from any server code).
 *
 * It listens on 127.0.0.1 only, on the port it is given, and serves four hosts under one port:
 *   rop/  the content API (Okhttps_host.Host_rop): JSON POSTs, see Answers for the paths
 *   ubp/  the user API (Okhttps_host.Host_ubp): user/login/init, product/member/*, product/sales/info/get
 *   img/  placeholder PNG images (Okhttps_host.Host_img)
 *   file/ lyrics (.lrc from data/lrc), the update package and silent play clips (Okhttps_host.Host_file)
 * and the web pages kept under data/web at their own paths (epg/..., act/...).
 * The md5 signature header is taken as it comes and never checked. A path it does not answer
 * gets HTTP 404 with {"code":40400000,...}, never a made-up success. Every user is unpaid until a
 * test calls setPaid(userId, true) on this object.
 *
 * In a test:   ContentServer s = new ContentServer(); int port = s.start(0); ... s.stop();
 *              Okhttps_host.Host_rop = s.ropUrl(); (and ubpUrl(), imgUrl(), fileUrl())
 * By hand:     java -cp <test classes>:<gson jar> stubs.server.ContentServer PORT [DATA_DIR]
 * The data folder defaults to the system property stubs.server.data, else stubs/server/data
 * below the working directory (the project root under Maven).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {

    public static final int CODE_SUCCESS = Answers.OK;
    public static final int CODE_ALREADY = Answers.ALREADY;
    public static final int CODE_BAD_REQUEST = Answers.BAD_REQUEST;
    public static final int CODE_NOT_FOUND = Answers.NOT_FOUND;
    public static final int CODE_UNKNOWN_PATH = Answers.UNKNOWN_PATH;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final File dataDir;
    private final Catalogue catalogue;
    private final Map<String, byte[]> images = new HashMap<>();
    private final byte[] silentClip = Placeholders.silentWav();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer http;
    private ExecutorService executor;
    private Answers answers;
    private int port = -1;
    private final Object gate = new Object();
    private boolean held;
    private String heldPath;

    /** Uses the default data folder (see the class comment). */
    public ContentServer() throws IOException {
        this(defaultDataDir());
    }

    public ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.catalogue = new Catalogue(dataDir);
        for (String path : catalogue.imagePaths) {
            images.put(path, Placeholders.png(path, 32, 18));
        }
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and returns the bound port. */
    public synchronized int start(int wantedPort) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started on port " + port);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        port = server.getAddress().getPort();
        answers = new Answers(catalogue, fileUrl());
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        http = server;
        return port;
    }

    /** Stops listening and forgets every user's state; start() begins afresh. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    public synchronized int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** For Okhttps_host.Host_rop. */
    public String ropUrl() {
        return baseUrl() + "rop/";
    }

    /** For Okhttps_host.Host_ubp. */
    public String ubpUrl() {
        return baseUrl() + "ubp/";
    }

    /** For Okhttps_host.Host_img. */
    public String imgUrl() {
        return baseUrl() + "img/";
    }

    /** For Okhttps_host.Host_file. */
    public String fileUrl() {
        return baseUrl() + "file/";
    }

    /** Marks a user paid (login init then reports an order) or unpaid again. Only tests call this. */
    public void setPaid(String userId, boolean paid) {
        live().setPaid(userId, paid ? 30 : 0);
    }

    /** Marks a user paid for the given days from today (its VIP then ends that day). Only tests call this. */
    public void setPaid(String userId, int days) {
        live().setPaid(userId, days);
    }

    /** Dates every user's play of this resource the given days back, as if it had been played then. Only tests call this. */
    public void playedDaysAgo(String code, int days) {
        live().playedDaysAgo(code, days);
    }

    /** Signs the catalogue's member in, as the login page does; returns the page's answer (returnUrl?code=...&memberId=...&userToken=...). */
    public String signIn(String returnUrl) {
        return live().signIn(returnUrl);
    }

    public boolean isPaid(String userId) {
        return live().isPaid(userId);
    }

    /** The API paths answered on one host ("rop" or "ubp"). */
    public List<String> answeredPaths(String host) {
        return live().paths(host);
    }

    /** Every request received so far, as "METHOD /path", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The messages of the logs the app has sent of one type (click, visit, unite, error), oldest first. */
    public List<String> logs(String logType) {
        return live().logs(logType);
    }

    /** How long the clip at this URL plays, in ms, if this server serves it (its catalogue allTime); else -1. */
    public long mediaDuration(String url) {
        String prefix = fileUrl() + "media/";
        if (url == null || !url.startsWith(prefix) || !url.endsWith(".wav")) {
            return -1;
        }
        Catalogue.Res r = catalogue.resources.get(url.substring(prefix.length(), url.length() - ".wav".length()));
        return r == null ? -1 : r.allTime * 1000L;
    }

    public File dataDir() {
        return dataDir;
    }

    private synchronized Answers live() {
        if (answers == null) {
            throw new IllegalStateException("not started");
        }
        return answers;
    }

    /**
     * While held, answers wait (at most 3 s): the host holds them while it sets up a screen, so the screen gets its
     * surfaces first, as on a device, where a reply takes longer than the first frame.
     */
    public void hold(boolean held) {
        synchronized (gate) {
            this.held = held;
            gate.notifyAll();
        }
    }

    /** Holds only the answers to paths that end with this one (null: none), as hold(true) does all. */
    public void hold(String path) {
        synchronized (gate) {
            heldPath = path;
            gate.notifyAll();
        }
    }

    private void awaitRelease(String path) {
        synchronized (gate) {
            long end = System.currentTimeMillis() + 3000;
            while ((held || heldPath != null && path.endsWith(heldPath)) && System.currentTimeMillis() < end) {
                try {
                    gate.wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Whether a request is being answered now. */
    public boolean busy() {
        return answering.get() > 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            awaitRelease(ex.getRequestURI().getPath());
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path);
            // "/res/artist/info" is also asked for with a leading slash after the host's own.
            String clean = path.replaceAll("/{2,}", "/");
            if (clean.startsWith("/")) {
                clean = clean.substring(1);
            }
            int slash = clean.indexOf('/');
            String host = slash < 0 ? clean : clean.substring(0, slash);
            String rest = slash < 0 ? "" : clean.substring(slash + 1);
            if (rest.endsWith("/")) {
                rest = rest.substring(0, rest.length() - 1);
            }
            byte[] body = readAll(ex.getRequestBody());
            if ("rop".equals(host) || "ubp".equals(host)) {
                api(ex, host, rest, body);
            } else if ("img".equals(host)) {
                byte[] png = images.get(rest);
                send(ex, png == null ? 404 : 200, "image/png", png == null ? notFound(path) : png);
            } else if ("file".equals(host)) {
                file(ex, rest, path);
            } else if (new File(dataDir, "web/" + clean).isFile() && !clean.contains("..")) {
                // a web page that a page element names (epg/..., act/...)
                send(ex, 200, "text/html;charset=utf-8", Files.readAllBytes(new File(dataDir, "web/" + clean).toPath()));
            } else {
                sendJson(ex, 404, Answers.err(Answers.UNKNOWN_PATH, "unknown path " + path));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, Answers.err(Answers.BAD_REQUEST, "stand-in failed: " + e));
        } finally {
            ex.close();
            answering.decrementAndGet();
        }
    }

    private void api(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        JsonObject req;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                sendJson(ex, 200, Answers.err(Answers.BAD_REQUEST, "the body must be a JSON object"));
                return;
            }
            req = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            sendJson(ex, 200, Answers.err(Answers.BAD_REQUEST, "the body is not JSON"));
            return;
        }
        JsonObject out = live().answer(host, path, req);
        if (out == null) {
            sendJson(ex, 404, Answers.err(Answers.UNKNOWN_PATH, "unknown path " + host + "/" + path));
        } else {
            sendJson(ex, 200, out);
        }
    }

    private void file(HttpExchange ex, String rest, String path) throws IOException {
        if (rest.startsWith("lrc/") && rest.endsWith(".lrc") && !rest.contains("..")) {
            File f = new File(dataDir, rest);
            if (f.isFile()) {
                send(ex, 200, "text/plain;charset=utf-8", Files.readAllBytes(f.toPath()));
                return;
            }
        } else if (rest.startsWith("media/") && rest.endsWith(".wav")) {
            String code = rest.substring("media/".length(), rest.length() - ".wav".length());
            if (catalogue.resources.containsKey(code)) {
                send(ex, 200, "audio/wav", silentClip);
                return;
            }
        } else {
            for (Catalogue.Apk a : catalogue.apks) {
                if (rest.equals(a.apkPath)) {
                    send(ex, 200, "application/vnd.android.package-archive", Placeholders.emptyZip());
                    return;
                }
            }
        }
        send(ex, 404, "application/json;charset=utf-8", notFound(path));
    }

    private static byte[] notFound(String path) {
        return GSON.toJson(Answers.err(Answers.UNKNOWN_PATH, "unknown path " + path)).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static File defaultDataDir() {
        String prop = System.getProperty("stubs.server.data");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File here = new File(System.getProperty("user.dir"));
        for (String rel : new String[]{"stubs/server/data", "main/stubs/server/data"}) {
            File f = new File(here, rel);
            if (new File(f, "catalogue.json").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("no stubs/server/data below " + here + "; set -Dstubs.server.data=DIR");
    }

    /** java stubs.server.ContentServer PORT [DATA_DIR] */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: stubs.server.ContentServer PORT [DATA_DIR]");
            System.exit(2);
        }
        final ContentServer server = args.length > 1 ? new ContentServer(new File(args[1])) : new ContentServer();
        int bound = server.start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("content stand-in on http://127.0.0.1:" + bound + "/  hosts: rop/ ubp/ img/ file/  data: "
                + server.dataDir.getAbsolutePath());
    }
}
