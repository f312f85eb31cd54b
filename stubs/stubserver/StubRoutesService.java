// Stand-in for the app's back end: paid consultations with engineers, their chat history and
// evaluations, and on-site service orders.
package stubserver;

import static stubserver.StubServer.row;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubRoutesService {
    private StubRoutesService() {
    }

    static void register(StubServer s) {
        seed(s);
        consult(s);
        evaluations(s);
        visits(s);
    }

    /** Evaluation labels by satisfaction (cel_type 1 satisfied, 2 so-so, 3 not); the app joins their ids with commas. */
    private static final String[][] LABELS = {{"1", "1", "回答准确"}, {"2", "1", "回复及时"}, {"3", "1", "专业知识强"},
            {"4", "2", "态度一般"}, {"5", "2", "回复较慢"}, {"6", "3", "答非所问"}, {"7", "3", "长时间不回复"}};

    private static void seed(StubServer s) {
        for (String[] l : LABELS) {
            s.table("evaLabel").add(row("cel_id", Integer.parseInt(l[0]), "cel_type", Integer.parseInt(l[1]), "cel_name", l[2]));
        }
        // An earlier consultation of 李师傅 with 张工, over, with its chat history and evaluation.
        Map<String, Object> done = newConsult(s, user(s, 2), user(s, 1));
        done.putAll(row("paid", 1, "cn_status", 2, "cn_replystatus", 1, "cn_paytime", "2026-12-10 09:00", "count_down", 0, "evaluated", 1));
        message(s, user(s, 2), user(s, 1), "挖机行走无力，怎么排查？", "2026-12-10 09:01:00");
        message(s, user(s, 1), user(s, 2), "先检查行走马达和液压油。", "2026-12-10 09:05:00");
        s.insert("evaluation", "ce_id", s.nextId("evaluation"), "ce_type", 1, "cn_id", done.get("cn_id"), "ce_content", "回答准确 回复及时\n很专业",
                "cel_ids", Arrays.asList(1, 2), "ce_isreply", 0, "ce_reply_content", "", "ce_praisenum", 0, "praisers", new ArrayList<>(),
                "ce_addtime", "2026-12-10 10:00", "u_id", 2, "u_name", "李师傅", "u_img", "", "u_role", 1, "to_uid", 1, "to_name", "张工",
                "to_img", "", "to_lev", 2, "pos_data", new ArrayList<>());
    }

    private static Map<String, Object> user(StubServer s, Object id) throws RuntimeException {
        Map<String, Object> u = s.find("user", r -> String.valueOf(id).equals(String.valueOf(r.get("u_id"))));
        if (u == null) {
            throw new IllegalArgumentException("no user " + id);
        }
        return u;
    }

    private static Map<String, Object> someone(StubServer s, Object id) throws StubServer.Fail {
        Map<String, Object> u = s.find("user", r -> String.valueOf(id).equals(String.valueOf(r.get("u_id"))));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    /** The user a chat name stands for: the IM user name or the phone number the chat screens use. */
    private static Map<String, Object> chatUser(StubServer s, String name) {
        return s.find("user", r -> !name.isEmpty() && (name.equals(r.get("hx_username")) || name.equals(r.get("u_tel"))));
    }

    /** A consultation: u_* is the engineer consulted, to_* the user who asks (the lists read them so). */
    private static Map<String, Object> newConsult(StubServer s, Map<String, Object> me, Map<String, Object> eng) {
        int id = s.nextId("consult");
        Object price = eng.containsKey("price") ? eng.get("price") : "30.00";
        return s.insert("consult", "cn_id", id, "order_num", "ZX" + id, "price", price, "paid", 0, "cn_status", 1, "cn_replystatus", 2,
                "cn_refund_status", 1, "msg", "", "u_id", eng.get("u_id"), "u_name", eng.get("u_name"), "u_tel", eng.get("u_tel"),
                "u_img", eng.get("u_img"), "u_lev", eng.get("u_lev"), "to_uid", me.get("u_id"), "to_name", me.get("u_name"),
                "to_u_tel", me.get("u_tel"), "to_img", me.get("u_img"), "to_lev", me.get("u_lev"), "to_role", me.get("u_role"),
                "cn_paytime", "", "un_read_num", 0, "count_down", 24 * 3600, "evaluated", 0);
    }

    /** A chat message as the IM's server records it, so the history can be loaded again. */
    private static void message(StubServer s, Map<String, Object> from, Map<String, Object> to, String text, String time) {
        s.insert("consultMsg", "cm_id", s.nextId("consultMsg"), "cm_txt", text, "cm_usertype", from.get("u_role"), "cm_msgtype", "txt",
                "cm_content", "{\"ext\":{\"u_img\":\"" + from.get("u_img") + "\",\"nickName\":\"" + from.get("u_name") + "\"}}",
                "cm_fileurl", "", "cm_addtime", time, "u_id", from.get("hx_username"), "u_id2", to.get("hx_username"));
    }

    private static Map<String, Object> consultOf(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Object me = c.user().get("u_id");
        Map<String, Object> cn = s.find("consult", r -> c.param("cn_id").equals(String.valueOf(r.get("cn_id")))
                && (me.equals(r.get("u_id")) || me.equals(r.get("to_uid"))) && Integer.valueOf(1).equals(r.get("paid")));
        if (cn == null) {
            throw new StubServer.Fail("咨询不存在");
        }
        return cn;
    }

    private static void consult(StubServer s) {
        // Asking an engineer makes an unpaid consultation to pay for, unless one is still going on.
        s.route("/Homepage/consultingRecords", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> eng = someone(s, c.param("u_id"));
            if (!Integer.valueOf(2).equals(eng.get("u_role")) || me == eng) {
                throw new StubServer.Fail("不能向该用户咨询");
            }
            List<Map<String, Object>> open = s.select("consult", r -> eng.get("u_id").equals(r.get("u_id")) && me.get("u_id").equals(r.get("to_uid"))
                    && Integer.valueOf(1).equals(r.get("cn_status")));
            Map<String, Object> cn = open.isEmpty() ? newConsult(s, me, eng) : open.get(0);
            if (Integer.valueOf(1).equals(cn.get("paid"))) {
                throw new StubServer.Fail(1004, "您的当前咨询尚未结束");
            }
            return row("order_num", cn.get("order_num"), "price", cn.get("price"), "cn_id", cn.get("cn_id"));
        });
        s.route("/Msg/historyConsultList", c -> {
            Object me = c.user().get("u_id");
            return c.paged(s.select("consult", r -> (me.equals(r.get("u_id")) || me.equals(r.get("to_uid")))
                    && Integer.valueOf(1).equals(r.get("paid")) && Integer.valueOf(2).equals(r.get("cn_status"))));
        });
        // One page of the chat between two users older than "time", oldest first.
        s.route("/Msg/consultMsg", c -> {
            Map<String, Object> a = chatUser(s, c.param("u_id"));
            Map<String, Object> b = chatUser(s, c.param("u_id2"));
            if (a == null || b == null) {
                throw new StubServer.Fail("用户不存在");
            }
            String time = c.param("time").isEmpty() ? "9999" : c.param("time");
            List<Map<String, Object>> older = s.select("consultMsg", r -> ((String) r.get("cm_addtime")).compareTo(time) < 0
                    && (a.get("hx_username").equals(r.get("u_id")) && b.get("hx_username").equals(r.get("u_id2"))
                    || b.get("hx_username").equals(r.get("u_id")) && a.get("hx_username").equals(r.get("u_id2"))));
            List<Map<String, Object>> page = new ArrayList<>(older.subList(0, Math.min(older.size(), c.size())));
            java.util.Collections.reverse(page);
            return page;
        });
        // A refund ends the consultation; only while the engineer has not answered yet.
        s.route("/Consult/applyRefund", c -> {
            Map<String, Object> cn = consultOf(s, c);
            if (!c.user().get("u_id").equals(cn.get("to_uid")) || !Integer.valueOf(2).equals(cn.get("cn_replystatus"))
                    || !Integer.valueOf(1).equals(cn.get("cn_refund_status"))) {
                throw new StubServer.Fail("当前咨询已不能退款");
            }
            if (c.param("crd_content").trim().isEmpty()) {
                throw new StubServer.Fail("请填写退款原因");
            }
            cn.put("cn_refund_status", 2);
            cn.put("cn_status", 2);
            s.insert("consultRefund", "crd_id", s.nextId("consultRefund"), "cn_id", cn.get("cn_id"), "crd_content", c.param("crd_content").trim(),
                    "crd_price", cn.get("price"));
            return null;
        });
        s.route("/Consult/complaint", c -> {
            Map<String, Object> cn = consultOf(s, c);
            if (c.param("cct_content").trim().isEmpty()) {
                throw new StubServer.Fail("请填写投诉原因");
            }
            s.insert("complaint", "cct_id", s.nextId("complaint"), "cn_id", cn.get("cn_id"), "u_id", c.user().get("u_id"),
                    "cct_content", c.param("cct_content").trim());
            return null;
        });
    }

    /** An evaluation as the lists read it, with whether the asking user praised it. */
    private static Map<String, Object> evaluation(Map<String, Object> e, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        List<?> praisers = (List<?>) out.remove("praisers");
        out.remove("cel_ids");
        out.put("praise", praisers.contains(viewer) ? 1 : 0);
        return out;
    }

    private static Map<String, Object> evaluationOf(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> e = s.find("evaluation", r -> c.param("ce_id").equals(String.valueOf(r.get("ce_id"))));
        if (e == null) {
            throw new StubServer.Fail("评价不存在");
        }
        return e;
    }

    private static void evaluations(StubServer s) {
        s.route("/Consult/evaluateLabel", c -> s.select("evaLabel", r -> c.param("cel_type").equals(String.valueOf(r.get("cel_type")))));
        s.route("/Consult/evaluate", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> cn = consultOf(s, c);
            if (!me.get("u_id").equals(cn.get("to_uid"))) {
                throw new StubServer.Fail("只能评价自己的咨询");
            }
            if (Integer.valueOf(1).equals(cn.get("evaluated"))) {
                throw new StubServer.Fail("您已经评价过了");
            }
            List<Integer> labels = new ArrayList<>();
            for (String id : c.param("cel_id").split(",")) {
                if (id.matches("\\d+")) {
                    labels.add(Integer.parseInt(id));
                }
            }
            if (labels.isEmpty() || c.intParam("ce_type") < 1 || c.intParam("ce_type") > 3) {
                throw new StubServer.Fail("请选择评价标签");
            }
            Map<String, Object> eng = someone(s, cn.get("u_id"));
            cn.put("evaluated", 1);
            s.insert("evaluation", "ce_id", s.nextId("evaluation"), "ce_type", c.intParam("ce_type"), "cn_id", cn.get("cn_id"), "ce_content", c.param("ce_content"),
                    "cel_ids", labels, "ce_isreply", 0, "ce_reply_content", "", "ce_praisenum", 0, "praisers", new ArrayList<>(),
                    "ce_addtime", "2026-12-17 10:00", "u_id", me.get("u_id"), "u_name", me.get("u_name"), "u_img", me.get("u_img"),
                    "u_role", me.get("u_role"), "to_uid", eng.get("u_id"), "to_name", eng.get("u_name"), "to_img", eng.get("u_img"),
                    "to_lev", eng.get("u_lev"), "pos_data", new ArrayList<>());
            return null;
        });
        s.route("/EngineerPage/engConsultEvaList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : s.select("evaluation", r -> c.param("to_uid").equals(String.valueOf(r.get("to_uid")))
                    && (c.param("cel_id").isEmpty() || ((List<?>) r.get("cel_ids")).contains(c.intParam("cel_id"))))) {
                out.add(evaluation(e, c.param("u_id")));
            }
            return c.paged(out);
        });
        // type 1 praises an evaluation, 2 takes the praise back.
        s.route("/EngineerPage/engEvaPraise", c -> {
            String me = String.valueOf(c.user().get("u_id"));
            Map<String, Object> e = evaluationOf(s, c);
            @SuppressWarnings("unchecked")
            List<String> praisers = (List<String>) e.get("praisers");
            if (c.intParam("type") == 1 && !praisers.contains(me)) {
                praisers.add(me);
            } else if (c.intParam("type") == 2 && praisers.contains(me)) {
                praisers.remove(me);
            } else {
                throw new StubServer.Fail(c.intParam("type") == 1 ? "已点赞" : "未点赞");
            }
            e.put("ce_praisenum", praisers.size());
            return null;
        });
        s.route("/Consult/commentDetail", c -> evaluation(evaluationOf(s, c), ""));
        s.route("/Consult/consultevaReply", c -> {
            Map<String, Object> e = evaluationOf(s, c);
            if (!c.user().get("u_id").equals(e.get("to_uid"))) {
                throw new StubServer.Fail("只能回复对自己的评价");
            }
            if (c.param("ce_reply_content").trim().isEmpty()) {
                throw new StubServer.Fail("请输入回复内容");
            }
            e.put("ce_reply_content", c.param("ce_reply_content").trim());
            e.put("ce_isreply", 1);
            return null;
        });
        // An engineer's page shows the latest evaluations and how often each label was given.
        StubServer.Route details = s.routeOf("/EngineerPage/engDetails");
        s.route("/EngineerPage/engDetails", c -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) details.answer(c));
            List<Map<String, Object>> all = s.select("evaluation", r -> c.param("to_uid").equals(String.valueOf(r.get("to_uid"))));
            List<Map<String, Object>> latest = new ArrayList<>();
            for (Map<String, Object> e : all.subList(0, Math.min(3, all.size()))) {
                latest.add(evaluation(e, c.param("u_id")));
            }
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Map<String, Object> l : s.table("evaLabel")) {
                int n = 0;
                for (Map<String, Object> e : all) {
                    n += ((List<?>) e.get("cel_ids")).contains(l.get("cel_id")) ? 1 : 0;
                }
                labels.add(row("eel_num", n, "cel_id", l.get("cel_id"), "cel_name", l.get("cel_name")));
            }
            d.putAll(row("eva_num", all.size(), "evaList", latest, "evaLabelList", labels));
            return d;
        });
    }

    /** A service order as its lists and details read it: names of its places, type and brand, and the other side. */
    private static Map<String, Object> visit(StubServer s, Map<String, Object> v, Object otherId) throws StubServer.Fail {
        Map<String, Object> out = new LinkedHashMap<>(v);
        String[] names = StubRoutesShop.regionNames(s, (Integer) v.get("pro_id"), (Integer) v.get("city_id"), 0);
        Map<String, Object> type = s.find("equipmentType", r -> v.get("et_id").equals(r.get("et_id")));
        Map<String, Object> brand = s.find("brand", r -> v.get("b_id").equals(r.get("b_id")));
        Map<String, Object> other = someone(s, otherId);
        out.putAll(row("pro_name", names[0], "city_name", names[1], "et_name", type == null ? "" : type.get("et_name"),
                "b_name", brand == null ? "" : brand.get("b_name"), "u_id", other.get("u_id"), "u_name", other.get("u_name"),
                "u_img", other.get("u_img"), "u_lev", other.get("u_lev")));
        // se_paystatus 1 unpaid, 2 paid.
        boolean paid = Integer.valueOf(1).equals(v.get("paid"));
        out.put("se_paystatus", paid ? 2 : 1);
        out.put("se_paytime", paid ? v.get("paytime") : null);
        return out;
    }

    private static Map<String, Object> visitOf(StubServer s, StubServer.Call c, String side) throws StubServer.Fail {
        Object me = c.user().get("u_id");
        Map<String, Object> v = s.find("visit", r -> c.param("se_id").equals(String.valueOf(r.get("se_id"))) && me.equals(r.get(side)));
        if (v == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return v;
    }

    private static BigDecimal amount(String text) throws StubServer.Fail {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            if (value.signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Fail("请输入正确的金额");
    }

    /** On-site service: se_status 1 awaits the engineer's quote, 2 is quoted (he may change it until paid); the asker then pays the quote. */
    private static void visits(StubServer s) {
        s.route("/VisitService/createOrder", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> eng = someone(s, c.param("to_uid"));
            if (c.param("se_username").trim().isEmpty() || c.param("se_mobile").trim().isEmpty() || c.param("se_summary").trim().isEmpty()) {
                throw new StubServer.Fail("请填写完整的报修信息");
            }
            if (StubRoutesShop.regionNames(s, c.intParam("pro_id"), c.intParam("city_id"), 0)[1].isEmpty()) {
                throw new StubServer.Fail("请选择地址");
            }
            s.insert("visit", "se_id", s.nextId("visit"), "u_id", me.get("u_id"), "to_uid", eng.get("u_id"), "et_id", c.intParam("et_id"),
                    "b_id", c.intParam("b_id"), "pro_id", c.intParam("pro_id"), "city_id", c.intParam("city_id"), "se_model", c.param("se_model"),
                    "se_summary", c.param("se_summary"), "se_username", c.param("se_username"), "se_mobile", c.param("se_mobile"),
                    "se_status", 1, "se_price", "", "se_paytype", 0, "se_time", "2026-12-17 10:00", "se_quotetime", null, "paid", 0);
            return null;
        });
        s.route("/VisitService/myIssueOrderList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : c.mine("visit")) {
                out.add(visit(s, v, v.get("to_uid")));
            }
            return c.paged(out);
        });
        s.route("/VisitService/myIssueOrderDetails", c -> {
            Map<String, Object> v = visitOf(s, c, "u_id");
            return visit(s, v, v.get("to_uid"));
        });
        s.route("/VisitService/getOrderInfo", c -> {
            Map<String, Object> v = visitOf(s, c, "u_id");
            if (!Integer.valueOf(2).equals(v.get("se_status")) || Integer.valueOf(1).equals(v.get("paid"))) {
                throw new StubServer.Fail(Integer.valueOf(1).equals(v.get("paid")) ? "订单已支付" : "工程师尚未报价");
            }
            return row("order_num", v.get("order_num"), "price", v.get("se_price"), "cn_id", 0);
        });
        // The engineer's tabs: type 1 awaiting a quote, 2 quoted and unpaid, 3 paid.
        s.route("/VisitService/myOrderList", c -> {
            Object me = c.user().get("u_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : s.select("visit", r -> me.equals(r.get("to_uid")))) {
                Map<String, Object> shown = visit(s, v, v.get("u_id"));
                int type = (Integer) v.get("se_status") == 1 ? 1 : Integer.valueOf(2).equals(shown.get("se_paystatus")) ? 3 : 2;
                if (type == c.intParam("type")) {
                    out.add(shown);
                }
            }
            return c.paged(out);
        });
        s.route("/VisitService/myOrderDetails", c -> {
            Map<String, Object> v = visitOf(s, c, "to_uid");
            return visit(s, v, v.get("u_id"));
        });
        s.route("/VisitService/orderQuote", c -> {
            Map<String, Object> v = visitOf(s, c, "to_uid");
            if (Integer.valueOf(1).equals(v.get("paid"))) {
                throw new StubServer.Fail("该订单已支付");
            }
            v.putAll(row("se_price", StubRoutesShop.money(amount(c.param("se_price"))), "se_status", 2, "se_quotetime", "2026-12-17 10:10",
                    "order_num", "FW" + v.get("se_id")));
            return null;
        });
        // Paying an engineer a sum the user types in.
        s.route("/VisitService/createPaymentOrder", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> eng = someone(s, c.param("u_id"));
            String price = StubRoutesShop.money(amount(c.param("price")));
            int id = s.nextId("fwPayment");
            s.insert("fwPayment", "fp_id", id, "u_id", me.get("u_id"), "to_uid", eng.get("u_id"), "order_num", "FP" + id, "price", price, "paid", 0);
            return row("order_num", "FP" + id, "price", price);
        });
    }
}
