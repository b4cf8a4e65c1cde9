/*
 * Backend stand-in: the media accounts (com.ixnevex.matrixnum, network/ApiService and Api2): feeds,
 * accounts and follows, contents (scans, forwards, reports), Q&A, lives, short videos, circles and
 * topics, micro posts and the region map. The member is the member_id the app sends.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.asInt;
import static backend.StubServer.mapOf;
import static backend.StubServer.page;

final class MatrixRoutes {

    private static final String API = "/fcmatrix/api/";
    private static final String CLIENT = "/fcmatrix/client/";
    private static final int PAGE = 10;

    private MatrixRoutes() {
    }

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/fcmatrix/appmatrix/getSetting", r -> reply(200, "", list("settings")));
        routes.put(API + "getHomeData", MatrixRoutes::homeData);
        routes.put(API + "getRecommendList", r -> accounts(r, m -> true));
        routes.put(API + "getFollowList", r -> {
            int member = member(r);
            boolean followed = r.intParam("status", 0) == 1;
            return accounts(r, m -> following(member, id(m)) == followed);
        });
        routes.put(API + "getFieldMatrix", r -> accounts(r, m -> asInt(m.get("field_id")) == r.intParam("field_id", -1)));
        routes.put(API + "getFieldList", r -> reply(200, "", mapOf("list", fields())));
        routes.put(API + "followMatrix", MatrixRoutes::follow);
        routes.put(API + "cancelFollowMatrix", MatrixRoutes::unfollow);
        routes.put(API + "getFollowData", MatrixRoutes::followData);
        routes.put(API + "getMatrixIntro", MatrixRoutes::intro);
        routes.put(API + "getContentList", MatrixRoutes::contentList);
        routes.put(API + "addContentScan", r -> count(r, "scan_num"));
        routes.put(API + "addContentForward", r -> count(r, "forward_num"));
        routes.put(API + "addComplaint", MatrixRoutes::complain);
        routes.put("/fcmatrix/appinfo/deleteContent", MatrixRoutes::deleteContent);
        routes.put("/fcmatrix/appmatrix/getStatus", r -> {
            Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
            return reply(200, matrix == null ? "媒体号不存在" : asInt(matrix.get("status")) == 1 ? "" : "媒体号审核中", null);
        });
        routes.put("/fcmatrix/appmatrix/updateLogo", r -> {
            Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
            if (matrix == null) {
                return reply(400, "媒体号不存在", null);
            }
            matrix.put("matrix_logo", r.param("matrix_logo"));
            return reply(200, "修改成功", null);
        });
        routes.put(CLIENT + "getFollows", r -> {
            List<Object> fans = new ArrayList<>();
            for (Map<String, Object> follow : list("follows")) {
                if (asInt(follow.get("matrix_id")) == r.intParam("matrix_id", 0)) {
                    Map<String, Object> member = memberById(asInt(follow.get("member_id")));
                    if (member != null) {
                        fans.add(mapOf("member_id", member.get("member_id"), "head_pic", member.get("head_pic"), "member_nickname", member.get("member_nickname")));
                    }
                }
            }
            return reply(200, "", page(fans, r.intParam("page", 1), PAGE));
        });
        routes.put(CLIENT + "getQaList", MatrixRoutes::questions);
        routes.put(CLIENT + "likeQa", MatrixRoutes::likeQuestion);
        routes.put("/fcmatrix/Appqa/answer", MatrixRoutes::answer);
        routes.put("/live/api/getMyList", r -> {
            List<Object> lives = new ArrayList<>();
            for (Map<String, Object> live : list("lives")) {
                if (asInt(live.get("matrix_id")) == r.intParam("matrix_id", 0)) {
                    Map<String, Object> item = new LinkedHashMap<>(live);
                    item.put("attchments", java.util.Collections.singletonList(mapOf("url", live.get("cover"))));
                    lives.add(item);
                }
            }
            return mapOf("code", 200, "data", page(lives, r.intParam("page", 1), PAGE));
        });
        routes.put("/live/api/deleteLive", r -> {
            boolean removed = list("lives").removeIf(live -> asInt(live.get("live_id")) == r.intParam("live_id", 0)
                    && asInt(live.get("matrix_id")) == r.intParam("matrix_id", 0));
            return removed ? reply(200, "删除成功", null) : reply(400, "直播不存在", null);
        });
        routes.put("/fcmatrix/area/matrixList", r -> {
            int code = r.intParam("code", 0);
            for (Map<String, Object> area : list("areas")) {
                if (asInt(area.get("code")) == code) {
                    List<Object> accounts = new ArrayList<>();
                    for (Map<String, Object> matrix : list("matrices")) {
                        if (asInt(matrix.get("area_code")) == code) {
                            accounts.add(matrixItem(matrix, 0));
                        }
                    }
                    return reply(200, "", mapOf("area", mapOf("name", area.get("name"), "desc", area.get("desc")), "matrix_list", accounts));
                }
            }
            return reply(200, "", mapOf("area", mapOf("name", "", "desc", "该地区暂无媒体号"), "matrix_list", new ArrayList<>()));
        });
        routes.put("/fcmatrix/appvideo/columnPage", MatrixRoutes::columnPage);
        routes.put("/fcmatrix/appmatrix/regCommunity", MatrixRoutes::registerCommunity);
        routes.put("/fcmatrix/appvideo/shortVideos", r -> reply(200, "", mapOf("list",
                page(videos(shorts(s -> true)), r.intParam("page", 1), r.intParam("per_page", PAGE)))));
        routes.put(CLIENT + "getShortVideoByMatrix", r -> reply(200, "",
                page(videos(shorts(s -> asInt(s.get("matrix_id")) == r.intParam("matrix_id", 0))), r.intParam("page", 1), PAGE)));
        routes.put(CLIENT + "getShortVideoList", MatrixRoutes::groupOrTopicShorts);
        routes.put(CLIENT + "followGroup", MatrixRoutes::followGroup);
        routes.put(CLIENT + "group", r -> reply(200, "", mapOf("list", page(list("groups"), r.intParam("page", 1), PAGE))));
        routes.put(CLIENT + "topic", r -> {
            List<Object> topics = new ArrayList<>();
            for (Map<String, Object> topic : list("topics")) {
                topics.add(mapOf("id", topic.get("id"), "name", topic.get("name"), "num", topicMembers(asInt(topic.get("id")))));
            }
            return reply(200, "", mapOf("list", page(topics, r.intParam("page", 1), PAGE)));
        });
        routes.put("/fcmatrix/appmicinfo/index", MatrixRoutes::micInfos);
        registerPosts(routes);
    }

    /** Posting (article, video, Q&A, live, short video, micro post), a micro post's page, coins and applications. */
    private static void registerPosts(Map<String, StubServer.Route> routes) {
        routes.put("/fcmatrix/appinfo/plateList", r -> reply(200, "", list("plateList")));
        routes.put(CLIENT + "getTypeList", r -> reply(200, "", list("media_types")));
        routes.put(CLIENT + "getPublishMenu", r -> reply(200, "", java.util.Arrays.asList("article", "video", "qa", "live")));
        routes.put(CLIENT + "addArticle", r -> addContent(r, 1, "title", "information_img"));
        routes.put(CLIENT + "addVideo", r -> addContent(r, 4, "title", "video_img"));
        routes.put(CLIENT + "addQa", r -> {
            Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
            if (member(r) <= 0) {
                return reply(401, "请先登录", null);
            }
            if (matrix == null || blank(r.param("question"))) {
                return reply(400, matrix == null ? "媒体号不存在" : "问题不能为空", null);
            }
            list("questions").add(0, new LinkedHashMap<>(mapOf("qa_id", nextId(), "matrix_id", id(matrix), "member_id", member(r),
                    "question", r.param("question"), "description", r.param("description"), "qa_img", r.param("img"), "answer", "",
                    "likes", new ArrayList<>(), "comment_num", 0, "forward_num", 0, "create_time", now())));
            return reply(200, "提问成功", null);
        });
        routes.put("/live/api/createQiniuLiveV2", r -> {
            Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
            if (matrix == null || blank(r.param("title"))) {
                return mapOf("ret", false, "msg", matrix == null ? "媒体号不存在" : "标题不能为空", "data", null);
            }
            int id = nextId();
            list("lives").add(0, new LinkedHashMap<>(mapOf("live_id", id, "matrix_id", id(matrix), "title", r.param("title"), "start_time", now(),
                    "view_count", 0, "live_status", 1, "cover", "/images/banner1.png", "h5_url", "http://api.host.example:39888/h5/live/" + id)));
            return mapOf("ret", true, "data", mapOf("id", id, "push_url", "rtmp://api.host.example/live/" + id));
        });
        routes.put(CLIENT + "addShortVideo", r -> {
            Map<String, Object> account = communityAccount(member(r));
            if (account == null) {
                return reply(400, "请先注册社区媒体号", null);
            }
            if (blank(r.param("video_src"))) {
                return reply(400, "视频不能为空", null);
            }
            list("shorts").add(0, new LinkedHashMap<>(mapOf("id", nextId(), "matrix_id", id(account), "member_id", member(r), "name", r.param("title"),
                    "video_img", r.param("video_img"), "video_src", r.param("video_src"), "video_width", "720", "video_height", "1280", "scan_num", 0,
                    "position", r.param("position"), "gid", r.intParam("gid", 0), "tid", r.intParam("tid", 0), "create_time", now())));
            return reply(200, "发布成功", null);
        });
        routes.put("/fcmatrix/appmicinfo/add", r -> {
            if (memberById(member(r)) == null) {
                return reply(401, "请先登录", null);
            }
            if (blank(r.param("content")) && blank(r.param("img"))) {
                return reply(400, "内容不能为空", null);
            }
            list("micinfos").add(new LinkedHashMap<>(mapOf("id", nextId(), "member_id", member(r), "content", r.param("content"),
                    "img", r.param("img") == null ? "" : r.param("img"), "gid", r.intParam("gid", 0), "tid", r.intParam("tid", 0), "position", r.param("position") == null ? "" : r.param("position"),
                    "scan_num", 0, "create_time", now(), "likes", new ArrayList<>(), "comments", new ArrayList<>())));
            return reply(200, "发布成功", null);
        });
        routes.put("/fcmatrix/appmicinfo/read", r -> {
            Map<String, Object> post = post(r.intParam("id", 0));
            return post == null ? reply(404, "内容不存在", null) : reply(200, "", micInfo(post, member(r)));
        });
        routes.put("/fcmatrix/appmicinfo/scan", r -> {
            Map<String, Object> post = post(r.intParam("id", 0));
            if (post != null) {
                post.put("scan_num", (long) asInt(post.get("scan_num")) + 1);
            }
            return reply(200, "", null);
        });
        routes.put("/fcmatrix/appmicinfo/commentList", r -> {
            Map<String, Object> post = post(r.intParam("id", 0));
            List<?> comments = post == null ? new ArrayList<>() : (List<?>) micInfo(post, member(r)).get("comments");
            return reply(200, "", mapOf("comment_num", comments.size(), "list", page(new ArrayList<>(comments), r.intParam("page", 1), PAGE)));
        });
        routes.put("/fcmatrix/appmicinfo/like", MatrixRoutes::likePost);
        routes.put("/fcmatrix/appmicinfo/comment", r -> {
            Map<String, Object> post = post(r.intParam("id", 0));
            if (memberById(member(r)) == null || post == null || blank(r.param("content"))) {
                return reply(400, post == null ? "内容不存在" : "评论内容不能为空", null);
            }
            postComments(post).add(new LinkedHashMap<>(mapOf("comment_id", nextId(), "member_id", member(r), "content", r.param("content").trim(),
                    "pid", r.intParam("pid", 0), "create_time", now())));
            return reply(200, "评论成功", null);
        });
        routes.put(CLIENT + "getCoinList", r -> reply(200, "", page(coins(r.intParam("matrix_id", 0), null, 0), r.intParam("page", 1), PAGE)));
        routes.put(CLIENT + "getIncomeList", r -> coinMonth(r, 1));
        routes.put(CLIENT + "getTixianList", r -> coinMonth(r, -1));
        routes.put(CLIENT + "addIdentity", r -> {
            String card = r.param("identity_card_number");
            if (member(r) <= 0) {
                return reply(401, "请先登录", null);
            }
            if (card == null || !card.matches("\\d{17}[\\dXx]")) {
                return reply(400, "身份证号码不正确", null);
            }
            list("identities").add(new LinkedHashMap<>(mapOf("member_id", member(r), "matrix_name", r.param("matrix_name"), "matrix_type", r.intParam("matrix_type", 0),
                    "field_id", r.intParam("field_id", 0), "identity_card_name", r.param("identity_card_name"), "identity_card_number", card, "status", "审核中")));
            return reply(200, "提交成功，请等待审核", null);
        });
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** The member's own (not community) account, or null. */
    private static Map<String, Object> ownAccount(int member) {
        for (Map<String, Object> matrix : list("matrices")) {
            if (member > 0 && asInt(matrix.get("member_id")) == member && asInt(matrix.getOrDefault("matrix_attr", 1L)) != 2) {
                return matrix;
            }
        }
        return null;
    }

    /** A posted article (type 1) or video (type 4) leads its account's list. */
    private static Object addContent(StubServer.Request r, int type, String titleKey, String imageKey) {
        Map<String, Object> account = ownAccount(member(r));
        if (account == null) {
            return reply(400, "您还没有媒体号", null);
        }
        if (blank(r.param(titleKey))) {
            return reply(400, "标题不能为空", null);
        }
        list("contents").add(0, new LinkedHashMap<>(mapOf("content_id", nextId(), "matrix_id", id(account), "type", type, "title", r.param(titleKey),
                "img", r.param(imageKey) == null ? "" : r.param(imageKey), "create_time", now(), "comment_num", 0, "share_num", 0, "forward_num", 0,
                "like_num", 0, "url", "", "plate_id", r.intParam("plate_id", 0))));
        return reply(200, "发布成功", null);
    }

    private static Map<String, Object> post(int id) {
        for (Map<String, Object> post : list("micinfos")) {
            if (asInt(post.get("id")) == id) {
                return post;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> postComments(Map<String, Object> post) {
        return (List<Map<String, Object>>) post.get("comments");
    }

    /** A like on a micro post counts once per member; liking again takes it back. */
    @SuppressWarnings("unchecked")
    private static Object likePost(StubServer.Request r) {
        long member = member(r);
        Map<String, Object> post = post(r.intParam("id", 0));
        if (member <= 0 || post == null) {
            return reply(400, member <= 0 ? "请先登录" : "内容不存在", null);
        }
        List<Object> likes = (List<Object>) post.get("likes");
        boolean liked = !likes.remove(member);
        if (liked) {
            likes.add(member);
        }
        return reply(200, liked ? "点赞成功" : "取消点赞", mapOf("is_like", liked ? 1 : 0));
    }

    /** An account's coin records of a month ("yyyy-MM", or all), income (sign 1) or withdrawals (-1), or both (0). */
    private static List<Object> coins(int matrixId, String month, int sign) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> coin : list("coins")) {
            double number = Double.parseDouble((String) coin.get("number"));
            if (asInt(coin.get("matrix_id")) == matrixId && (month == null || month.isEmpty() || ((String) coin.get("create_time")).startsWith(month))
                    && (sign == 0 || Math.signum(number) == sign)) {
                found.add(mapOf("type", coin.get("type"), "number", coin.get("number"), "create_time", coin.get("create_time")));
            }
        }
        return found;
    }

    private static Object coinMonth(StubServer.Request r, int sign) {
        Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
        return reply(200, "", mapOf("coin_number", matrix == null ? 0 : matrix.get("coin_number"),
                "list", page(coins(r.intParam("matrix_id", 0), r.param("create_time"), sign), r.intParam("page", 1), PAGE)));
    }

    // ---- state ----

    private static Map<String, Object> module() {
        return StubServer.module("matrix");
    }

    static List<Map<String, Object>> list(String name) {
        return StubServer.list(module(), name);
    }

    private static Object reply(int code, String message, Object data) {
        return mapOf("code", code, "message", message, "data", data);
    }

    private static int member(StubServer.Request r) {
        return r.intParam("member_id", 0);
    }

    private static int id(Map<String, Object> matrix) {
        return asInt(matrix.get("matrix_id"));
    }

    static int nextId() {
        int next = asInt(module().get("next_id"));
        module().put("next_id", (long) next + 1);
        return next;
    }

    static Map<String, Object> matrix(int matrixId) {
        for (Map<String, Object> matrix : list("matrices")) {
            if (id(matrix) == matrixId) {
                return matrix;
            }
        }
        return null;
    }

    static Map<String, Object> memberById(int memberId) {
        for (Map<String, Object> member : StubServer.list(StubServer.module("members"), "members")) {
            if (asInt(member.get("member_id")) == memberId) {
                return member;
            }
        }
        return null;
    }

    static boolean following(int member, int matrixId) {
        for (Map<String, Object> follow : list("follows")) {
            if (asInt(follow.get("member_id")) == member && asInt(follow.get("matrix_id")) == matrixId) {
                return true;
            }
        }
        return false;
    }

    private static int fans(int matrixId) {
        int count = 0;
        for (Map<String, Object> follow : list("follows")) {
            count += asInt(follow.get("matrix_id")) == matrixId ? 1 : 0;
        }
        return count;
    }

    private static int published(int matrixId) {
        int count = 0;
        for (Map<String, Object> content : list("contents")) {
            count += asInt(content.get("matrix_id")) == matrixId ? 1 : 0;
        }
        return count;
    }

    /** An account as a feed row (Matrixlist). */
    static Map<String, Object> matrixItem(Map<String, Object> matrix, int member) {
        return mapOf("matrix_id", matrix.get("matrix_id"), "matrix_name", matrix.get("matrix_name"), "matrix_logo", matrix.get("matrix_logo"),
                "identify", matrix.get("identify"), "identify_notes", matrix.get("identify_notes"), "scan_num", matrix.get("scan_num"),
                "like_num", matrix.get("like_num"), "publish_num", published(id(matrix)), "follow", following(member, id(matrix)) ? 1 : 0, "type", 30);
    }

    /** An account as a list entry (MatrixInfo). */
    private static Map<String, Object> matrixInfo(Map<String, Object> matrix, int member) {
        return mapOf("matrix_id", matrix.get("matrix_id"), "matrix_name", matrix.get("matrix_name"), "matrix_logo", matrix.get("matrix_logo"),
                "identify", matrix.get("identify"), "identify_notes", matrix.get("identify_notes"), "matrix_intro", matrix.get("matrix_intro"),
                "scan_num", matrix.get("scan_num"), "follow", following(member, id(matrix)) ? 1 : 0);
    }

    /** A content as a feed row (Matrixlist), with its account and whether the member follows it. */
    static Map<String, Object> contentItem(Map<String, Object> content, int member) {
        Map<String, Object> matrix = matrix(asInt(content.get("matrix_id")));
        Map<String, Object> item = matrixItem(matrix, member);
        item.putAll(mapOf("content_id", content.get("content_id"), "title", content.get("title"), "img", content.get("img"),
                "type", content.get("type"), "create_time", content.get("create_time"), "comment_num", content.get("comment_num"),
                "share_num", content.get("share_num"), "forward_num", content.get("forward_num"), "like_num", content.get("like_num"),
                "url", content.get("url"), "answer", content.get("answer")));
        return item;
    }

    private static List<Object> fields() {
        List<Object> fields = new ArrayList<>();
        for (Map<String, Object> field : list("fields")) {
            fields.add(mapOf("matrix_id", field.get("field_id"), "matrix_name", field.get("name"), "matrix_logo", field.get("logo")));
        }
        return fields;
    }

    private static List<Map<String, Object>> contentsOf(java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> content : list("contents")) {
            if (which.test(content)) {
                found.add(content);
            }
        }
        return found;
    }

    private static List<Object> items(List<Map<String, Object>> contents, int member) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> content : contents) {
            items.add(contentItem(content, member));
        }
        return items;
    }

    private static Map<String, Object> block(Map<String, Object> plate, List<?> entries) {
        return mapOf("plate_id", plate.get("plate_id"), "plate_name", plate.get("plate_name"),
                "template_conf", mapOf("style", plate.get("style")), "matrix_list", entries);
    }

    // ---- feeds and follows ----

    /** The recommend feed: page 1 has every plate, later pages only the next contents of the list plate. */
    private static Object homeData(StubServer.Request r) {
        int member = member(r);
        int page = r.intParam("page", 1);
        List<Object> blocks = new ArrayList<>();
        for (Map<String, Object> plate : list("plates")) {
            String style = (String) plate.get("style");
            if ("list".equals(style)) {
                List<Object> entries = page(items(contentsOf(c -> true), member), page, PAGE);
                if (!entries.isEmpty()) {
                    blocks.add(block(plate, entries));
                }
            } else if (page == 1) {
                if ("banner".equals(style)) {
                    blocks.add(block(plate, items(contentsOf(c -> Boolean.TRUE.equals(c.get("banner"))), member)));
                } else if ("field".equals(style)) {
                    blocks.add(block(plate, fields()));
                } else {
                    List<Object> accounts = new ArrayList<>();
                    for (Map<String, Object> matrix : list("matrices")) {
                        accounts.add(matrixItem(matrix, member));
                    }
                    blocks.add(block(plate, accounts));
                }
            }
        }
        return reply(200, "", blocks);
    }

    private static Object accounts(StubServer.Request r, java.util.function.Predicate<Map<String, Object>> which) {
        int member = member(r);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> matrix : list("matrices")) {
            if (which.test(matrix)) {
                found.add(matrixInfo(matrix, member));
            }
        }
        List<Object> entries = page(found, r.intParam("page", 1), PAGE);
        return reply(200, "", entries.isEmpty() ? mapOf("list", null) : mapOf("list", entries));
    }

    private static Object follow(StubServer.Request r) {
        int member = member(r);
        Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
        if (member <= 0) {
            return reply(401, "请先登录", null);
        }
        if (matrix == null) {
            return reply(404, "媒体号不存在", null);
        }
        if (following(member, id(matrix))) {
            return reply(400, "您已关注该媒体号", null);
        }
        list("follows").add(mapOf("member_id", member, "matrix_id", id(matrix)));
        // the answer takes the followed card's place: an account the member doesn't follow yet, if any
        for (Map<String, Object> other : list("matrices")) {
            if (!following(member, id(other))) {
                return reply(200, "关注成功", matrixItem(other, member));
            }
        }
        return reply(200, "关注成功", matrixItem(matrix, member));
    }

    private static Object unfollow(StubServer.Request r) {
        int member = member(r);
        int matrixId = r.intParam("matrix_id", 0);
        boolean removed = list("follows").removeIf(f -> asInt(f.get("member_id")) == member && asInt(f.get("matrix_id")) == matrixId);
        return removed ? reply(200, "成功", null) : reply(400, "您还未关注该媒体号", null);
    }

    /** The follow feed: the followed accounts, their contents, and accounts everyone reads. */
    private static Object followData(StubServer.Request r) {
        int member = member(r);
        int page = r.intParam("page", 1);
        List<Object> followed = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> matrix : list("matrices")) {
            (following(member, id(matrix)) ? followed : others).add(matrixItem(matrix, member));
        }
        List<Object> contents = page(items(contentsOf(c -> following(member, asInt(c.get("matrix_id")))), member), page, PAGE);
        List<Object> blocks = new ArrayList<>();
        if (page == 1) {
            blocks.add(mapOf("plate_id", 0, "plate_name", "我的关注", "template_conf", mapOf("style", "follow"), "matrix_list", followed));
        }
        if (!contents.isEmpty()) {
            blocks.add(mapOf("plate_id", 0, "plate_name", "", "template_conf", mapOf("style", "list"), "matrix_list", contents));
        }
        if (page == 1) {
            blocks.add(mapOf("plate_id", 0, "plate_name", "大家都在看", "template_conf", mapOf("style", "everyone"), "matrix_list", others));
        }
        return reply(200, "", blocks);
    }

    private static Object intro(StubServer.Request r) {
        int member = member(r);
        Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
        if (matrix == null) {
            return reply(404, "媒体号不存在", null);
        }
        List<Object> related = new ArrayList<>();
        for (Map<String, Object> other : list("matrices")) {
            if (other != matrix) {
                related.add(matrixItem(other, member));
            }
        }
        Map<String, Object> details = new LinkedHashMap<>(matrixInfo(matrix, member));
        details.putAll(mapOf("matrix_background", matrix.get("matrix_background"), "matrix_type", matrix.get("matrix_type"),
                "field_id", String.valueOf(matrix.get("field_id")), "follow_num", fans(id(matrix)), "publish_num", published(id(matrix)),
                "like_num", matrix.get("like_num"), "coin_number", matrix.get("coin_number"), "show_statistics", 1,
                "member_identify", member > 0 && asInt(matrix.get("member_id")) == member ? 1 : 0,
                "related_matrix", related, "type_list", matrix.get("type_list")));
        return reply(200, "", details);
    }

    private static Object contentList(StubServer.Request r) {
        int matrixId = r.intParam("matrix_id", 0);
        int type = r.intParam("type", 0);
        List<Object> entries = page(items(contentsOf(c -> asInt(c.get("matrix_id")) == matrixId && asInt(c.get("type")) == type), member(r)),
                r.intParam("page", 1), PAGE);
        return reply(200, "", mapOf("list", entries));
    }

    private static Object deleteContent(StubServer.Request r) {
        int matrixId = r.intParam("matrix_id", 0);
        int contentId = r.intParam("content_id", 0);
        boolean removed = r.intParam("type", 0) == 10
                ? list("shorts").removeIf(v -> asInt(v.get("id")) == contentId && asInt(v.get("matrix_id")) == matrixId)
                : r.intParam("type", 0) == 11
                ? list("questions").removeIf(q -> asInt(q.get("qa_id")) == contentId && asInt(q.get("matrix_id")) == matrixId)
                : list("contents").removeIf(c -> asInt(c.get("content_id")) == contentId && asInt(c.get("matrix_id")) == matrixId);
        return removed ? reply(200, "删除成功", null) : reply(400, "内容不存在", null);
    }

    /** A content by its type: a short video (10), a question (11), else an article, video or the like. */
    private static Map<String, Object> content(int type, int contentId) {
        String key = type == 10 ? "id" : type == 11 ? "qa_id" : "content_id";
        for (Map<String, Object> content : list(type == 10 ? "shorts" : type == 11 ? "questions" : "contents")) {
            if (asInt(content.get(key)) == contentId) {
                return content;
            }
        }
        return null;
    }

    /** A scan or a forward counts once more on its content. */
    private static Object count(StubServer.Request r, String field) {
        Map<String, Object> content = content(r.intParam("type", 0), r.intParam("content_id", 0));
        if (content == null) {
            return reply(404, "内容不存在", null);
        }
        content.put(field, (long) asInt(content.getOrDefault(field, 0L)) + 1);
        return reply(200, "成功", null);
    }

    /** A report is kept with its member, content and reason; one lacking any of them is refused. */
    private static Object complain(StubServer.Request r) {
        if (member(r) <= 0) {
            return reply(401, "请先登录", null);
        }
        if (r.intParam("content_id", 0) <= 0) {
            return reply(400, "举报内容不存在", null);
        }
        if (blank(r.param("content"))) {
            return reply(400, "请选择举报原因", null);
        }
        list("complaints").add(new LinkedHashMap<>(mapOf("member_id", member(r), "matrix_id", r.intParam("matrix_id", 0),
                "content_type", r.intParam("content_type", 0), "content_id", r.intParam("content_id", 0), "content", r.param("content").trim())));
        return reply(200, "举报成功", null);
    }

    // ---- Q&A ----

    private static Map<String, Object> question(int qaId) {
        for (Map<String, Object> question : list("questions")) {
            if (asInt(question.get("qa_id")) == qaId) {
                return question;
            }
        }
        return null;
    }

    private static Object questions(StubServer.Request r) {
        int member = member(r);
        Map<String, Object> matrix = matrix(r.intParam("matrix_id", 0));
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> question : list("questions")) {
            if (matrix != null && asInt(question.get("matrix_id")) == id(matrix)) {
                List<?> likes = (List<?>) question.get("likes");
                Map<String, Object> item = new LinkedHashMap<>(question);
                item.remove("likes");
                item.putAll(mapOf("matrix_name", matrix.get("matrix_name"), "matrix_logo", matrix.get("matrix_logo"),
                        "like_num", likes.size(), "is_like", likes.contains((long) member) ? 1 : 0,
                        "is_follow", following(member, id(matrix)) ? 1 : 0));
                found.add(item);
            }
        }
        return reply(200, "", page(found, r.intParam("page", 1), PAGE));
    }

    /** A like counts once per member: liking again takes it back. */
    @SuppressWarnings("unchecked")
    private static Object likeQuestion(StubServer.Request r) {
        long member = member(r);
        Map<String, Object> question = question(r.intParam("id", 0));
        if (member <= 0) {
            return reply(401, "请先登录", null);
        }
        if (question == null) {
            return reply(404, "问题不存在", null);
        }
        List<Object> likes = (List<Object>) question.get("likes");
        if (likes.remove(member)) {
            return reply(200, "取消点赞", null);
        }
        likes.add(member);
        return reply(200, "点赞成功", null);
    }

    private static Object answer(StubServer.Request r) {
        Map<String, Object> question = question(r.intParam("qa_id", 0));
        String content = r.param("content");
        if (question == null) {
            return reply(404, "问题不存在", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return reply(400, "回答内容不能为空", null);
        }
        question.put("answer", content.trim());
        return reply(200, "回答成功", null);
    }

    // ---- short videos, circles, topics, micro posts ----

    private static List<Map<String, Object>> shorts(java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> video : list("shorts")) {
            if (which.test(video)) {
                found.add(video);
            }
        }
        return found;
    }

    private static List<Object> videos(List<Map<String, Object>> shorts) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> video : shorts) {
            Map<String, Object> item = new LinkedHashMap<>(video);
            Map<String, Object> matrix = matrix(asInt(video.get("matrix_id")));
            item.put("matrix_img", matrix == null ? null : matrix.get("matrix_logo"));
            item.put("matrix_name", matrix == null ? null : matrix.get("matrix_name"));
            item.put("topic_id", video.get("tid"));
            item.put("topic_name", named("topics", asInt(video.get("tid"))));
            items.add(item);
        }
        return items;
    }

    static String named(String list, int id) {
        for (Map<String, Object> entry : list(list)) {
            if (asInt(entry.get("id")) == id) {
                return (String) entry.get("name");
            }
        }
        return null;
    }

    /** How many members take part in a topic: the posters of its videos and micro posts. */
    private static int topicMembers(int topicId) {
        java.util.Set<Object> members = new java.util.HashSet<>();
        for (Map<String, Object> video : list("shorts")) {
            if (asInt(video.get("tid")) == topicId) {
                members.add(video.get("matrix_id"));
            }
        }
        for (Map<String, Object> post : list("micinfos")) {
            if (asInt(post.get("tid")) == topicId) {
                members.add("m" + post.get("member_id"));
            }
        }
        return members.size();
    }

    private static Map<String, Object> group(int id) {
        for (Map<String, Object> group : list("groups")) {
            if (asInt(group.get("id")) == id) {
                return group;
            }
        }
        return null;
    }

    /** A circle's (class 1) or a topic's (class 2) videos: type 1 all, 2 newest first, 3 most watched first. */
    private static Object groupOrTopicShorts(StubServer.Request r) {
        int cls = r.intParam("class", 1);
        int id = r.intParam("id", 0);
        int member = member(r);
        List<Map<String, Object>> found = shorts(v -> asInt(v.get(cls == 1 ? "gid" : "tid")) == id);
        int type = r.intParam("type", 1);
        if (type == 2) {
            found.sort(Comparator.comparing((Map<String, Object> v) -> (String) v.get("create_time")).reversed());
        } else if (type == 3) {
            found.sort(Comparator.comparing((Map<String, Object> v) -> asInt(v.get("scan_num"))).reversed());
        }
        Map<String, Object> group = group(id);
        int isFollow = cls == 1 && group != null && ((List<?>) group.get("followers")).contains((long) member) ? 1 : 0;
        int joined = cls == 1 ? (group == null ? 0 : ((List<?>) group.get("followers")).size()) : topicMembers(id);
        return reply(200, "", mapOf("is_follow", isFollow, "join_num", joined, "list", page(videos(found), r.intParam("page", 1), PAGE)));
    }

    /** Following a circle a second time leaves it. */
    @SuppressWarnings("unchecked")
    private static Object followGroup(StubServer.Request r) {
        long member = member(r);
        Map<String, Object> group = group(r.intParam("gid", 0));
        if (member <= 0) {
            return reply(401, "请先登录", null);
        }
        if (group == null) {
            return reply(404, "圈子不存在", null);
        }
        List<Object> followers = (List<Object>) group.get("followers");
        if (!followers.remove(member)) {
            followers.add(member);
        }
        return reply(200, "成功", null);
    }

    /** The member's community account (matrix_attr 2), or null. */
    static Map<String, Object> communityAccount(int member) {
        for (Map<String, Object> matrix : list("matrices")) {
            if (member > 0 && asInt(matrix.get("member_id")) == member && asInt(matrix.getOrDefault("matrix_attr", 1L)) == 2) {
                return matrix;
            }
        }
        return null;
    }

    private static Object columnPage(StubServer.Request r) {
        Map<String, Object> account = communityAccount(member(r));
        List<Object> groups = new ArrayList<>(list("groups"));
        return reply(200, "", mapOf("matrix_id", account == null ? 0 : account.get("matrix_id"), "matrix_attr", account == null ? 0 : 2,
                "column", java.util.Arrays.asList(mapOf("title", "短视频", "type", 10), mapOf("title", "微图文", "type", 12)),
                "group", groups, "topic", list("topics")));
    }

    private static Object registerCommunity(StubServer.Request r) {
        int member = member(r);
        Map<String, Object> person = memberById(member);
        if (person == null) {
            return reply(401, "请先登录", null);
        }
        Map<String, Object> account = communityAccount(member);
        if (account == null) {
            account = new LinkedHashMap<>(mapOf("matrix_id", nextId(), "matrix_name", person.get("member_nickname"), "matrix_logo", person.get("head_pic"),
                    "matrix_background", null, "matrix_intro", "", "matrix_type", "3", "field_id", 0, "area_code", 0, "member_id", member,
                    "identify", 0, "identify_notes", "", "scan_num", 0, "like_num", 0, "coin_number", 0, "status", 1, "matrix_attr", 2,
                    "type_list", java.util.Arrays.asList(mapOf("fuc_id", 10, "fuc_name", "短视频"), mapOf("fuc_id", 12, "fuc_name", "社区"))));
            list("matrices").add(account);
        }
        return reply(200, "注册成功", mapOf("matrix_id", String.valueOf(account.get("matrix_id"))));
    }

    /** A micro post as the lists show it: its poster, topic, likes and comments. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> micInfo(Map<String, Object> post, int member) {
        Map<String, Object> poster = memberById(asInt(post.get("member_id")));
        List<Object> likes = (List<Object>) post.get("likes");
        List<Object> likeUsers = new ArrayList<>();
        for (Object id : likes) {
            Map<String, Object> liker = memberById(asInt(id));
            likeUsers.add(mapOf("member_id", id, "head_pic", liker == null ? null : liker.get("head_pic")));
        }
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> comment : (List<Map<String, Object>>) post.get("comments")) {
            Map<String, Object> author = memberById(asInt(comment.get("member_id")));
            String object = null;
            for (Map<String, Object> other : (List<Map<String, Object>>) post.get("comments")) {
                if (asInt(other.get("comment_id")) == asInt(comment.get("pid")) && asInt(comment.get("pid")) != 0) {
                    Map<String, Object> repliedTo = memberById(asInt(other.get("member_id")));
                    object = repliedTo == null ? null : (String) repliedTo.get("member_nickname");
                }
            }
            comments.add(mapOf("comment_id", comment.get("comment_id"), "member_id", comment.get("member_id"),
                    "member_name", author == null ? null : author.get("member_nickname"), "head_pic", author == null ? null : author.get("head_pic"),
                    "object_name", object, "content", comment.get("content"), "create_time", comment.get("create_time")));
        }
        Map<String, Object> item = new LinkedHashMap<>(post);
        item.remove("likes");
        item.remove("comments");
        item.putAll(mapOf("member_name", poster == null ? null : poster.get("member_nickname"), "head_pic", poster == null ? null : poster.get("head_pic"),
                "topic_id", post.get("tid"), "topic_name", named("topics", asInt(post.get("tid"))),
                "is_like", likes.contains((long) member) ? 1 : 0, "like_num", likes.size(), "like_users", likeUsers, "comments", comments));
        return item;
    }

    /** Micro posts of a circle (class 1) or topic (class 2), of an account (matrix_id; 0: all), or all. */
    private static Object micInfos(StubServer.Request r) {
        int member = member(r);
        int cls = r.intParam("class", 0);
        int id = r.intParam("id", 0);
        Map<String, Object> matrix = r.param("matrix_id") == null ? null : matrix(r.intParam("matrix_id", 0));
        List<Object> found = new ArrayList<>();
        List<Map<String, Object>> posts = new ArrayList<>(list("micinfos"));
        posts.sort(Comparator.comparing((Map<String, Object> p) -> (String) p.get("create_time")).reversed());
        for (Map<String, Object> post : posts) {
            boolean shown = r.param("matrix_id") != null && r.intParam("matrix_id", 0) != 0
                    ? matrix != null && asInt(post.get("member_id")) == asInt(matrix.get("member_id"))
                    : cls == 0 || asInt(post.get(cls == 1 ? "gid" : "tid")) == id;
            if (shown) {
                found.add(micInfo(post, member));
            }
        }
        return reply(200, "", mapOf("list", page(found, r.intParam("page", 1), PAGE)));
    }
}
