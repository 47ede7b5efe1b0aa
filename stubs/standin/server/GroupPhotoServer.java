// Stand-in for the app's server (GroupPhotoApi, RecoverApi and AdvertApi hosts), which can't be had here:
// a small HTTP server on the JDK's com.sun.net.httpserver that keeps everything in memory and does the
// real work from the requests it gets. Point the app at it with -Dgroupphoto.server=<base URL>.
package standin.server;

import com.google.gson.Gson;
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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves the 36 endpoints of the app's three Retrofit interfaces: GroupPhotoApi's /we/api/..., RecoverApi's
 * we/api/groupPhoto/recover and we/api/collect/recover, AdvertApi's /app/we/*.jsp, plus GET /we/&lt;path&gt;
 * for the files uploaded through /we/api/upload and for the pages we/agreement.html and we/privacy.html. The
 * authtoken header is ignored; any other path answers 404.
 */
public final class GroupPhotoServer {
    private interface Route {
        JsonObject answer(Request request) throws IOException;
    }

    private static final class Request {
        Map<String, String> query;
        JsonObject body;
        byte[] raw;
        String contentType;
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Path files;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private GroupPhotoServer(int port) throws IOException {
        get("/we/api/find", r -> store.find(r.query));
        get("/we/api/startup", r -> store.startup(r.query));
        get("/we/api/system/android/version", r -> store.version());
        get("/we/api/find/groupPhoto", r -> store.photoDetail(r.query));
        get("/we/api/groupPhoto/count", r -> store.count(r.query));
        post("/we/api/upload", this::upload);
        post("/we/api/groupPhoto", r -> store.addPhoto(r.body));
        get("/we/api/member/child", r -> store.children(r.query));
        post("/we/api/member/child", r -> store.addChild(r.body));
        get("/we/api/member/detail", r -> store.detail(r.query));
        get("/we/api/collect", r -> store.collectors(r.query));
        post("/we/api/collect", r -> store.collect(r.body));
        get("/we/api/comment", r -> store.comments(r.query));
        post("/we/api/comment", r -> store.addComment(r.body));
        post("/we/api/groupPhoto/update", r -> store.updatePhoto(r.body));
        post("/we/api/collect/delete", r -> store.uncollect(r.body));
        post("/we/api/member/regLogin", r -> store.regLogin(r.body));
        post("/we/api/member/update", r -> store.updateMember(r.body));
        post("/we/api/verify", r -> store.verify(r.body));
        post("/we/api/member/reg", r -> store.registerFeature(r.body));
        get("/we/api/shareMember/self", r -> store.selfShares(r.query));
        post("/we/api/shareMember", r -> store.addShare(r.body));
        post("/we/api/shareMember/delete", r -> store.deleteShare(r.body));
        post("/we/api/shareMember/update", r -> store.updateShare(r.body));
        post("/we/api/groupPhoto/delete", r -> store.deletePhoto(r.body));
        post("/we/api/groupPhotoRel/delete", r -> store.leavePhoto(r.body));
        post("/we/api/member/mark", r -> store.mark(r.body));
        post("/we/api/member/updatePhone", r -> store.updatePhone(r.body));
        get("/we/api/shareMember", r -> store.sharesForMe(r.query));
        post("/we/api/groupPhoto/recover", r -> store.recoverPhotos(r.body));
        post("/we/api/collect/recover", r -> store.recoverCollects(r.body));
        get("/app/we/shop.jsp", r -> store.shopAdverts(r.query));
        get("/app/we/getAdvertList.jsp", r -> store.adverts(r.query));
        get("/app/we/appAdvertPlay.jsp", r -> store.advertPlay(r.query));
        get("/app/we/getWifiList.jsp", r -> store.companies(r.query));

        files = Files.createTempDirectory("groupphoto-standin");
        // The pages behind Constants.AGREEMENT_URL and PRIVACY_URL, in their plainest form.
        Files.write(files.resolve("agreement.html"), "<html><body><h1>用户协议</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        Files.write(files.resolve("privacy.html"), "<html><body><h1>隐私政策</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static GroupPhotoServer start(int port) {
        try {
            return new GroupPhotoServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app, e.g. "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops the server and drops the uploaded files. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] dirs = files.toFile().listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            File[] inside = dir.listFiles();
            for (File f : inside == null ? new File[0] : inside) {
                f.delete();
            }
            dir.delete();
        }
        files.toFile().delete();
    }

    /** The verification code last made for the phone by POST /we/api/verify and not yet used, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** The uuid of the member with this phone, or null. */
    public String memberUuid(String phone) {
        return store.memberUuid(phone);
    }

    /**
     * Adds an advert of the shop shopUserId named shopName, for members whose company is shopName and
     * whose age is within [minAge, maxAge]; answers its id (1, 2, ...).
     */
    public int addAdvert(String shopUserId, String shopName, String title, String pic, int minAge, int maxAge) {
        return store.addAdvert(shopUserId, shopName, title, pic, minAge, maxAge);
    }

    /** Sets the advert's description and the shop's phone, as the list calls answer them. */
    public void setAdvertDetails(int advertId, String description, String phone) {
        store.setAdvertDetails(advertId, description, phone);
    }

    /** Adds a company (kindergarten, shop) that getWifiList.jsp can find by name or address. */
    public void addCompany(String shopName, String address) {
        store.addCompany(shopName, address);
    }

    /** Adds a startup picture (a path under /we/) and answers its id (1, 2, ...). */
    public long addStartupPicture(String photoUrl) {
        return store.addStartupPicture(photoUrl);
    }

    /** Sets what system/android/version answers (its data is null until this is called). */
    public void setAndroidVersion(String version, String downloadUrl) {
        store.setVersion(version, downloadUrl);
    }

    /** How many plays appAdvertPlay.jsp has recorded for the advert. */
    public int playCount(int advertId) {
        return store.playCount(advertId);
    }

    public static void main(String[] args) {
        GroupPhotoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.baseUrl());
    }

    private void get(String path, Route route) {
        routes.put("GET " + path, route);
    }

    private void post(String path, Route route) {
        routes.put("POST " + path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route != null) {
                Request r = new Request();
                r.query = query(exchange.getRequestURI().getRawQuery());
                r.raw = readAll(exchange.getRequestBody());
                r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                r.body = body(r);
                send(exchange, 200, route.answer(r));
            } else if (!"GET".equals(exchange.getRequestMethod()) || !path.startsWith("/we/") || !sendFile(exchange, path.substring(4))) {
                send(exchange, 404, Store.fail("no such path: " + path));
            }
        } catch (Store.Refused | JsonParseException | IllegalStateException e) {
            send(exchange, 400, Store.fail(e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, Store.fail(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** POST /we/api/upload, multipart part "file": stores the bytes and answers their path, e.g. "upload/<uuid>.jpg". */
    private JsonObject upload(Request r) throws IOException {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return Store.fail("不是文件上传");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            String head = headEnd < 0 ? "" : part.substring(0, headEnd);
            if (!head.contains("name=\"file\"")) {
                continue;
            }
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String ext = "jpg";
            int name = head.indexOf("filename=\"");
            if (name >= 0) {
                String fileName = head.substring(name + 10, head.indexOf('"', name + 10));
                String suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
                ext = fileName.contains(".") && suffix.matches("[A-Za-z0-9]{1,5}") ? suffix.toLowerCase() : ext;
            }
            String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
            Files.createDirectories(files.resolve("upload"));
            Files.write(files.resolve(path), content.getBytes(StandardCharsets.ISO_8859_1));
            return Store.ok("上传成功", path);
        }
        return Store.fail("没有文件");
    }

    /** GET /we/<path> of an uploaded file or a page; false when there is no such file. */
    private boolean sendFile(HttpExchange exchange, String relative) throws IOException {
        Path file = files.resolve(relative).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            return false;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html;charset=UTF-8"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
        return true;
    }

    private static JsonObject body(Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        if (r.raw.length == 0 || type.startsWith("multipart/")) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
        return e.getAsJsonObject();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
