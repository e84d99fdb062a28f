/*
 * ApiServer: a small working stand-in for the app's HTTP API server (the paths of
 * com.lorlenor.pinkedu.config.Api), for runs and tests on this machine. It is not the real server:
 * its state lives in memory, starts from the seed in stubs/server/seed.json (read relative to the
 * working directory, the project root), and every answer is computed from that state and the
 * request. Two outside services are not rebuilt: the SMS gateway (a verification code is printed to
 * stdout and can be read with lastCode) and payment (the pay paths always answer that the order is
 * unpaid; nothing grants VIP). Every picture it names points back at itself and is served as one
 * placeholder PNG (stubs/server/placeholder.png).
 *
 * Use: new ApiServer(port).start() ... stop(); or java apistub.ApiServer [port] (default 8089).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Endpoints api;
    private final byte[] placeholder;
    private final HttpServer http;
    private ExecutorService pool;
    private final Map<String, Endpoints.Handler> routes = new HashMap<>();
    private final Set<String> down = ConcurrentHashMap.newKeySet();

    /** Binds the loopback address (port 0 = any free port, see port()); start() begins serving. */
    public ApiServer(int port) throws IOException {
        store = Store.load(Paths.get("stubs/server/seed.json"));
        placeholder = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
        api = new Endpoints(store);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    private void routes() {
        Endpoints a = api;
        routes.put("/api/ums/getVerifyCode", a::verifyCode);
        routes.put("/api/ums/register", a::register);
        routes.put("/api/ums/resetPwd", a::resetPwd);
        routes.put("/api/ums/memberLogin", a::login);
        routes.put("/api/ums/memberLoginForCode", a::loginForCode);
        routes.put("/api/ums/getMember", a::getMember);
        routes.put("/api/ums/getMemberById", a::getMemberById);
        routes.put("/api/ums/getAppVersionInfo", a::appInfo);
        routes.put("/api/cms/ad/list", a::banners);
        routes.put("/api/cms/contactUs/detail", a::contact);
        routes.put("/api/cms/help/detail", a::help);
        routes.put("/api/cms/notice/list", a::notices);
        routes.put("/api/cms/setNoticeReaded", a::setNoticeRead);
        routes.put("/api/rms/video/getVideoCategory", a::videoCategories);
        routes.put("/api/rms/video/getRecommendVideos", a::recommendVideos);
        routes.put("/api/rms/video/getRelatedVideos", a::relatedVideos);
        routes.put("/api/rms/video/getVideoDetail", a::videoDetail);
        routes.put("/api/rms/video/getVideosCreatedByMember", a::videosOfMember);
        routes.put("/api/rms/audio/audioCategoryList", a::scoreCategories);
        routes.put("/api/rms/audio/getRecommendAudios", a::recommendScores);
        routes.put("/api/rms/audio/getAudioDetail", a::scoreDetail);
        routes.put("/api/rms/audio/getRecommendCreatedAudios", a::scoresOfMember);
        routes.put("/api/rms/audio/searchResourceNew", a::search);
        routes.put("/api/fms/addFollow", a::addFollow);
        routes.put("/api/fms/cancelFollow", a::cancelFollow);
        routes.put("/api/fms/getFollows", a::follows);
        routes.put("/api/fms/getFansList", a::fans);
        routes.put("/api/rms/thumb/addThumb", a::addThumb);
        routes.put("/api/rms/thumb/cancelThumb", a::cancelThumb);
        routes.put("/api/rms/collect/addCollection", a::addCollection);
        routes.put("/api/rms/collect/cancelCollection", a::cancelCollection);
        routes.put("/api/rms/collect/getCollections", a::collections);
        routes.put("/api/rms/getCommentList", a::commentList);
        routes.put("/api/rms/addResourceComment", a::addComment);
        routes.put("/api/rms/replyResourceComment", a::replyComment);
        routes.put("/api/rms/deleteResourceComment", a::deleteComment);
        routes.put("/api/message/getUnReadNumber", a::unreadNumber);
        routes.put("/api/rms/getMemberResourcesThumbList", a::thumbsOnMine);
        routes.put("/api/rms/getMemberResourcesCommentList", a::commentsOnMine);
        routes.put("/api/rms/changeAllMyResourceThumbStatus", a::readAllThumbs);
        routes.put("/api/rms/changeAllMyResourceCommetStatus", a::readAllComments);
        routes.put("/api/rms/changeCommetStatus", a::readComment);
        routes.put("/api/rms/getResourcesVisitHistroyList", a::history);
        routes.put("/api/rms/deleteAllResourcesVisitHistroy", a::deleteAllHistory);
        routes.put("/api/vip/getVipList", a::vipPlans);
        routes.put("/api/wxPay/buyVipForAppPay", r -> a.pay(r, "WX"));
        routes.put("/api/aliPay/buyVipForAppPay", r -> a.pay(r, "ALI"));
    }

    public void start() {
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The last verification code made for the phone (the SMS is not sent), or null. */
    public String lastCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    /** Leaves the contact's QQ number unset, as the real server answers when none is entered. */
    public void clearContactQq() {
        synchronized (store) { store.contact.qqNumber = null; }
    }

    /** From now on the path answers as the server does when it fails inside: code 500, no data. */
    public void down(String path) { down.add(path); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer s = new ApiServer(port);
        s.start();
        System.out.println("API stand-in listening on http://" + s.http.getAddress().getHostString() + ":" + s.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/sort_icon/")) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.startsWith("/page/") || path.startsWith("/media/")) {
                String page;
                synchronized (store) { page = api.page(path); }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<h1>404</h1>" : page).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer(ex, path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /** The envelope {code, message, success, data} of an API path. */
    private Map<String, Object> answer(HttpExchange ex, String path) throws IOException {
        Endpoints.Handler h = routes.get(path);
        Object data = null;
        int code = 200;
        String message = "请求成功";
        try (InputStream in = ex.getRequestBody()) {
            if (h == null) throw new Endpoints.Refused(404, "接口不存在");
            if (down.contains(path)) throw new Endpoints.Refused(500, "服务器内部错误");
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) parse(body, params);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isBlank()) token = params.get("token");
            synchronized (store) {
                Integer memberId = token == null ? null : store.tokens.get(token.trim());
                data = h.handle(new Endpoints.Req(params, host, memberId));
            }
            if (data instanceof Endpoints.Reply) {
                message = ((Endpoints.Reply) data).message;
                data = ((Endpoints.Reply) data).data;
            }
        } catch (Endpoints.Refused e) {
            code = e.code;
            message = e.getMessage();
            data = e.data;
        }
        return Endpoints.map("code", code, "message", message, "success", code == 200, "data", data);
    }

    /** Adds a=b&c=d pairs; the same key twice is refused. */
    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (into.put(k, v) != null) throw new Endpoints.Refused(400, "参数重复：" + k);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
