package apistub;

import apistub.Store.*;

import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static apistub.Store.SCORE;
import static apistub.Store.VIDEO;

/**
 * The endpoints: each reads the request and the store and returns the answer's data (or a Reply
 * with its own message), or throws Refused. JSON shapes follow the app's beans (field = key).
 */
final class Endpoints {
    interface Handler { Object handle(Req r); }

    /** A refused request: code other than 200, a message the app can toast. */
    static final class Refused extends RuntimeException {
        final int code;
        final Object data;
        Refused(int code, String message) { this(code, message, null); }
        Refused(int code, String message, Object data) { super(message); this.code = code; this.data = data; }
    }

    static final class Reply {
        final String message;
        final Object data;
        Reply(String message, Object data) { this.message = message; this.data = data; }
    }

    /** One request: its params (query + form), the Host it was sent to, the logged-in member id. */
    static final class Req {
        final Map<String, String> params;
        final String host;
        final Integer memberId;
        Req(Map<String, String> params, String host, Integer memberId) {
            this.params = params; this.host = host; this.memberId = memberId;
        }
        String str(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }
        String need(String key, String message) {
            String v = str(key);
            if (v == null) throw new Refused(400, message);
            return v;
        }
        /** An int param; "12.0" counts as 12. */
        int id(String key) {
            String v = need(key, "缺少参数：" + key);
            if (v.indexOf('.') > 0) v = v.replaceAll("0+$", "").replaceAll("\\.$", "");
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Refused(400, "参数错误：" + key);
            }
        }
        int intOr(String key, int otherwise) { return str(key) == null ? otherwise : id(key); }
    }

    private final Store db;
    private final SecureRandom random = new SecureRandom();

    Endpoints(Store db) { this.db = db; }

    // ---- helpers -------------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A picture file name of the seed → a URL on this server (URLs are kept as they are). */
    private static String img(Req r, String file) {
        if (file == null || file.isEmpty()) return "";
        return file.startsWith("http") ? file : "http://" + r.host + "/img/" + file;
    }

    private Member me(Req r) {
        Member m = r.memberId == null ? null : db.member(r.memberId);
        if (m == null) throw new Refused(401, "请先登录");
        return m;
    }

    private Member visitor(Req r) { return r.memberId == null ? null : db.member(r.memberId); }

    /** A list page as the beans read it: {"data":[...]} (+ total, page, limit); limit absent = all. */
    private static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> view) {
        int limit = Math.max(0, r.intOr("limit", 0)), page = Math.max(1, r.intOr("page", 1));
        int from = limit == 0 ? 0 : Math.min(all.size(), (page - 1) * limit);
        int to = limit == 0 ? all.size() : Math.min(all.size(), from + limit);
        List<Object> items = all.subList(from, to).stream().map(view).collect(Collectors.toList());
        return map("data", items, "total", all.size(), "page", page, "limit", limit);
    }

    private static <T> List<T> where(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** A resource type param: type 3 / 2 (thumbs, collections, history) or resourceType 0 / 1 (comments). */
    private static int type(Req r, String key, int a, int b) {
        int t = r.id(key);
        if (t != a && t != b) throw new Refused(400, "资源类型错误");
        return t;
    }

    private static int type(Req r) { return type(r, "type", VIDEO, SCORE); }

    private static String phone(Req r) {
        String p = r.need("phone", "请输入手机号");
        if (!p.matches("1\\d{10}")) throw new Refused(400, "手机号格式不正确");
        return p;
    }

    private void checkCode(String phone, Req r) {
        String code = r.need("code", "请输入验证码");
        if (!code.equals(db.codes.get(phone))) throw new Refused(400, "验证码错误");
        db.codes.remove(phone);
    }

    // ---- views (bean shapes) -------------------------------------------------------------------

    private Map<String, Object> memberView(Req r, Member m) {
        return map("memberId", m.memberId, "nickName", m.nickName, "avatar", img(r, m.avatar), "signs", m.signs,
                "sex", m.sex, "vipGrade", m.vipGrade, "isPartner", m.isPartner);
    }

    private Map<String, Object> memberInfo(Req r, Member m) {
        Map<String, Object> v = memberView(r, m);
        v.put("fansCount", Store.count(db.follows, f -> f.followMemberId == m.memberId));
        v.put("followCount", Store.count(db.follows, f -> f.memberId == m.memberId));
        v.put("collectCount", Store.count(db.collections, c -> c.memberId == m.memberId));
        v.put("createTime", m.createTime);
        Member viewer = visitor(r);
        v.put("isFollow", viewer != null && db.follows(viewer.memberId, m.memberId));
        return v;
    }

    private String name(int memberId) { Member m = db.member(memberId); return m == null ? "" : m.nickName; }

    private Map<String, Object> videoView(Req r, Video v) {
        Score linked = db.scoreOfVideo(v.videoId);
        return map("videoId", v.videoId, "title", v.title, "content", v.content, "pic", img(r, v.pic),
                "url", "http://" + r.host + "/media/" + v.file, "categoryId", v.categoryId,
                "createdMemberId", v.createdMemberId, "createdMemberName", name(v.createdMemberId),
                "numberRead", v.numberRead, "thumbCount", db.thumbCount(VIDEO, v.videoId),
                "collectCount", db.collectCount(VIDEO, v.videoId), "commentCount", db.commentCount(VIDEO, v.videoId),
                "audioId", linked == null ? 0 : linked.audioId, "createTime", v.createTime);
    }

    private Map<String, Object> scoreView(Req r, Score s) {
        String spectrum = s.spectrum.stream().map(f -> img(r, f)).collect(Collectors.joining(","));
        return map("audioId", s.audioId, "title", s.title, "content", s.content, "pic", img(r, s.pic),
                "spectrumUrl", spectrum, "categoryId", s.categoryId, "videoId", db.video(s.videoId) == null ? 0 : s.videoId,
                "createdMemberId", s.createdMemberId, "createUser", name(s.createdMemberId),
                "createdMemberName", name(s.createdMemberId), "numberRead", s.numberRead,
                "numberThumbs", db.thumbCount(SCORE, s.audioId), "numberComment", db.commentCount(SCORE, s.audioId),
                "numberShare", s.shareCount, "thumbCount", db.thumbCount(SCORE, s.audioId),
                "collectCount", db.collectCount(SCORE, s.audioId), "downloadCount", s.downloadCount,
                "shareCount", s.shareCount, "chargeType", s.fee > 0 ? 1 : 0, "fee", s.fee, "memberFee", s.memberFee,
                "isRecommend", "Y", "status", "ENABLE", "isCreatedByAdmin", "N", "ifDel", 0, "deleteTime", null,
                "createTime", s.createTime, "updateTime", s.createTime);
    }

    private Map<String, Object> resourceView(Req r, int type, int id) {
        if (type == VIDEO) { Video v = db.video(id); return v == null ? null : videoView(r, v); }
        Score s = db.score(id);
        return s == null ? null : scoreView(r, s);
    }

    private Map<String, Object> commentView(Req r, Comment c) {
        Member m = db.member(c.memberId);
        Comment to = c.replyToCommentId == 0 ? null : db.comment(c.replyToCommentId);
        return map("commentId", c.commentId, "memberId", c.memberId, "memberName", name(c.memberId),
                "memberAvatar", m == null ? "" : img(r, m.avatar), "vipGrade", m == null ? 0 : m.vipGrade,
                "content", c.content, "createTime", c.createTime, "resourceId", c.resourceId,
                "resourceType", c.resourceType, "parentCommentId", c.parentCommentId,
                "replyMemberName", to == null ? null : name(to.memberId), "replyList", new ArrayList<>());
    }

    /** The detail fields the two detail beans share: the creator, the viewer's thumb/collect/follow. */
    private Map<String, Object> detail(Req r, int type, int id, int creatorId, Map<String, Object> d) {
        Member creator = db.member(creatorId), viewer = visitor(r);
        Thumb t = viewer == null ? null : db.thumbOf(viewer.memberId, type, id);
        Collect c = viewer == null ? null : db.collectOf(viewer.memberId, type, id);
        d.put("avatar", creator == null ? "" : img(r, creator.avatar));
        d.put("sex", creator == null ? "N" : creator.sex);
        d.put("vipGrade", creator == null ? 0 : creator.vipGrade);
        d.put("isPartner", creator == null ? 0 : creator.isPartner);
        d.put("fansCount", Store.count(db.follows, f -> f.followMemberId == creatorId));
        d.put("isFollow", viewer != null && db.follows(viewer.memberId, creatorId));
        d.put("isIfThumbed", t != null);   // DetailBean's key
        d.put("ifThumbed", t != null);     // AudioDetailBean's key
        d.put("thumbId", t == null ? null : t.thumbId);
        d.put("ifCollected", c != null);
        d.put("collectionId", c == null ? null : c.collectionId);
        if (viewer != null) db.visit(viewer.memberId, type, id);
        return d;
    }

    // ---- members -------------------------------------------------------------------------------

    Object verifyCode(Req r) {
        String phone = phone(r);
        String code = String.format("%06d", random.nextInt(1_000_000));
        db.codes.put(phone, code);
        System.out.println("[apistub] verification code for " + phone + ": " + code + " (SMS not sent)");
        return new Reply("验证码已发送", null);
    }

    Object register(Req r) {
        String phone = phone(r);
        String password = r.need("password", "请输入密码");
        if (db.memberByPhone(phone) != null) throw new Refused(400, "手机号已注册");
        checkCode(phone, r);
        return new Reply("注册成功", memberView(r, db.addMember(phone, password)));
    }

    Object resetPwd(Req r) {
        String phone = phone(r);
        Member m = db.memberByPhone(phone);
        if (m == null) throw new Refused(400, "用户不存在");
        String password = r.need("password", "请输入密码");
        checkCode(phone, r);
        m.password = password;
        return new Reply("密码重置成功", null);
    }

    private Object loggedIn(Req r, Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, m.memberId);
        Map<String, Object> member = memberView(r, m);
        member.put("phone", m.phone);
        return new Reply("登录成功", map("token", token, "currMember", member));
    }

    Object login(Req r) {
        Member m = db.memberByPhone(phone(r));
        if (m == null) throw new Refused(400, "用户不存在");
        if (!m.password.equals(r.need("password", "请输入密码"))) throw new Refused(500, "密码错误");
        return loggedIn(r, m);
    }

    Object loginForCode(Req r) {
        String phone = phone(r);
        Member m = db.memberByPhone(phone);
        if (m == null) throw new Refused(400, "用户不存在");
        checkCode(phone, r);
        return loggedIn(r, m);
    }

    Object getMember(Req r) { return memberInfo(r, me(r)); }

    Object getMemberById(Req r) {
        Member m = db.member(r.id("memberId"));
        if (m == null) throw new Refused(400, "用户不存在");
        return memberInfo(r, m);
    }

    // ---- site texts ----------------------------------------------------------------------------

    Object appInfo(Req r) { return db.appInfo; }

    Object banners(Req r) {
        return db.banners.stream().map(b -> map("adId", b.adId, "title", b.title, "pic", img(r, b.pic),
                "url", "http://" + r.host + "/page/" + b.page)).collect(Collectors.toList());
    }

    /** The small HTML pages banners and videos point at, or null. */
    String page(String path) {
        String file = path.substring(path.indexOf('/', 1) + 1);
        for (Store.Banner b : db.banners)
            if (path.startsWith("/page/") && b.page.equals(file)) return html(b.title, b.text);
        for (Video v : db.videos)
            if (path.startsWith("/media/") && v.file.equals(file))
                return html(v.title, "视频文件不在替身服务器中（video files are not part of the stand-in）。");
        return null;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    Object contact(Req r) {
        Store.Contact c = db.contact;
        return map("logo", img(r, c.logo), "name", c.name, "address", c.address, "servicePhone", c.servicePhone,
                "wechatNumber", c.wechatNumber, "qqNumber", c.qqNumber);
    }

    Object help(Req r) { return db.help; }
    Object vipPlans(Req r) { return db.vipPlans; }

    /** Payment is not rebuilt: an order is made and always answered as unpaid; VIP never changes. */
    Object pay(Req r, String channel) {
        Member m = me(r);
        int vipId = r.id("vipId");
        Store.Vip plan = Store.find(db.vipPlans, v -> v.vipId == vipId);
        if (plan == null) throw new Refused(400, "会员套餐不存在");
        String orderNo = channel + System.currentTimeMillis() + String.format("%04d", ++db.orders);
        throw new Refused(402, "订单未支付（支付服务未接入）", map("orderNo", orderNo, "vipId", plan.vipId,
                "price", plan.price, "payType", channel, "memberId", m.memberId, "paid", false));
    }

    // ---- videos and scores ---------------------------------------------------------------------

    Object videoCategories(Req r) {
        return db.videoCategories.stream().map(c -> map("categoryId", c.categoryId, "name", c.name))
                .collect(Collectors.toList());
    }

    Object scoreCategories(Req r) {
        return map("dataInfo", db.scoreCategories.stream().map(c -> map("categoryId", c.categoryId, "name", c.name,
                "icon", c.icon, "categoryDescription", c.categoryDescription)).collect(Collectors.toList()));
    }

    /** categoryId absent, 0 or one of the app's own (above 400) = all. */
    private static boolean inCategory(Req r, int categoryId) {
        int wanted = r.intOr("categoryId", 0);
        return wanted <= 0 || wanted > 400 || wanted == categoryId;
    }

    Object recommendVideos(Req r) {
        return page(r, where(db.videos, v -> inCategory(r, v.categoryId)), v -> videoView(r, v));
    }

    Object relatedVideos(Req r) {
        Video of = db.video(r.id("videoId"));
        List<Video> same = of == null ? List.of()
                : where(db.videos, v -> v.categoryId == of.categoryId && v.videoId != of.videoId);
        return page(r, same, v -> videoView(r, v));
    }

    Object videosOfMember(Req r) {
        int memberId = r.id("memberId");
        return page(r, where(db.videos, v -> v.createdMemberId == memberId), v -> videoView(r, v));
    }

    Object recommendScores(Req r) {
        return page(r, where(db.scores, s -> inCategory(r, s.categoryId)), s -> scoreView(r, s));
    }

    Object scoresOfMember(Req r) {
        int memberId = r.id("memberId");
        return page(r, where(db.scores, s -> s.createdMemberId == memberId), s -> scoreView(r, s));
    }

    Object videoDetail(Req r) {
        Video v = db.video(r.id("videoId"));
        if (v == null) throw new Refused(400, "视频不存在");
        v.numberRead++;
        Map<String, Object> d = videoView(r, v);
        Score linked = db.scoreOfVideo(v.videoId);
        d.put("audio", linked == null ? null : scoreView(r, linked));
        return detail(r, VIDEO, v.videoId, v.createdMemberId, d);
    }

    Object scoreDetail(Req r) {
        Score s = db.score(r.id("audioId"));
        if (s == null) throw new Refused(400, "曲谱不存在");
        s.numberRead++;
        Map<String, Object> d = scoreView(r, s);
        Video linked = db.video(s.videoId);
        d.put("video", linked == null ? null : videoView(r, linked));
        return detail(r, SCORE, s.audioId, s.createdMemberId, d);
    }

    /** type 0 all, 2 scores, 3 videos, 4 members; the lists of the other types come back empty. */
    Object search(Req r) {
        String k = r.str("keyword") == null ? "" : r.str("keyword").toLowerCase();
        int type = r.intOr("type", 0);
        Predicate<String> hit = s -> s != null && s.toLowerCase().contains(k);
        List<Score> scores = type == 0 || type == SCORE ? where(db.scores, s -> hit.test(s.title)) : List.of();
        List<Video> videos = type == 0 || type == VIDEO ? where(db.videos, v -> hit.test(v.title)) : List.of();
        List<Member> members = type == 0 || type == 4 ? where(db.members, m -> hit.test(m.nickName)) : List.of();
        return map("audio", page(r, scores, s -> scoreView(r, s)), "video", page(r, videos, v -> videoView(r, v)),
                "member", page(r, members, m -> memberView(r, m)));
    }

    // ---- follows, thumbs, collections ----------------------------------------------------------

    Object addFollow(Req r) {
        Member m = me(r), target = db.member(r.id("memberId"));
        if (target == null) throw new Refused(400, "用户不存在");
        if (target == m) throw new Refused(400, "不能关注自己");
        if (!db.follows(m.memberId, target.memberId)) db.addFollow(m, target);
        return new Reply("关注成功", null);
    }

    Object cancelFollow(Req r) {
        Member m = me(r);
        int target = r.id("memberId");
        if (!db.follows.removeIf(f -> f.memberId == m.memberId && f.followMemberId == target))
            throw new Refused(400, "未关注该用户");
        return new Reply("已取消关注", null);
    }

    /** Whom the member (memberId, or the logged-in one) follows / who follows the member. */
    Object follows(Req r) { return followList(r, false); }

    Object fans(Req r) { return followList(r, true); }

    private Object followList(Req r, boolean fans) {
        int id = r.str("memberId") != null ? r.id("memberId") : me(r).memberId;
        List<Member> list = db.follows.stream().filter(f -> (fans ? f.followMemberId : f.memberId) == id)
                .map(f -> db.member(fans ? f.memberId : f.followMemberId)).filter(Objects::nonNull)
                .collect(Collectors.toList());
        return page(r, list, m -> memberView(r, m));
    }

    Object addThumb(Req r) {
        Member m = me(r);
        int type = type(r), id = r.id("resourceId");
        if (db.owner(type, id) == null) throw new Refused(400, "资源不存在");
        Thumb t = db.thumbOf(m.memberId, type, id);
        if (t == null) t = db.addThumb(m, type, id);
        return new Reply("点赞成功", map("thumbId", t.thumbId, "thumbCount", db.thumbCount(type, id)));
    }

    Object cancelThumb(Req r) {
        Member m = me(r);
        int id = r.id("thumbId");
        Thumb t = Store.find(db.thumbs, x -> x.thumbId == id && x.memberId == m.memberId);
        if (t == null) throw new Refused(400, "点赞记录不存在");
        db.thumbs.remove(t);
        return new Reply("已取消点赞", map("thumbCount", db.thumbCount(t.type, t.resourceId)));
    }

    Object addCollection(Req r) {
        Member m = me(r);
        int type = type(r), id = r.id("resourceId");
        if (db.owner(type, id) == null) throw new Refused(400, "资源不存在");
        Collect c = db.collectOf(m.memberId, type, id);
        if (c == null) c = db.addCollect(m, type, id);
        return new Reply("收藏成功", map("collectionId", c.collectionId, "collectCount", db.collectCount(type, id)));
    }

    Object cancelCollection(Req r) {
        Member m = me(r);
        int id = r.id("collectionId");
        Collect c = Store.find(db.collections, x -> x.collectionId == id && x.memberId == m.memberId);
        if (c == null) throw new Refused(400, "收藏记录不存在");
        db.collections.remove(c);
        return new Reply("已取消收藏", map("collectCount", db.collectCount(c.type, c.resourceId)));
    }

    /** The member's collections of one type, newest first; each item holds `video` or `audio`. */
    Object collections(Req r) {
        Member m = me(r);
        int type = type(r);
        List<Collect> list = where(db.collections, c -> c.memberId == m.memberId && c.type == type);
        list.sort(Comparator.comparing((Collect c) -> c.createTime).reversed());
        return page(r, list, c -> map("collectionId", c.collectionId, "type", c.type, "resourceId", c.resourceId,
                "createTime", c.createTime, "video", type == VIDEO ? resourceView(r, VIDEO, c.resourceId) : null,
                "audio", type == SCORE ? resourceView(r, SCORE, c.resourceId) : null));
    }

    // ---- comments ------------------------------------------------------------------------------

    /** Top comments of a resource, newest first, each with its thread (oldest first) as replyList. */
    Object commentList(Req r) {
        int type = type(r, "resourceType", Store.COMMENT_ON_VIDEO, Store.COMMENT_ON_SCORE), id = r.id("resourceId");
        List<Comment> tops = where(db.comments, c -> c.parentCommentId == 0 && c.resourceType == type && c.resourceId == id);
        tops.sort(Comparator.comparing((Comment c) -> c.createTime).thenComparing(c -> c.commentId).reversed());
        return page(r, tops, top -> {
            Map<String, Object> v = commentView(r, top);
            v.put("replyList", db.comments.stream().filter(c -> c.parentCommentId == top.commentId)
                    .map(c -> commentView(r, c)).collect(Collectors.toList()));
            return v;
        });
    }

    Object addComment(Req r) {
        Member m = me(r);
        int type = type(r, "resourceType", Store.COMMENT_ON_VIDEO, Store.COMMENT_ON_SCORE), id = r.id("resourceId");
        String content = r.need("content", "评论内容不能为空");
        if (db.owner(Store.typeOfComment(type), id) == null) throw new Refused(400, "资源不存在");
        return new Reply("评论成功", commentView(r, db.addComment(m, type, id, content, null)));
    }

    /** The reply joins the thread of the top comment (parentCommentId may name a reply). */
    Object replyComment(Req r) {
        Member m = me(r);
        Comment parent = db.comment(r.id("parentCommentId"));
        if (parent == null) throw new Refused(400, "评论不存在");
        String content = r.need("content", "评论内容不能为空");
        return new Reply("回复成功", commentView(r, db.addComment(m, parent.resourceType, parent.resourceId, content, parent)));
    }

    /** The app sends no token here: the comment (and its thread) goes by its id. */
    Object deleteComment(Req r) {
        int id = r.id("commentId");
        if (db.comment(id) == null) throw new Refused(400, "评论不存在");
        db.comments.removeIf(c -> c.commentId == id || c.parentCommentId == id);
        return new Reply("删除成功", null);
    }

    // ---- messages ------------------------------------------------------------------------------

    /** Thumbs by others on the member's own resources, newest first. */
    private List<Thumb> thumbsOn(Member m) {
        List<Thumb> l = where(db.thumbs, t -> t.memberId != m.memberId && db.owner(t.type, t.resourceId) == m);
        l.sort(Comparator.comparing((Thumb t) -> t.createTime).reversed());
        return l;
    }

    private List<Comment> commentsOn(Member m) {
        List<Comment> l = where(db.comments, c -> c.memberId != m.memberId
                && db.owner(Store.typeOfComment(c.resourceType), c.resourceId) == m);
        l.sort(Comparator.comparing((Comment c) -> c.createTime).reversed());
        return l;
    }

    Object unreadNumber(Req r) {
        Member m = me(r);
        return map("thumbsCount", Store.count(thumbsOn(m), t -> !t.read),
                "commentCount", Store.count(commentsOn(m), c -> !c.read), "replayCount", 0, "shareount", 0,
                "changeClassCount", 0, "noticeUnReadedCount", Store.count(db.notices, n -> !n.readBy.contains(m.memberId)));
    }

    Object thumbsOnMine(Req r) {
        return page(r, thumbsOn(me(r)), t -> {
            Member by = db.member(t.memberId);
            return map("thumbId", t.thumbId, "memberId", t.memberId, "memberName", name(t.memberId),
                    "memberAvatar", by == null ? "" : img(r, by.avatar), "resourceId", t.resourceId,
                    "resourceType", t.type, "url", resourceView(r, t.type, t.resourceId).get("pic"), "createTime", t.createTime,
                    "isReaded", t.read ? "Y" : "N");
        });
    }

    Object commentsOnMine(Req r) {
        return page(r, commentsOn(me(r)), c -> {
            Map<String, Object> v = commentView(r, c);
            v.remove("replyList");
            v.put("url", resourceView(r, Store.typeOfComment(c.resourceType), c.resourceId).get("pic"));
            v.put("isReaded", c.read ? "Y" : "N");
            return v;
        });
    }

    Object readAllThumbs(Req r) {
        thumbsOn(me(r)).forEach(t -> t.read = true);
        return null;
    }

    Object readAllComments(Req r) {
        commentsOn(me(r)).forEach(c -> c.read = true);
        return null;
    }

    /** The app sends no token here: the comment is marked read by its id. */
    Object readComment(Req r) {
        Comment c = db.comment(r.id("commentId"));
        if (c == null) throw new Refused(400, "评论不存在");
        c.read = true;
        return null;
    }

    /** Notices, newest first, with isReaded "Y"/"N" for the logged-in member ("N" for a visitor). */
    Object notices(Req r) {
        Member m = visitor(r);
        List<Notice> l = new ArrayList<>(db.notices);
        l.sort(Comparator.comparing((Notice n) -> n.createTime).reversed());
        return page(r, l, n -> map("noticeId", n.noticeId, "title", n.title, "content", n.content,
                "pic", img(r, n.pic), "createTime", n.createTime,
                "isReaded", m != null && n.readBy.contains(m.memberId) ? "Y" : "N"));
    }

    Object setNoticeRead(Req r) {
        Member m = me(r);
        int id = r.id("noticeId");
        Notice n = Store.find(db.notices, x -> x.noticeId == id);
        if (n == null) throw new Refused(400, "消息不存在");
        n.readBy.add(m.memberId);
        return null;
    }

    // ---- history -------------------------------------------------------------------------------

    /** The member's visits of one type, newest first: the resource's fields plus visitTime and
     * the resource again under `video` / `audio`. */
    Object history(Req r) {
        Member m = me(r);
        int type = type(r);
        List<Visit> l = where(db.visits, v -> v.memberId == m.memberId && v.type == type
                && resourceView(r, type, v.resourceId) != null);
        return page(r, l, v -> {
            Map<String, Object> res = resourceView(r, type, v.resourceId), item = new LinkedHashMap<>(res);
            item.putAll(map("type", type, "resourceId", v.resourceId, "visitTime", v.visitTime,
                    type == VIDEO ? "video" : "audio", res));
            return item;
        });
    }

    Object deleteAllHistory(Req r) {
        Member m = me(r);
        db.visits.removeIf(v -> v.memberId == m.memberId);
        return new Reply("已清空浏览历史", null);
    }
}
