package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * The stand-in's whole state: the lists of seed.json (loaded as is by Gson), changed in memory by
 * the endpoints, plus the run-time tables (login tokens, verification codes). Not thread-safe:
 * ApiServer serves one request at a time on it.
 */
final class Store {
    /** Resource types of thumbs, collections, history and search. */
    static final int SCORE = 2, VIDEO = 3;
    /** Resource types of comments. */
    static final int COMMENT_ON_VIDEO = 0, COMMENT_ON_SCORE = 1;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Member {
        int memberId, vipGrade, isPartner;
        String phone, password, nickName, avatar, signs, sex, createTime;
    }
    static final class Category { int categoryId; String name, icon, categoryDescription; }
    static final class Video {
        int videoId, categoryId, createdMemberId, numberRead;
        String title, content, pic, file, createTime;
    }
    static final class Score {
        int audioId, categoryId, createdMemberId, videoId, numberRead, downloadCount, shareCount;
        double fee, memberFee;
        String title, content, pic, createTime;
        List<String> spectrum = new ArrayList<>();
    }
    /** parentCommentId 0 = a top comment; a reply holds its thread's top comment id there. */
    static final class Comment {
        int commentId, resourceId, resourceType, memberId, parentCommentId, replyToCommentId;
        String content, createTime;
        boolean read;
    }
    static final class Thumb { int thumbId, memberId, resourceId, type; String createTime; boolean read; }
    static final class Collect { int collectionId, memberId, resourceId, type; String createTime; }
    /** memberId follows followMemberId. */
    static final class Follow { int memberId, followMemberId; String createTime; }
    static final class Visit { int memberId, type, resourceId; String visitTime; }
    static final class Notice {
        int noticeId;
        String title, content, pic, createTime;
        Set<Integer> readBy = new HashSet<>();
    }
    static final class Banner { int adId; String title, pic, page, text; }
    static final class Vip { int vipId; String name; double price; int days; }
    static final class AppInfo { int adConfigVersion, versionCode; String versionName, description; }
    static final class Contact { String logo, name, address, servicePhone, wechatNumber, qqNumber; }
    static final class Help { int helpId; String title, content; }

    List<Member> members = new ArrayList<>();
    List<Category> videoCategories = new ArrayList<>(), scoreCategories = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Score> scores = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Thumb> thumbs = new ArrayList<>();
    List<Collect> collections = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Visit> visits = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Vip> vipPlans = new ArrayList<>();
    List<Help> help = new ArrayList<>();
    AppInfo appInfo = new AppInfo();
    Contact contact = new Contact();

    /** Login token → memberId. */
    transient Map<String, Integer> tokens = new HashMap<>();
    /** Phone → the last verification code made for it (used up by a successful check). */
    transient Map<String, String> codes = new HashMap<>();
    transient int orders;

    static Store load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> int count(List<T> list, Predicate<T> p) {
        return (int) list.stream().filter(p).count();
    }

    static <T> int nextId(List<T> list, ToIntFunction<T> id) {
        return list.stream().mapToInt(id).max().orElse(0) + 1;
    }

    Member member(int id) { return find(members, m -> m.memberId == id); }
    Member memberByPhone(String phone) { return find(members, m -> m.phone.equals(phone)); }
    Video video(int id) { return find(videos, v -> v.videoId == id); }
    Score score(int id) { return find(scores, s -> s.audioId == id); }
    Comment comment(int id) { return find(comments, c -> c.commentId == id); }
    /** The score linked to a video (the link is held on the score side only). */
    Score scoreOfVideo(int videoId) { return videoId == 0 ? null : find(scores, s -> s.videoId == videoId); }

    /** Comment resource type (0 video / 1 score) → resource type (3 / 2). */
    static int typeOfComment(int resourceType) { return resourceType == COMMENT_ON_VIDEO ? VIDEO : SCORE; }

    /** Creator of a resource of type 3 / 2, or null when there is no such resource. */
    Member owner(int type, int id) {
        if (type == VIDEO) { Video v = video(id); return v == null ? null : member(v.createdMemberId); }
        if (type == SCORE) { Score s = score(id); return s == null ? null : member(s.createdMemberId); }
        return null;
    }

    int thumbCount(int type, int id) { return count(thumbs, t -> t.type == type && t.resourceId == id); }
    int collectCount(int type, int id) { return count(collections, c -> c.type == type && c.resourceId == id); }
    int commentCount(int type, int id) {
        return count(comments, c -> typeOfComment(c.resourceType) == type && c.resourceId == id);
    }
    Thumb thumbOf(int memberId, int type, int id) {
        return find(thumbs, t -> t.memberId == memberId && t.type == type && t.resourceId == id);
    }
    Collect collectOf(int memberId, int type, int id) {
        return find(collections, c -> c.memberId == memberId && c.type == type && c.resourceId == id);
    }
    boolean follows(int memberId, int followMemberId) {
        return find(follows, f -> f.memberId == memberId && f.followMemberId == followMemberId) != null;
    }

    Member addMember(String phone, String password) {
        Member m = new Member();
        m.memberId = nextId(members, x -> x.memberId);
        m.phone = phone; m.password = password;
        m.nickName = "用户" + phone.substring(phone.length() - 4);
        m.avatar = "avatar" + m.memberId + ".png"; m.signs = ""; m.sex = "N"; m.createTime = now();
        members.add(m);
        return m;
    }

    /** A thumb is read at once when the thumbed resource is the member's own. */
    Thumb addThumb(Member by, int type, int id) {
        Thumb t = new Thumb();
        t.thumbId = nextId(thumbs, x -> x.thumbId);
        t.memberId = by.memberId; t.type = type; t.resourceId = id;
        t.read = owner(type, id) == by; t.createTime = now();
        thumbs.add(t);
        return t;
    }

    Collect addCollect(Member by, int type, int id) {
        Collect c = new Collect();
        c.collectionId = nextId(collections, x -> x.collectionId);
        c.memberId = by.memberId; c.type = type; c.resourceId = id; c.createTime = now();
        collections.add(c);
        return c;
    }

    void addFollow(Member by, Member target) {
        Follow f = new Follow();
        f.memberId = by.memberId; f.followMemberId = target.memberId; f.createTime = now();
        follows.add(f);
    }

    /** A comment (a reply when parent is not null) is read at once when it is on the member's own resource. */
    Comment addComment(Member by, int resourceType, int resourceId, String content, Comment parent) {
        Comment c = new Comment();
        c.commentId = nextId(comments, x -> x.commentId);
        c.memberId = by.memberId; c.resourceType = resourceType; c.resourceId = resourceId; c.content = content;
        if (parent != null) {
            c.parentCommentId = parent.parentCommentId == 0 ? parent.commentId : parent.parentCommentId;
            c.replyToCommentId = parent.commentId;
        }
        c.read = owner(typeOfComment(resourceType), resourceId) == by; c.createTime = now();
        comments.add(c);
        return c;
    }

    /** A visit goes to the front of the member's history, one entry per resource. */
    void visit(int memberId, int type, int id) {
        visits.removeIf(v -> v.memberId == memberId && v.type == type && v.resourceId == id);
        Visit v = new Visit();
        v.memberId = memberId; v.type = type; v.resourceId = id; v.visitTime = now();
        visits.add(0, v);
    }
}
