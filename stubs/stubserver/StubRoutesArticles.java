// Stand-in for the app's back end: articles, their comments and replies, and search.
package stubserver;

import static stubserver.StubServer.row;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Articles as the app reads them: the list rows keep tp_text as the JSON the app posts
 * ([{"type":1,"text":..},{"type":2,"img":..},{"type":3,"video":..}]); the detail hands it back as
 * blocks with the reader's praise, collect and follow state. Comments, replies, praises, collects
 * and follows are kept per user.
 */
final class StubRoutesArticles {
    private StubRoutesArticles() {
    }

    private static final Gson GSON = new Gson();

    static void register(StubServer s) {
        // The seeded articles' blocks name their text "text", as the app posts and reads it.
        for (Map<String, Object> a : s.table("article")) {
            a.put("tp_text", String.valueOf(a.get("tp_text")).replace("\"content\"", "\"text\""));
        }
        s.table("searchRecom").add(row("sr_name", "液压"));
        s.table("searchRecom").add(row("sr_name", "挖掘机"));
        details(s);
        comments(s);
        reactions(s);
        release(s);
        search(s);
    }

    private static Map<String, Object> article(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> a = s.find("article", r -> c.param("tp_id").equals(String.valueOf(r.get("tp_id"))));
        if (a == null) {
            throw new StubServer.Fail("文章不存在");
        }
        return a;
    }

    private static boolean has(StubServer s, String table, Object... keyValues) {
        Map<String, Object> want = row(keyValues);
        return s.find(table, r -> want.entrySet().stream().allMatch(e -> String.valueOf(e.getValue()).equals(String.valueOf(r.get(e.getKey()))))) != null;
    }

    private static void details(StubServer s) {
        s.route("/Tpapers/details", c -> {
            Map<String, Object> a = article(s, c);
            a.put("tp_browse", ((Number) a.get("tp_browse")).intValue() + 1);
            Map<String, Object> d = new java.util.LinkedHashMap<>(a);
            Object tpId = a.get("tp_id");
            String uid = c.param("u_id");
            Map<String, Object> praise = s.find("tpPraise", r -> tpId.equals(r.get("tp_id")) && uid.equals(String.valueOf(r.get("u_id"))));
            d.put("tp_text", GSON.fromJson(String.valueOf(a.get("tp_text")), new TypeToken<List<Map<String, Object>>>() { }.getType()));
            d.put("is_praise", praise == null ? 0 : praise.get("type"));
            d.put("praiseNum1", s.select("tpPraise", r -> tpId.equals(r.get("tp_id")) && Integer.valueOf(1).equals(r.get("type"))).size());
            d.put("praiseNum2", s.select("tpPraise", r -> tpId.equals(r.get("tp_id")) && Integer.valueOf(2).equals(r.get("type"))).size());
            d.put("is_collect", has(s, "tpCollect", "tp_id", tpId, "u_id", uid) ? 1 : 0);
            d.put("attention", has(s, "atte", "to_uid", a.get("u_id"), "u_id", uid) ? 1 : 0);
            d.put("rewardNum", s.select("reward", r -> Integer.valueOf(3).equals(r.get("re_type")) && c.param("tp_id").equals(String.valueOf(r.get("re_rel")))
                    && Integer.valueOf(1).equals(r.get("paid"))).size());
            return d;
        });
        s.route("/Tpapers/detailsRecom", c -> {
            Map<String, Object> a = article(s, c);
            List<Map<String, Object>> others = s.select("article", r -> !a.get("tp_id").equals(r.get("tp_id")));
            return others.subList(0, Math.min(3, others.size()));
        });
        s.route("/Tpapers/shareCallback", c -> null);
    }

