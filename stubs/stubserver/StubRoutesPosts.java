// Stand-in for the app's back end: a user's own posts (questions, machines, rentals, articles), engineers
// answering questions, profiles' lists, collections and the engineer application.
package stubserver;

import static stubserver.StubServer.row;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class StubRoutesPosts {
    private StubRoutesPosts() {
    }

    static void register(StubServer s) {
        myQuestions(s);
        answering(s);
        myMachines(s);
        myArticles(s);
        profiles(s);
        collections(s);
        s.route("/Selfsetting/engineerApprove", c -> {
            Map<String, Object> u = c.user();
            for (String key : new String[]{"ue_name", "ue_card", "ue_company", "ue_frontphoto", "ue_backphoto", "ue_handphoto"}) {
                if (c.param(key).trim().isEmpty()) {
                    throw new StubServer.Fail("请完善认证资料");
                }
            }
            s.table("engineerApply").removeIf(r -> u.get("u_id").equals(r.get("u_id")));
            Map<String, Object> apply = s.insert("engineerApply", "ue_id", s.nextId("engineerApply"), "u_id", u.get("u_id"),
                    "ue_status", 1, "ue_addtime", now());
            for (String key : c.params.keySet()) {
                if (key.startsWith("ue_") || key.equals("r_id") || key.equals("city_id") || key.equals("et_id") || key.equals("b_id")) {
                    apply.put(key, c.param(key));
                }
            }
            return null;
        });
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static List<Map<String, Object>> map(List<Map<String, Object>> rows, Function<Map<String, Object>, Map<String, Object>> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    /** The rows of a table whose key is among the sent comma list, all the user's own; they are removed. */
    private static void deleteOwn(StubServer s, StubServer.Call c, String table, String key) throws StubServer.Fail {
        Object uid = c.user().get("u_id");
        List<String> ids = Arrays.asList(c.param(key).split(","));
        List<Map<String, Object>> rows = s.select(table, r -> ids.contains(String.valueOf(r.get(key))));
        if (rows.isEmpty() || rows.stream().anyMatch(r -> !uid.equals(r.get("u_id")))) {
            throw new StubServer.Fail("只能删除自己发布的内容");
        }
        synchronized (s) {
            s.table(table).removeAll(rows);
        }
    }

    private static Map<String, Object> own(StubServer s, StubServer.Call c, String table, String key) throws StubServer.Fail {
        Object uid = c.user().get("u_id");
        Map<String, Object> r = s.find(table, x -> c.param(key).equals(String.valueOf(x.get(key))));
        if (r == null || !uid.equals(r.get("u_id"))) {
            throw new StubServer.Fail("只能修改自己发布的内容");
        }
        return r;
    }

    /** A question as the lists read it: its answerer (to_uid…, e_u_id, ue_name), read mark and time. */
    private static Map<String, Object> question(StubServer s, StubServer.Call c, Map<String, Object> r) {
        Map<String, Object> out = StubRoutesMachines.issue(s, c, r);
        out.put("e_u_id", out.get("to_uid"));
        out.put("ue_name", out.get("to_uname"));
        out.put("ue_img", out.get("to_uimg"));
        out.put("time", r.get("pm_time"));
        out.put("cpm_id", r.get("pm_id"));
        out.put("cpm_addtime", r.get("pm_time"));
        out.put("pm_answer_num", r.getOrDefault("pm_answer_num", Integer.valueOf(2).equals(r.get("pm_status")) ? 1 : 0));
        Object uid = c.param("u_id").isEmpty() ? uid(s, c) : c.param("u_id");
        out.put("is_read", s.find("problemRead", x -> r.get("pm_id").equals(x.get("pm_id"))
                && String.valueOf(uid).equals(String.valueOf(x.get("u_id")))) == null ? 0 : 1);
        return out;
    }

    private static Object uid(StubServer s, StubServer.Call c) {
        Map<String, Object> u = s.find("user", x -> c.param("token").equals(x.get("token")));
        return u == null ? "" : u.get("u_id");
    }

    private static Map<String, Object> problem(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> r = s.find("problem", x -> c.param("pm_id").equals(String.valueOf(x.get("pm_id"))));
        if (r == null) {
            throw new StubServer.Fail("问题不存在");
        }
        return r;
    }

    /** The asker's questions: type 1 waiting for an answer, 2 answered. */
    private static void myQuestions(StubServer s) {
        s.route("/Msg/problemList", c -> {
            List<Map<String, Object>> mine = c.paged(c.mine("problem").stream()
                    .filter(r -> String.valueOf(c.intParam("type") == 2 ? 2 : 1).equals(String.valueOf(r.get("pm_status")))).collect(Collectors.toList()));
            List<Map<String, Object>> out = map(mine, r -> question(s, c, r));
            // Listed answers are read: the messages tab no longer counts them.
            if (c.intParam("type") == 2) {
                mine.forEach(r -> r.put("pm_isread", 1));
            }
            return out;
        });
        s.route("/Problem/editProblem", c -> {
            Map<String, Object> r = own(s, c, "problem", "pm_id");
            if (c.param("pm_u_comment").trim().isEmpty()) {
                throw new StubServer.Fail("请输入问题描述");
            }
            for (String key : new String[]{"pm_u_comment", "brand", "e_type", "pm_img"}) {
                if (c.params.containsKey(key)) {
                    r.put(key, c.param(key));
                }
            }
            r.put("pm_img_type", c.intParam("pm_img_type"));
            return null;
        });
        s.route("/Selfsetting/delProblem", c -> {
            deleteOwn(s, c, "problem", "pm_id");
            return null;
        });
        s.route("/Selfsetting/engProblemDetails", c -> question(s, c, problem(s, c)));
    }

    /** Engineers: type 1 the questions waiting for an answer, 2 those this engineer answered. */
    private static void answering(StubServer s) {
        s.route("/Selfsetting/engProblemList", c -> {
            Object me = c.user().get("u_id");
            return c.paged(map(s.select("problem", r -> String.valueOf(r.get("pm_u_comment")).contains(c.param("keyword"))), r -> question(s, c, r))
                    .stream().filter(q -> c.intParam("type") == 2 ? Integer.valueOf(2).equals(q.get("pm_status")) && me.equals(q.get("to_uid"))
                            : !Integer.valueOf(2).equals(q.get("pm_status")) && !me.equals(q.get("u_id"))).collect(Collectors.toList()));
        });
        s.route("/Selfsetting/engProblemRead", c -> {
            Object me = c.user().get("u_id");
            Object pmId = problem(s, c).get("pm_id");
            s.table("problemRead").removeIf(r -> pmId.equals(r.get("pm_id")) && me.equals(r.get("u_id")));
            s.insert("problemRead", "pm_id", pmId, "u_id", me);
            return null;
        });
        s.route("/Selfsetting/answerQuestion", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> r = problem(s, c);
            if (!Integer.valueOf(2).equals(me.get("u_role"))) {
                throw new StubServer.Fail("只有工程师可以回答");
            }
            if (Integer.valueOf(2).equals(r.get("pm_status"))) {
                throw new StubServer.Fail("该问题已被回答");
            }
            answer(c, r, me, 1);
            me.put("u_reply", ((Number) me.get("u_reply")).intValue() + 1);
            return new ArrayList<>();
        });
        s.route("/Selfsetting/upAnswerQuestion", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> r = problem(s, c);
            if (!me.get("u_name").equals(r.get("u_name2"))) {
                throw new StubServer.Fail("只能修改自己的回答");
            }
            answer(c, r, me, ((Number) question(s, c, r).get("pm_answer_num")).intValue() + 1);
            return null;
        });
    }

    private static void answer(StubServer.Call c, Map<String, Object> r, Map<String, Object> engineer, int times) throws StubServer.Fail {
        if (c.param("pm_reply").trim().isEmpty()) {
            throw new StubServer.Fail("请输入回复内容");
        }
        r.put("pm_reply", c.param("pm_reply").trim());
        r.put("pm_replytime", now());
        r.put("u_name2", engineer.get("u_name"));
        r.put("pm_status", 2);
        r.put("pm_isread", 0);
        r.put("pm_answer_num", times);
    }

    /** The user's used machines and rentals: listed, deleted, renewed (put back on top with today's date). */
    private static void myMachines(StubServer s) {
        s.route("/Selfsetting/issueEquipmentList", c -> c.paged(map(c.mine("equipment"),
                r -> StubRoutesMachines.named(s, c, r, "collectEquipment", "e_id"))));
        s.route("/Selfsetting/issueLeaseList", c -> c.paged(map(c.mine("lease"),
                r -> StubRoutesMachines.named(s, c, r, "collectLease", "el_id"))));
        s.route("/Facility/delEquipment", c -> {
            deleteOwn(s, c, "equipment", "e_id");
            return null;
        });
        s.route("/Facility/delLease", c -> {
            deleteOwn(s, c, "lease", "el_id");
            return null;
        });
        s.route("/Facility/renewalSellFacility", c -> renew(s, own(s, c, "equipment", "e_id"), "equipment", "e_up_time"));
        s.route("/Facility/renewalLeaseFacility", c -> renew(s, own(s, c, "lease", "el_id"), "lease", "el_uptime"));
    }

    private static Object renew(StubServer s, Map<String, Object> r, String table, String timeKey) {
        r.put(timeKey, LocalDate.now().toString());
        r.put("e_up_num", ((Number) r.getOrDefault("e_up_num", 0)).intValue() + 1);
        synchronized (s) {
            s.table(table).remove(r);
            s.table(table).add(0, r);
        }
        return null;
    }

    private static void myArticles(StubServer s) {
        s.route("/Selfsetting/issueTpapersList", c -> c.paged(c.mine("article")));
        s.route("/Selfsetting/delTpapers", c -> {
            deleteOwn(s, c, "article", "tp_id");
            return null;
        });
    }

    /** A profile's questions (an engineer's answered ones, a user's asked ones) and articles. */
    private static void profiles(StubServer s) {
        s.route("/EngineerPage/problemSolving", c -> c.paged(map(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))),
                r -> question(s, c, r)).stream().filter(q -> c.param("to_uid").equals(String.valueOf(q.get("to_uid")))).collect(Collectors.toList())));
        s.route("/Selfsetting/problemSolving", c -> c.paged(map(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))
                && c.param("to_uid").equals(String.valueOf(r.get("u_id")))), r -> question(s, c, r))));
        s.route("/Selfsetting/technicalPaper", c -> c.paged(s.select("article", r -> c.param("u_id").equals(String.valueOf(r.get("u_id"))))));
    }

    /** What the user collected, newest first. */
    private static void collections(StubServer s) {
        s.route("/Selfsetting/collectTpapersList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : c.mine("tpCollect")) {
                out.addAll(s.select("article", r -> m.get("tp_id").equals(r.get("tp_id"))));
            }
            return c.paged(out);
        });
        s.route("/Selfsetting/collectProblemList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : c.mine("problemCollect")) {
                out.addAll(map(s.select("problem", r -> m.get("pm_id").equals(r.get("pm_id"))), r -> question(s, c, r)));
            }
            return c.paged(out);
        });
        s.route("/Selfsetting/collectEquipmentList", c -> c.paged(collected(s, c, "collectEquipment", "equipment", "e_id", "ceq_id", "ceq_addtime")));
        s.route("/Selfsetting/collectLeaseList", c -> c.paged(collected(s, c, "collectLease", "lease", "el_id", "cel_id", "cel_addtime")));
    }

    private static List<Map<String, Object>> collected(StubServer s, StubServer.Call c, String collectTable, String table, String key,
                                                       String idName, String timeName) throws StubServer.Fail {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.mine(collectTable)) {
            for (Map<String, Object> r : s.select(table, x -> String.valueOf(m.get(key)).equals(String.valueOf(x.get(key))))) {
                Map<String, Object> named = StubRoutesMachines.named(s, c, r, collectTable, key);
                named.put(idName, m.get("c_id"));
                named.put(timeName, m.get("addtime"));
                out.add(named);
            }
        }
        return out;
    }
}
