// Stand-in for the app's back end: profiles, following, notices, wallet, feedback and help.
package stubserver;

import static stubserver.StubServer.row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubRoutesMine {
    private StubRoutesMine() {
    }

    static void register(StubServer s) {
        seed(s);
        profiles(s);
        notices(s);
        wallet(s);
        s.route("/Selfsetting/opinion", c -> {
            if (c.param("f_comment").trim().isEmpty()) {
                throw new StubServer.Fail("请输入反馈内容");
            }
            return s.insert("opinion", "f_id", s.nextId("opinion"), "u_id", c.user().get("u_id"),
                    "f_comment", c.param("f_comment"), "f_img", c.param("f_img"));
        });
        s.route("/Selfsetting/commonList", c -> c.paged(s.table("help")));
        uploads(s);
    }

    /** Picked files go to this server: a save name for each, then the file under that name. */
    private static void uploads(StubServer s) {
        // Every call answers the same fixed credentials with a far-off expiry, in the shape of an
        // Alibaba Cloud STS AssumeRole response, while the real STS service issues new temporary
        // keys and a security token that expire after a limited time.
        s.route("/Upload/AliossToken", c -> row("RequestId", "stub", "Credentials", row("AccessKeyId", "stub",
                "AccessKeySecret", "stub", "SecurityToken", "stub", "Expiration", "2099-01-01T00:00:00Z")));
        s.route("/Upload/getCloudfileSavePath", c -> {
            List<String> names = new ArrayList<>();
            for (com.google.gson.JsonElement name : new com.google.gson.JsonParser().parse(c.param("filename")).getAsJsonArray()) {
                String file = name.getAsString();
                names.add("upload/" + s.nextId("upload") + file.substring(Math.max(0, file.lastIndexOf('.'))));
            }
            return names;
        });
        s.route("/Upload/uploadFile", c -> {
            if (!c.files.containsKey("file")) {
                throw new StubServer.Fail("请选择文件");
            }
            s.insert("upload", "filename", c.param("filename"), "url", s.store(c.param("filename"), c.files.get("file")));
            return c.param("filename");
        });
        s.route("/Upload/deleteFile", c -> {
            for (com.google.gson.JsonElement name : new com.google.gson.JsonParser().parse(c.param("filename")).getAsJsonArray()) {
                s.deleteFile(name.getAsString());
                s.table("upload").removeIf(r -> name.getAsString().equals(r.get("filename")));
            }
            return null;
        });
    }

    private static void seed(StubServer s) {
        s.find("user", r -> Integer.valueOf(1).equals(r.get("u_id"))).put("balance", "500.00");
        s.insert("finance", "uf_id", s.nextId("finance"), "u_id", 1, "uf_type", 6, "uf_price", "30.00", "uf_paytype", 1,
                "uf_ordernum", "ZX100", "uf_addtime", "2026-12-10 09:00", "uf_addtime2", "12-10 09:00", "to_name", "李师傅");
        for (int u = 1; u <= 2; u++) {
            s.insert("notice", "un_id", s.nextId("notice"), "u_id", u, "un_type", 4, "un_content", "您的账号已通过实名认证",
                    "un_read", 2, "un_isread", 0, "un_bindinfo", "{\"type\":14}", "un_addtime", "2026-12-16 08:00", "un_time", "2026-12-16 08:00");
        }
        // The engineers' approved applications (ue_status 2), as /Selfsetting/engineerApprove keeps them, and their prices.
        String[][] engineers = {{"1", "济南工程机械维修中心", "十年挖掘机维修经验", "挖掘机液压系统维修", "cert1.png,cert2.png", "2", "1", "30.00"},
                {"3", "青岛装载机服务站", "厂家装载机培训", "修复装载机百余台", "cert3.png", "3", "2", "50.00"}};
        for (String[] e : engineers) {
            Map<String, Object> u = s.find("user", r -> e[0].equals(String.valueOf(r.get("u_id"))));
            u.put("price", e[7]);
            s.insert("engineerApply", "ue_id", s.nextId("engineerApply"), "u_id", u.get("u_id"), "ue_status", 2, "ue_name", u.get("u_name"),
                    "ue_company", e[1], "ue_trian", e[2], "ue_achievement", e[3], "ue_certificate", e[4], "r_id", "1", "city_id", e[5],
                    "et_id", e[6], "b_id", e[6]);
        }
        s.table("help").add(row("com_title", "如何向工程师咨询？", "com_comment", "在首页找工程师，付费后即可在线咨询。"));
        s.table("help").add(row("com_title", "如何提现？", "com_comment", "在我的钱包中点击提现，满100元即可申请。"));
    }

    private static Map<String, Object> user(StubServer s, Object id) throws StubServer.Fail {
        Map<String, Object> u = s.find("user", r -> String.valueOf(r.get("u_id")).equals(String.valueOf(id)));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    /** An engineer's own data from his application: company, training, achievement, certificates, region, tags (his type and brand) and price. */
    static Map<String, Object> engineer(StubServer s, Map<String, Object> u) {
        Map<String, Object> a = s.find("engineerApply", r -> u.get("u_id").equals(r.get("u_id")));
        Map<String, Object> e = a == null ? new java.util.HashMap<>() : a;
        String[] place = StubRoutesShop.regionNames(s, Integer.parseInt(String.valueOf(e.getOrDefault("r_id", "0"))),
                Integer.parseInt(String.valueOf(e.getOrDefault("city_id", "0"))), 0);
        List<Object> tags = a == null ? new ArrayList<>() : Arrays.asList(StubRoutesMachines.name(s, "equipmentType", "et_id", a.get("et_id"), "et_name"),
                StubRoutesMachines.name(s, "brand", "b_id", a.get("b_id"), "b_name"));
        return row("ue_company", e.getOrDefault("ue_company", ""), "ue_trian", e.getOrDefault("ue_trian", ""),
                "ue_achievement", e.getOrDefault("ue_achievement", ""), "ue_certificate", e.getOrDefault("ue_certificate", ""),
                "price", u.getOrDefault("price", "30.00"), "r_id", e.getOrDefault("r_id", 0), "city_id", e.getOrDefault("city_id", 0),
                "pro_name", place[0], "city_name", place[1], "pos_val", tags);
    }

    private static boolean follows(StubServer s, Object from, Object to) {
        return s.find("atte", r -> String.valueOf(from).equals(String.valueOf(r.get("u_id")))
                && String.valueOf(to).equals(String.valueOf(r.get("to_uid")))) != null;
    }

    private static void profiles(StubServer s) {
        s.route("/Selfsetting/otherUserInfo", c -> {
            Map<String, Object> u = user(s, c.param("other_u_id"));
            Map<String, Object> e = engineer(s, u);
            return row("u_id", u.get("u_id"), "u_name", u.get("u_name"), "u_img", u.get("u_img"), "u_tel", u.get("u_tel"),
                    "u_role", u.get("u_role"), "u_lev", u.get("u_lev"), "pro_name", e.get("pro_name"), "city_name", e.get("city_name"),
                    "is_atte", follows(s, c.param("u_id"), u.get("u_id")) ? 1 : 0, "u_fans", u.get("u_fans"), "u_reply", u.get("u_reply"),
                    "u_laud", "100", "u_reward", u.get("u_reward"), "label_list", e.get("pos_val"));
        });
        s.route("/EngineerPage/engDetails", c -> {
            Map<String, Object> e = engineer(s, user(s, c.param("to_uid")));
            return row("ue_company", e.get("ue_company"), "ue_trian", e.get("ue_trian"), "ue_achievement", e.get("ue_achievement"),
                    "ue_certificate", e.get("ue_certificate"), "is_consultative", 1, "price", e.get("price"), "is_service", 1, "eva_num", 0,
                    "evaLabelList", new ArrayList<>(), "evaList", new ArrayList<>(), "problemList", new ArrayList<>(), "tpapersList", new ArrayList<>());
        });
        s.route("/Selfsetting/atteUser", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> to = user(s, c.param("to_uid"));
            boolean following = follows(s, me.get("u_id"), to.get("u_id"));
            if (c.intParam("type") == 1 && !following) {
                s.insert("atte", "u_id", me.get("u_id"), "to_uid", to.get("u_id"));
            } else if (c.intParam("type") == 2 && following) {
                synchronized (s) {
                    s.table("atte").removeIf(r -> me.get("u_id").equals(r.get("u_id")) && to.get("u_id").equals(r.get("to_uid")));
                }
            } else {
                throw new StubServer.Fail(following ? "已关注" : "未关注");
            }
            int step = c.intParam("type") == 1 ? 1 : -1;
            me.put("u_follow", (Integer) me.get("u_follow") + step);
            to.put("u_fans", (Integer) to.get("u_fans") + step);
            return null;
        });
        s.route("/Selfsetting/atteList", c -> {
            Object me = c.user().get("u_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.select("atte", r -> me.equals(r.get("u_id")))) {
                out.add(card(user(s, a.get("to_uid")), 1));
            }
            return c.paged(out);
        });
        s.route("/Selfsetting/fansList", c -> {
            Object me = c.user().get("u_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.select("atte", r -> me.equals(r.get("to_uid")))) {
                out.add(card(user(s, a.get("u_id")), follows(s, me, a.get("u_id")) ? 1 : 0));
            }
            return c.paged(out);
        });
        s.route("/Selfsetting/nickName", c -> {
            if (c.param("u_name").trim().isEmpty()) {
                throw new StubServer.Fail("昵称不能为空");
            }
            c.user().put("u_name", c.param("u_name").trim());
            return null;
        });
        s.route("/Selfsetting/userImg", c -> {
            c.user().put("u_img", c.param("u_img"));
            return null;
        });
    }

    private static Map<String, Object> card(Map<String, Object> u, int isAtte) {
        return row("u_id", u.get("u_id"), "u_name", u.get("u_name"), "u_img", u.get("u_img"), "u_role", u.get("u_role"),
                "u_lev", u.get("u_lev"), "is_atte", isAtte);
    }

    private static void notices(StubServer s) {
        s.route("/Msg/systemMsgList", c -> c.paged(c.mine("notice")));
        s.route("/Msg/singleSystemMsgMarkRead", c -> {
            Map<String, Object> n = s.find("notice", r -> c.param("un_id").equals(String.valueOf(r.get("un_id"))));
            if (n == null) {
                throw new StubServer.Fail("消息不存在");
            }
            read(n);
            return null;
        });
        s.route("/Msg/systemMsgMarkRead", c -> {
            int count = 0;
            for (Map<String, Object> n : c.mine("notice")) {
                count += Integer.valueOf(2).equals(n.get("un_read")) ? 1 : 0;
                read(n);
            }
            return count;
        });
    }

    private static void read(Map<String, Object> notice) {
        notice.put("un_read", 1);
        notice.put("un_isread", 1);
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static void wallet(StubServer s) {
        s.route("/MyWallet/getBalance", c -> row("u_balance", c.user().get("balance")));
        s.route("/MyWallet/financeList", c -> c.paged(c.mine("finance")));
        s.route("/MyWallet/sendWithdrawVerifyCode", c -> {
            s.newCode(String.valueOf(c.user().get("u_tel")));
            return null;
        });
        s.route("/MyWallet/applyWithdraw", c -> {
            Map<String, Object> me = c.user();
            if (c.param("code").isEmpty() || !c.param("code").equals(s.code(String.valueOf(me.get("u_tel"))))) {
                throw new StubServer.Fail("验证码错误");
            }
            double price;
            try {
                price = Double.parseDouble(c.param("price"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            double balance = Double.parseDouble(String.valueOf(me.get("balance")));
            if (price <= 0) {
                throw new StubServer.Fail("请输入正确的提现金额");
            }
            if (price > balance) {
                throw new StubServer.Fail("余额不足");
            }
            me.put("balance", money(balance - price));
            s.insert("finance", "uf_id", s.nextId("finance"), "u_id", me.get("u_id"), "uf_type", 12, "uf_price", money(price),
                    "uf_paytype", 2, "uf_ordernum", "TX" + s.nextId("order_num"), "uf_addtime", "2026-12-17 10:00",
                    "uf_addtime2", "12-17 10:00", "to_name", c.param("u_name"), "account", c.param("mobile"));
            return null;
        });
    }
}
