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
        engineers(s);
        pay(s);
        StubRoutesArticles.register(s);
        StubRoutesMine.register(s);
        StubRoutesMachines.register(s);
        StubRoutesShop.register(s);
        StubRoutesPages.register(s);
        StubRoutesPosts.register(s);
        StubRoutesService.register(s);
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
        if (c.param("code").isEmpty() || !c.param("code").equals(s.code(c.param("mobile")))) {
            throw new StubServer.Fail("验证码错误");
        }
    }

    private static void login(StubServer s) {
        s.route("/Login/sendCode", c -> {
            if (!c.param("mobile").matches("1\\d{10}")) {
                throw new StubServer.Fail("请输入正确的手机号");
            }
            s.newCode(c.param("mobile"));
            return null;
        });
        s.route("/Login/mobileLogin", c -> {
            checkCode(s, c);
            Map<String, Object> user = s.find("user", r -> c.param("mobile").equals(r.get("u_tel")));
            if (user == null) {
                user = newUser(s, c.param("mobile"), "");
            }
            return loggedIn(s, user);
        });
        s.route("/Login/passwordLogin", c -> {
            Map<String, Object> user = s.find("user", r -> c.param("mobile").equals(r.get("u_tel")));
            if (user == null || !StubServer.decodePassword(c.param("password")).equals(user.get("password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            return loggedIn(s, user);
        });
        s.route("/Login/registers", c -> {
            checkCode(s, c);
            if (s.find("user", r -> c.param("mobile").equals(r.get("u_tel"))) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            return loggedIn(s, newUser(s, c.param("mobile"), StubServer.decodePassword(c.param("password"))));
        });
        s.route("/Login/forgetPassword", c -> {
            checkCode(s, c);
            Map<String, Object> user = s.find("user", r -> c.param("mobile").equals(r.get("u_tel")));
            if (user == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            user.put("password", StubServer.decodePassword(c.param("password")));
            return loggedIn(s, user);
        });
        s.route("/Login/savePassword", c -> {
            checkCode(s, c);
            c.user().put("password", StubServer.decodePassword(c.param("password")));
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
        s.route("/Common/getBanner", c -> s.select("banner", r -> c.param("ba_type").isEmpty() || c.param("ba_type").equals(String.valueOf(r.get("ba_type")))));
        s.route("/Goods/hotGoods", c -> s.table("goods").subList(0, Math.min(3, s.table("goods").size())));
        // Consultations paid for and not yet over (cn_status 1), of the asker or the engineer.
        s.route("/Consult/beingConsultList", c -> c.paged(s.select("consult", r -> (c.param("u_id").equals(String.valueOf(r.get("u_id")))
                || c.param("u_id").equals(String.valueOf(r.get("to_uid")))) && Integer.valueOf(1).equals(r.get("paid")) && Integer.valueOf(1).equals(r.get("cn_status")))));
        s.route("/Homepage/recomList", c -> {
            List<Map<String, Object>> problems = c.paged(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))))
                    .stream().map(r -> StubRoutesMachines.answered(s, r)).collect(java.util.stream.Collectors.toList());
            return row("problem", problems, "tpapers", c.paged(s.table("article")), "parts", c.page() == 1 ? s.table("goods") : new ArrayList<>());
        });
        s.route("/Tpapers/lists", c -> c.paged(s.select("article", r -> (c.param("l_id").isEmpty() || c.param("l_id").equals(String.valueOf(r.get("l_id"))))
                && String.valueOf(r.get("tp_title")).contains(c.param("keyword")))));
    }

    private static void messages(StubServer s) {
        StubServer.Route unread = c -> {
            List<Map<String, Object>> notices = s.select("notice", r -> c.param("u_id").equals(String.valueOf(r.get("u_id")))
                    || c.param("t_id").equals(String.valueOf(r.get("u_id"))));
            Map<String, Object> last = notices.isEmpty() ? null : notices.get(0);
            // The user's answered questions: those whose answer he has not listed yet (pm_isread), and the latest answer.
            List<Map<String, Object>> answers = s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))
                    && c.param("u_id").equals(String.valueOf(r.get("u_id"))));
            Map<String, Object> answer = answers.stream().max(java.util.Comparator.comparing(r -> String.valueOf(r.get("pm_replytime")))).orElse(null);
            long unreadIssues = answers.stream().filter(r -> !Integer.valueOf(1).equals(r.get("pm_isread"))).count();
            return row("is_red", notices.stream().anyMatch(r -> Integer.valueOf(0).equals(r.get("un_isread"))) ? 1 : 0,
                    "new_msg", last == null ? "暂无通知" : last.get("un_content"), "new_msgTime", last == null ? "" : last.get("un_time"),
                    "problemUnreadNum", unreadIssues, "problemNewMsg", answer == null ? "暂无新回答" : answer.get("pm_reply"),
                    "problemNewMsgTime", answer == null ? "" : answer.get("pm_replytime"));
        };
        s.route("/Msg/index", c -> {
            c.params.put("u_id", String.valueOf(c.user().get("u_id")));
            return unread.answer(c);
        });
        s.route("/Msg/touristsIsreadNum", unread);
    }

    private static void engineers(StubServer s) {
        s.route("/Homepage/consultativeList", c -> c.paged(s.select("user", r -> Integer.valueOf(2).equals(r.get("u_role"))
                && String.valueOf(r.get("u_name")).contains(c.param("keyword"))).stream().map(u -> {
                    Map<String, Object> e = row("u_id", u.get("u_id"), "ue_name", u.get("u_name"), "ue_img", u.get("u_img"),
                            "u_lev", u.get("u_lev"), "u_reply", u.get("u_reply"), "pos_id", "");
                    e.putAll(StubRoutesMine.engineer(s, u));
                    return e;
                }).collect(java.util.stream.Collectors.toList())));
        s.route("/EngineerPage/addLeave", c -> {
            Map<String, Object> from = c.user();
            Map<String, Object> to = s.find("user", r -> c.param("to_uid").equals(String.valueOf(r.get("u_id"))));
            if (to == null || c.param("le_content").trim().isEmpty()) {
                throw new StubServer.Fail("留言内容不能为空");
            }
            return s.insert("leave", "le_id", s.nextId("leave"), "le_content", c.param("le_content"), "le_reply", "", "le_isreply", 0,
                    "le_addtime", "2026-12-17 10:00", "le_replytime", "", "u_id", from.get("u_id"), "u_name", from.get("u_name"),
                    "u_img", from.get("u_img"), "u_role", from.get("u_role"), "u_lev", from.get("u_lev"), "to_uid", to.get("u_id"),
                    "to_name", to.get("u_name"), "to_img", to.get("u_img"), "to_role", to.get("u_role"), "to_lev", to.get("u_lev"));
        });
        s.route("/Msg/leaveDetails", c -> leave(s, c));
        StubServer.Route reply = c -> {
            Map<String, Object> leave = leave(s, c);
            if (!c.user().get("u_id").equals(leave.get("to_uid"))) {
                throw new StubServer.Fail("只能回复给自己的留言");
            }
            leave.put("le_reply", c.param("le_reply"));
            leave.put("le_isreply", 1);
            leave.put("le_replytime", "2026-12-17 11:00");
            return null;
        };
        s.route("/Msg/replyLeave", reply);
        s.route("/Msg/editLeaveReply", reply);
        s.route("/Reward/engRewardRecord", c -> s.select("reward", r -> c.param("u_id").equals(String.valueOf(r.get("to_uid"))) && Integer.valueOf(1).equals(r.get("paid"))));
        s.route("/Reward/createOrder", c -> {
            Map<String, Object> from = c.user();
            double money;
            try {
                money = Double.parseDouble(c.param("re_money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                throw new StubServer.Fail("请输入正确的打赏金额");
            }
            String orderNum = "RW" + s.nextId("order_num");
            s.insert("reward", "re_id", s.nextId("reward"), "to_uid", c.intParam("to_uid"), "u_name", from.get("u_name"), "u_role", from.get("u_role"),
                    "u_img", from.get("u_img"), "re_money", String.format(java.util.Locale.US, "%.2f", money), "re_type", c.intParam("re_type"),
                    "re_rel", c.intParam("re_rel"), "order_num", orderNum, "paid", 0);
            return row("order_num", orderNum, "price", String.format(java.util.Locale.US, "%.2f", money));
        });
    }

    private static Map<String, Object> leave(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> leave = s.find("leave", r -> c.param("le_id").equals(String.valueOf(r.get("le_id"))));
        if (leave == null) {
            throw new StubServer.Fail("留言不存在");
        }
        return leave;
    }

    /** Payment requests: the order must exist; nothing is charged here, the pay SDKs answer unpaid. */
    private static void pay(StubServer s) {
        s.route("/Wxpay/callPay", c -> {
            order(s, c);
            return row("appid", "wx_stub", "partnerid", "stub", "prepayid", "prepay_" + c.param("order_num"), "packages", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", System.currentTimeMillis() / 1000, "sign", "stub");
        });
        s.route("/Alipay/callPay", c -> {
            order(s, c);
            return "out_trade_no=" + c.param("order_num") + "&total_amount=" + c.param("price");
        });
    }

    private static void order(StubServer s, StubServer.Call c) throws StubServer.Fail {
        for (List<Map<String, Object>> table : s.tables.values()) {
            for (Map<String, Object> row : new ArrayList<>(table)) {
                if (c.param("order_num").equals(row.get("order_num"))) {
                    return;
                }
            }
        }
        throw new StubServer.Fail("订单不存在");
    }
}
