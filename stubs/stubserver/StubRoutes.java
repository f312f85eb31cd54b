// Stand-in for the app's back end: the paths the app calls and what each one does.
package stubserver;

import static stubserver.StubServer.row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class StubRoutes {
    private StubRoutes() {
    }

    static void register(StubServer s) {
        login(s);
        home(s);
        messages(s);
        shop(s);
    }

    private static Map<String, Object> withoutSecrets(Map<String, Object> user) {
        Map<String, Object> copy = new java.util.LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private static Map<String, Object> loggedIn(StubServer s, Map<String, Object> user) {
        user.put("token", UUID.randomUUID().toString());
        return withoutSecrets(user);
    }

    private static void checkCode(StubServer s, StubServer.Call c) throws StubServer.Fail {
        if (c.s("code").isEmpty() || !c.s("code").equals(s.code(c.s("mobile")))) {
            throw new StubServer.Fail("验证码错误");
        }
    }

    private static void login(StubServer s) {
        s.route("/Login/sendCode", c -> {
            if (!c.s("mobile").matches("1\\d{10}")) {
                throw new StubServer.Fail("请输入正确的手机号");
            }
            s.newCode(c.s("mobile"));
            return null;
        });
        s.route("/Login/mobileLogin", c -> {
            checkCode(s, c);
            Map<String, Object> user = s.find("user", r -> c.s("mobile").equals(r.get("u_tel")));
            if (user == null) {
                user = newUser(s, c.s("mobile"), "");
            }
            return loggedIn(s, user);
        });
        s.route("/Login/passwordLogin", c -> {
            Map<String, Object> user = s.find("user", r -> c.s("mobile").equals(r.get("u_tel")));
            if (user == null || !StubServer.decodePassword(c.s("password")).equals(user.get("password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            return loggedIn(s, user);
        });
        s.route("/Login/registers", c -> {
            checkCode(s, c);
            if (s.find("user", r -> c.s("mobile").equals(r.get("u_tel"))) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            return loggedIn(s, newUser(s, c.s("mobile"), StubServer.decodePassword(c.s("password"))));
        });
        s.route("/Login/forgetPassword", c -> {
            checkCode(s, c);
            Map<String, Object> user = s.find("user", r -> c.s("mobile").equals(r.get("u_tel")));
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            user.put("password", StubServer.decodePassword(c.s("password")));
            return loggedIn(s, user);
        });
        s.route("/Login/savePassword", c -> {
            checkCode(s, c);
            c.user().put("password", StubServer.decodePassword(c.s("password")));
            return null;
        });
        s.route("/Login/autoLogin", c -> withoutSecrets(c.user()));
        s.route("/Selfsetting/userInfo", c -> withoutSecrets(c.user()));
        s.route("/CustomerCloud/getVisitorIdentify", c -> {
            int id = s.nextId("visitor");
            return s.insert("visitor", "u_id", "visitor" + id, "u_name", "游客" + id);
        });
        s.route("/Common/getGuideImg", c -> Arrays.asList(s.address() + "/files/guide1.png", s.address() + "/files/guide2.png"));
    }

    static Map<String, Object> newUser(StubServer s, String mobile, String password) {
        int id = s.nextId("user");
        return s.insert("user", "u_id", id, "u_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "u_tel", mobile, "u_role", 1, "u_b_role", 1, "u_img", "", "u_sex", 0, "u_lev", 0, "u_follow", 0,
                "u_fans", 0, "u_reward", 0, "u_reply", 0, "u_num", 0, "u_integral", 0, "u_c_time", "2026-12-17",
                "token", "", "password", password, "hx_username", "user" + id, "hx_password", "123456", "balance", "0.00");
    }

    private static void home(StubServer s) {
        s.route("/PromptText/pointText", c -> s.table("pointText"));
        s.route("/Homepage/papersCategory", c -> s.table("category"));
        s.route("/Common/getBanner", c -> s.select("banner", r -> c.s("ba_type").isEmpty() || c.s("ba_type").equals(String.valueOf(r.get("ba_type")))));
        s.route("/Goods/hotGoods", c -> s.table("goods").subList(0, Math.min(3, s.table("goods").size())));
        s.route("/Consult/beingConsultList", c -> c.paged(s.select("consult", r -> c.s("u_id").equals(String.valueOf(r.get("u_id")))
                || c.s("u_id").equals(String.valueOf(r.get("to_uid"))))));
        s.route("/Homepage/recomList", c -> {
            List<Map<String, Object>> problems = c.paged(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))));
            return row("problem", problems, "tpapers", c.paged(s.table("article")), "parts", c.page() == 1 ? s.table("goods") : new ArrayList<>());
        });
        s.route("/Tpapers/lists", c -> c.paged(s.select("article", r -> (c.s("l_id").isEmpty() || c.s("l_id").equals(String.valueOf(r.get("l_id"))))
                && String.valueOf(r.get("tp_title")).contains(c.s("keyword")))));
    }

    private static void messages(StubServer s) {
        StubServer.Route unread = c -> {
            List<Map<String, Object>> notices = s.select("notice", r -> c.s("u_id").equals(String.valueOf(r.get("u_id")))
                    || c.s("t_id").equals(String.valueOf(r.get("u_id"))));
            Map<String, Object> last = notices.isEmpty() ? null : notices.get(0);
            int unreadIssues = 0;
            return row("is_red", notices.stream().anyMatch(r -> Integer.valueOf(0).equals(r.get("un_isread"))) ? 1 : 0,
                    "new_msg", last == null ? "暂无通知" : last.get("un_content"), "new_msgTime", last == null ? "" : last.get("un_time"),
                    "problemUnreadNum", unreadIssues, "problemNewMsg", "暂无新回答", "problemNewMsgTime", "");
        };
        s.route("/Msg/index", c -> {
            c.p.put("u_id", String.valueOf(c.user().get("u_id")));
            return unread.answer(c);
        });
        s.route("/Msg/touristsIsreadNum", unread);
    }

    private static void shop(StubServer s) {
        s.route("/Goods/banner", c -> s.table("shopBanner"));
        s.route("/Goods/chosen", c -> s.table("shopBanner").subList(0, 2));
        s.route("/Goods/homePageGoods", c -> c.paged(s.table("goods")));
        s.route("/Order/historyQuoteList", c -> c.paged(c.mine("quote")));
        s.route("/Order/cartList", c -> c.paged(c.mine("cart")));
        s.route("/Order/orderList", c -> c.paged(c.mine("order")));
        s.route("/Order/refundList", c -> c.paged(c.mine("refund")));
    }
}