    private static void comments(StubServer s) {
        s.route("/Tpapers/commentList", c -> c.paged(s.select("tpComment", r -> c.param("tp_id").equals(String.valueOf(r.get("tp_id"))))
                .stream().map(r -> withPraise(s, r, c.param("u_id"))).collect(java.util.stream.Collectors.toList())));
        s.route("/Tpapers/addComment", c -> {
            Map<String, Object> u = c.user();
            article(s, c);
            if (c.param("tc_text").trim().isEmpty()) {
                throw new StubServer.Fail("评论内容不能为空");
            }
            Map<String, Object> tc = s.insert("tpComment", "tc_id", s.nextId("tpComment"), "tp_id", c.intParam("tp_id"), "tc_text", c.param("tc_text"),
                    "tc_time", "2026-12-17 10:00", "tc_replynum", 0, "u_id", u.get("u_id"), "u_name", u.get("u_name"),
                    "u_img", u.get("u_img"), "u_role", u.get("u_role"), "u_lev", u.get("u_lev"));
            return row("tc_id", tc.get("tc_id"), "tc_time", tc.get("tc_time"));
        });
        // type 1 praises a comment or reply, 2 takes the praise back.
        s.route("/Tpapers/commentPraise", c -> {
            Object uid = c.user().get("u_id");
            s.table("tcPraise").removeIf(r -> c.param("tc_id").equals(String.valueOf(r.get("tc_id"))) && uid.equals(r.get("u_id")));
            if (c.intParam("type") == 1) {
                s.insert("tcPraise", "tc_id", c.intParam("tc_id"), "u_id", uid);
            }
            return null;
        });
        s.route("/Tpapers/replyList", c -> c.paged(s.select("tpReply", r -> c.param("tc_id").equals(String.valueOf(r.get("tc_p1_id"))))
                .stream().map(r -> withPraise(s, r, c.param("u_id"))).collect(java.util.stream.Collectors.toList())));
        // type 1 replies to the comment, otherwise to another reply (to_uid, tc_id1).
        s.route("/Tpapers/commentReply", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> tc = s.find("tpComment", r -> c.param("tc_id").equals(String.valueOf(r.get("tc_id"))));
            if (tc == null || c.param("reply_contents").trim().isEmpty()) {
                throw new StubServer.Fail("评论内容不能为空");
            }
            Map<String, Object> to = c.intParam("type") == 1 ? tc : s.find("user", r -> c.param("to_uid").equals(String.valueOf(r.get("u_id"))));
            Map<String, Object> toReply = s.find("tpReply", r -> c.param("tc_id1").equals(String.valueOf(r.get("tc_id"))));
            tc.put("tc_replynum", ((Number) tc.get("tc_replynum")).intValue() + 1);
            s.insert("tpReply", "tc_id", s.nextId("tpComment"), "tc_p1_id", tc.get("tc_id"), "tc_p2_id", c.intParam("tc_id1"), "tc_type", c.intParam("type"),
                    "tc_replynum", 0, "u_id", u.get("u_id"), "u_name", u.get("u_name"), "u_img", u.get("u_img"), "u_role", u.get("u_role"),
                    "u_lev", u.get("u_lev"), "to_uid", to == null ? 0 : to.get("u_id"), "to_name", to == null ? "" : to.get("u_name"),
                    "to_img", to == null ? "" : to.get("u_img"), "to_u_role", to == null ? 0 : to.get("u_role"), "to_u_lev", to == null ? 0 : to.get("u_lev"),
                    "tc_reply_time", "2026-12-17 10:00", "tc_reply_content", c.param("reply_contents"),
                    "tc_tocontent", toReply == null ? tc.get("tc_text") : toReply.get("tc_reply_content"));
            return null;
        });
    }

    private static Map<String, Object> withPraise(StubServer s, Map<String, Object> r, String uid) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        out.put("tc_pnum", s.select("tcPraise", p -> r.get("tc_id").equals(p.get("tc_id"))).size());
        out.put("is_praise", has(s, "tcPraise", "tc_id", r.get("tc_id"), "u_id", uid) ? 1 : 0);
        return out;
    }

    /** Likes (1) and dislikes (2) of an article, collects (type 1 on, 2 off) and follows of a user (1 on, 2 off). */
    private static void reactions(StubServer s) {
        s.route("/Tpapers/praise", c -> {
            Object uid = c.user().get("u_id");
            Object tpId = article(s, c).get("tp_id");
            s.table("tpPraise").removeIf(r -> tpId.equals(r.get("tp_id")) && uid.equals(r.get("u_id")));
            return s.insert("tpPraise", "tp_id", tpId, "u_id", uid, "type", c.intParam("type"));
        });
        s.route("/Tpapers/unPraise", c -> {
            Object uid = c.user().get("u_id");
            Object tpId = article(s, c).get("tp_id");
            s.table("tpPraise").removeIf(r -> tpId.equals(r.get("tp_id")) && uid.equals(r.get("u_id")));
            return null;
        });
        s.route("/Tpapers/collect", c -> {
            Object uid = c.user().get("u_id");
            Object tpId = article(s, c).get("tp_id");
            s.table("tpCollect").removeIf(r -> tpId.equals(r.get("tp_id")) && uid.equals(r.get("u_id")));
            if (c.intParam("type") == 1) {
                s.insert("tpCollect", "tp_id", tpId, "u_id", uid);
            }
            return null;
        });
    }

    private static void release(StubServer s) {
        s.route("/Homepage/releasePapers", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> content = content(c);
            int id = s.nextId("article") + 100;
            Map<String, Object> a = s.insert("article", "tp_id", id, "tp_title", c.param("tp_title"), "tp_surface", "", "surface", "",
                    "tp_browse", 0, "tp_time", "2026-12-17", "tp_video_num", 0, "tp_img_num", 0,
                    "tp_status", 1, "tp_source", u.get("u_name"), "l_id", 0, "u_id", u.get("u_id"), "u_name", u.get("u_name"),
                    "u_img", u.get("u_img"), "u_role", u.get("u_role"), "u_lev", u.get("u_lev"), "ct_id", 0,
                    "pos_data", new ArrayList<>(), "tp_text", c.param("tp_text"));
            a.putAll(content);
            return a;
        });
        s.route("/Tpapers/editTpapers", c -> {
            Map<String, Object> a = article(s, c);
            if (!String.valueOf(c.user().get("u_id")).equals(String.valueOf(a.get("u_id")))) {
                throw new StubServer.Fail("只能修改自己发布的文章");
            }
            a.putAll(content(c));
            a.put("tp_title", c.param("tp_title"));
            a.put("tp_text", c.param("tp_text"));
            return null;
        });
    }

    /** The cover, video and image counts of the posted title and blocks (tp_text). */
    private static Map<String, Object> content(StubServer.Call c) throws StubServer.Fail {
        List<Map<String, Object>> blocks;
        try {
            blocks = GSON.fromJson(c.param("tp_text"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            blocks = null;
        }
        if (c.param("tp_title").trim().isEmpty() || blocks == null || blocks.isEmpty()) {
            throw new StubServer.Fail("请输入标题和文章内容");
        }
        List<String> imgs = new ArrayList<>();
        String video = "";
        for (Map<String, Object> b : blocks) {
            if (b.get("img") != null) {
                imgs.add(String.valueOf(b.get("img")));
            } else if (b.get("video") != null && video.isEmpty()) {
                video = String.valueOf(b.get("video"));
            }
        }
        String surface = video.isEmpty() ? String.join(",", imgs.subList(0, Math.min(3, imgs.size()))) : video;
        // tp_surface names cover images only; a video article's rows find its video in surface.
        return row("tp_surface", video.isEmpty() ? surface : "", "surface", surface, "tp_video_num", video.isEmpty() ? 0 : 1, "tp_img_num", imgs.size());
    }

    /** Search: the suggested words, and the answered questions, articles, parts and machines whose text holds the keyword. */
    private static void search(StubServer s) {
        s.route("/Homepage/searchRecomList", c -> s.table("searchRecom"));
        s.route("/Homepage/search", c -> {
            String k = c.param("keyword");
            return row("problem", s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status")) && String.valueOf(r.get("pm_u_comment")).contains(k))
                            .stream().map(r -> StubRoutesMachines.answered(s, r)).collect(java.util.stream.Collectors.toList()),
                    "tpapers", s.select("article", r -> String.valueOf(r.get("tp_title")).contains(k)),
                    "parts", s.select("goods", r -> String.valueOf(r.get("p_name")).contains(k)),
                    "equipment", machine(s, c, "equipment", "collectEquipment", "e_id"),
                    "eq_lease", machine(s, c, "lease", "collectLease", "el_id"));
        });
    }

    /** The first machine of a table whose model, brand or type holds the keyword (the search shows one of each). */
    private static Map<String, Object> machine(StubServer s, StubServer.Call c, String table, String collectTable, String idKey) {
        for (Map<String, Object> r : s.select(table, x -> true)) {
            Map<String, Object> named = StubRoutesMachines.named(s, c, r, collectTable, idKey);
            if ((named.get("e_model") + " " + named.get("b_name") + " " + named.get("et_name")).contains(c.param("keyword"))) {
                return named;
            }
        }
        return null;
    }
}
