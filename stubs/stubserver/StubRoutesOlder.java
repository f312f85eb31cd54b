// Stand-in for the older app version's back end: the actions application.Apiservice posts to
// mobile?methodName=X (form, multipart or GET) and the update check version/version.do, on the same
// in-memory tables as the current version's routes (users, used machines, rentals, questions, engineers,
// articles, notices, wallet).
package stubserver;

import static stubserver.StubServer.row;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Keys: 1 success, 10001 a third-party login whose account has no phone yet (with its result), 1023
 * a banned account, 401 an unknown user (ApiException.isTokenInvalid); any other refusal has key 0.
 * The user is the form field userid. Dates go out as "yyyy.MM.dd HH:mm:ss", places as the area codes
 * of City.plist (see AREAS).
 */
final class StubRoutesOlder {
    private StubRoutesOlder() {
    }

    /** A refusal with its own key. */
    static class Refusal extends StubServer.Fail {
        final int key;

        Refusal(int key, String msg) {
            super(msg);
            this.key = key;
        }
    }

    /** A result that goes out under another key than 1. */
    static class Keyed {
        final int key;
        final Object result;

        Keyed(int key, Object result) {
            this.key = key;
            this.result = result;
        }
    }

    static boolean older(String path) {
        return path.startsWith("mobile/") || path.startsWith("/version/");
    }

    /**
     * The actions answer {"status": 0, "key": 1 or 10001, "msg", "result"} or, refused, {"status": 1, "key", "msg"}
     * (what ApiResponseBody reads); the update check answers {"key": 1 or 0, "message", "result"} (what VersonControl reads).
     */
    static Map<String, Object> answer(StubServer.Route route, StubServer.Call call, boolean update) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            if (route == null) {
                throw new StubServer.Fail("no such action: " + call.param("methodName"));
            }
            Object result = route.answer(call);
            if (!update) {
                envelope.put("status", 0);
            }
            envelope.put("key", result instanceof Keyed ? ((Keyed) result).key : 1);
            envelope.put(update ? "message" : "msg", "成功");
            envelope.put("result", result instanceof Keyed ? ((Keyed) result).result : result);
        } catch (StubServer.Fail fail) {
            if (!update) {
                envelope.put("status", 1);
            }
            envelope.put("key", fail instanceof Refusal ? ((Refusal) fail).key : 0);
            envelope.put(update ? "message" : "msg", fail.getMessage());
        }
        return envelope;
    }

    /** Area codes and names of City.plist that the older screens send as areaId/cityId: code, name, province code. */
    private static final String[][] AREAS = {
            {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"310000", "上海市", ""}, {"310100", "上海市", "310000"},
            {"320000", "江苏省", ""}, {"320100", "南京市", "320000"}, {"320200", "无锡市", "320000"}, {"320500", "苏州市", "320000"},
            {"370000", "山东省", ""}, {"370100", "济南市", "370000"}, {"370200", "青岛市", "370000"}, {"370800", "济宁市", "370000"},
            {"440000", "广东省", ""}, {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"}, {"440600", "佛山市", "440000"}};

    /** The tables of used machines (0), rentals (1) and rental requests (2), with their column names. */
    private static final String[][] KINDS = {
            {"equipment", "e_id", "e_imgs", "e_price", "e_status", "e_up_time", "e_explain", "e_contact", "e_tel", "e_browse", "collectEquipment"},
            {"lease", "el_id", "el_imgs", "el_price", "el_status", "el_uptime", "el_explain", "el_contact", "el_tel", "el_browse", "collectLease"},
            {"qiuzu", "q_id", "q_imgs", "q_price", "q_status", "q_uptime", "q_explain", "q_contact", "q_tel", "q_browse", "collectQiuzu"}};

    /** Filter boxes of the list screens (frgment_select, item_select_rent), by index: lower bounds of each range. */
    private static final double[] HOURS = {0, 2000, 4000, 6000, 8000};
    private static final double[] AGES = {0, 1, 3, 5, 8};
    private static final double[] USED_TONS = {0, 6, 13, 20, 30, 40};
    private static final double[] USED_PRICES = {0, 5, 10, 15, 20, 30, 40, 60, 100};
    private static final double[] RENT_TONS = {0, 6, 13, 20, 30};
    private static final double[] RENT_PRICES = {0, 3000, 5000, 10000, 20000};

    private static final int PAGE = 10;

    static void register(StubServer s) {
        seed(s);
        account(s);
        machines(s);
        questions(s);
        articles(s);
        engineers(s);
        wallet(s);
        messages(s);
        home(s);
    }

    private static void seed(StubServer s) {
        s.nextId("qiuzu");
        s.table("qiuzu").add(row("q_id", 101, "q_price", "600", "e_model", "SY215", "e_weight", "21", "et_id", 1, "b_id", 1,
                "r_id", 1, "city_id", 3, "q_status", 1, "q_uptime", "2026-12-05", "q_explain", "城区土方工程，需带司机。",
                "q_contact", "李师傅", "q_tel", "13800000002", "q_browse", 3, "q_end", "2026-12-20", "q_days", 30,
                "q_number", 2, "q_paytype", 0, "u_id", 2));
        for (Map<String, Object> u : s.select("user", r -> Integer.valueOf(2).equals(r.get("u_role")))) {
            u.put("label", "液压,发动机");
            u.put("reason", "十年挖掘机维修经验，擅长液压系统故障。");
            u.put("advisory_price", 30.0);
            u.put("detection_price", 200.0);
            u.put("evaluation_price", 300.0);
            u.put("card_no", "370102198001010015");
        }
        String[][] laws = {{"1", "专业检车：工程师上门检测车况，出具检测报告。"}, {"2", "免责声明：检测结果仅供参考。"},
                {"3", "故障检测：工程师上门诊断设备故障。"}, {"8", "发布协议：发布信息须真实有效。"}, {"9", "100"}};
        for (String[] law : laws) {
            s.table("law").add(row("type", law[0], "content", law[1]));
        }
        for (String bank : new String[]{"中国工商银行", "中国建设银行", "中国农业银行", "招商银行"}) {
            s.table("bank").add(row("name", bank));
        }
        s.table("setting").add(row("name", "tixian_fee", "value", "0.006"));
        s.table("setting").add(row("name", "open_auth", "value", "1"));
        // The version on the server is this build's (versionCode 1): only an older installed app is offered the update.
        s.table("appVersion").add(row("appId", "19", "newversion", 1, "isforceupgrade", false, "desc", "修复已知问题",
                "apk", "telbetia.apk"));
    }

    // ---- helpers

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A stored date ("2026-12-01", "2026-12-16 08:00", "2019", "2019年05月") as the older screens read it. */
    static String date(Object value) {
        String digits = value == null ? "" : String.valueOf(value).replaceAll("[^0-9]+", " ").trim();
        if (digits.isEmpty()) {
            return "";
        }
        int[] f = {1970, 1, 1, 0, 0, 0};
        String[] parts = digits.split(" ");
        for (int i = 0; i < parts.length && i < 6; i++) {
            f[i] = Integer.parseInt(parts[i]);
        }
        return String.format(Locale.US, "%04d.%02d.%02d %02d:%02d:%02d", f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    private static double num(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> paged(StubServer.Call c, List<T> all) {
        int from = Math.min(all.size(), (c.page() - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static Map<String, Object> user(StubServer s, Object id) {
        return s.find("user", r -> same(r.get("u_id"), id) && !String.valueOf(id).isEmpty());
    }

    /** The user the call names by userid. */
    private static Map<String, Object> me(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> u = user(s, c.param("userid"));
        if (u == null) {
            throw new Refusal(401, "请先登录");
        }
        return u;
    }

    private static boolean engineer(Map<String, Object> u) {
        return Integer.valueOf(2).equals(u.get("u_role"));
    }

    /** The chat id the older app logs a user in with: an engineer's phone (ConsultFragment), anyone else's chat account. */
    private static Object hx(Map<String, Object> u) {
        return engineer(u) ? u.get("u_tel") : u.get("hx_username");
    }

    private static Object realname(Map<String, Object> u) {
        return u.getOrDefault("realname", u.get("u_name"));
    }

    private static void checkCode(StubServer s, String phone, String code) throws StubServer.Fail {
        if (code.isEmpty() || !code.equals(s.code(phone))) {
            throw new Refusal(0, "验证码错误");
        }
    }

    /** Whether an MD5 the app sent is the user's password (kept plain, or as MD5 when the app only sent that). */
    private static boolean passwordIs(Map<String, Object> u, String sentMd5) {
        Object want = u.containsKey("password_md5") ? u.get("password_md5") : u.get("password") == null ? null : md5(String.valueOf(u.get("password")));
        return want != null && !sentMd5.isEmpty() && String.valueOf(want).equalsIgnoreCase(sentMd5);
    }

    private static void setPasswordMd5(Map<String, Object> u, String md5) {
        u.put("password_md5", md5.toLowerCase(Locale.US));
        u.remove("password");
    }

    /** The addresses of a comma separated list of stored pictures. */
    private static String pics(StubServer s, Object names) {
        List<String> urls = new ArrayList<>();
        for (String name : String.valueOf(names == null ? "" : names).split(",")) {
            if (!name.trim().isEmpty()) {
                urls.add(name.startsWith("http") ? name.trim() : s.address() + "/files/" + name.trim());
            }
        }
        return String.join(",", urls);
    }

    /** Stores the uploaded files whose part name starts with name and answers their addresses. */
    private static List<String> store(StubServer s, StubServer.Call c, String name) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            if (f.getKey().startsWith(name)) {
                urls.add(s.store(c.params.getOrDefault(f.getKey(), f.getKey()), f.getValue()));
            }
        }
        return urls;
    }

    private static String[] area(String code) {
        for (String[] a : AREAS) {
            if (a[0].equals(code)) {
                return a;
            }
        }
        return null;
    }

    private static int code(Object name, String province) {
        for (String[] a : AREAS) {
            if (a[1].equals(name) && a[2].equals(province)) {
                return Integer.parseInt(a[0]);
            }
        }
        return 0;
    }

    /** The current region table's r_id and city_id for the area codes the older screens send; new places are added. */
    @SuppressWarnings("unchecked")
    private static synchronized int[] regionIds(StubServer s, String areaId, String cityId) {
        String[] pro = area(areaId);
        String[] city = area(cityId);
        if (pro == null) {
            return new int[]{0, 0};
        }
        Map<String, Object> proRow = s.find("region", r -> pro[1].equals(r.get("r_name")));
        if (proRow == null) {
            proRow = row("r_id", s.nextId("region"), "r_name", pro[1], "chile", new ArrayList<>());
            s.table("region").add(proRow);
        }
        int cityRid = 0;
        if (city != null && city[2].equals(pro[0])) {
            List<Object> children = new ArrayList<>((List<Object>) proRow.get("chile"));
            for (Object ch : children) {
                if (city[1].equals(((Map<String, Object>) ch).get("r_name"))) {
                    cityRid = ((Number) ((Map<String, Object>) ch).get("r_id")).intValue();
                }
            }
            if (cityRid == 0) {
                cityRid = s.nextId("region");
                children.add(row("r_id", cityRid, "p_id", proRow.get("r_id"), "r_name", city[1], "chile", new ArrayList<>()));
                proRow.put("chile", children);
            }
        }
        return new int[]{((Number) proRow.get("r_id")).intValue(), cityRid};
    }

    /** Province and city names and area codes of a row's r_id and city_id. */
    private static void place(StubServer s, Map<String, Object> r, Map<String, Object> out) {
        out.put("pro_name", "");
        out.put("city_name", "");
        for (Map<String, Object> pro : s.table("region")) {
            if (same(pro.get("r_id"), r.get("r_id"))) {
                int proCode = code(pro.get("r_name"), "");
                out.put("pro_name", pro.get("r_name"));
                out.put("area_id", proCode);
                for (Object ch : (List<?>) pro.get("chile")) {
                    Map<?, ?> city = (Map<?, ?>) ch;
                    if (same(city.get("r_id"), r.get("city_id"))) {
                        out.put("city_name", city.get("r_name"));
                        out.put("city_id", code(city.get("r_name"), String.valueOf(proCode)));
                    }
                }
            }
        }
    }

    // ---- account

    private static Map<String, Object> loginVO(Map<String, Object> u) {
        return row("id", String.valueOf(u.get("u_id")), "huanxinId", hx(u), "isEngineer", engineer(u) ? 1 : 0,
                "isShow", isShow(u), "realname", realname(u), "username", u.get("u_name"), "userPic", u.get("u_img"),
                "password", u.get("hx_password"), "phone", u.get("u_tel"));
    }

    /** 1 while the user may still apply for certification. */
    private static int isShow(Map<String, Object> u) {
        return engineer(u) || "0".equals(u.get("auth_status")) ? 0 : 1;
    }

    private static Map<String, Object> notBanned(Map<String, Object> u) throws StubServer.Fail {
        if (Integer.valueOf(1).equals(u.get("banned"))) {
            throw new Refusal(1023, "您已被封号");
        }
        return u;
    }

    private static void account(StubServer s) {
        s.route("mobile/sendCode", c -> {
            String phone = c.param("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Refusal(0, "请输入正确的手机号");
            }
            boolean known = s.find("user", r -> phone.equals(r.get("u_tel"))) != null;
            if (c.intParam("type") == 0 && known) {
                throw new Refusal(0, "该手机号已注册");
            }
            if (c.intParam("type") == 1 && !known) {
                throw new Refusal(0, "该手机号未注册");
            }
            s.newCode(phone);
            return row();
        });
        s.route("mobile/Login", c -> {
            if (c.intParam("type") == 0) {
                Map<String, Object> u = s.find("user", r -> c.param("phone").equals(r.get("u_tel")) && !c.param("phone").isEmpty());
                if (u == null || !passwordIs(u, c.param("password"))) {
                    throw new Refusal(0, "手机号或密码错误");
                }
                return loginVO(notBanned(u));
            }
            // QQ (type 1, openid) or WeChat (type 2, code): an unknown account is made, and until a phone
            // is bound the answer is key 10001.
            String key = c.intParam("type") == 1 ? "qq_openid" : "wx_openid";
            String open = c.param(c.intParam("type") == 1 ? "openid" : "code");
            if (open.isEmpty()) {
                throw new Refusal(0, "授权失败");
            }
            Map<String, Object> u = s.find("user", r -> open.equals(r.get(key)));
            if (u == null) {
                u = StubRoutes.newUser(s, "", "");
                u.put(key, open);
                u.put("u_name", c.param("username"));
                u.put("u_img", c.param("user_pic"));
            }
            notBanned(u);
            return String.valueOf(u.get("u_tel")).isEmpty() ? new Keyed(10001, loginVO(u)) : loginVO(u);
        });
        s.route("mobile/register", c -> {
            checkCode(s, c.param("phone"), c.param("code"));
            if (s.find("user", r -> c.param("phone").equals(r.get("u_tel"))) != null) {
                throw new Refusal(0, "该手机号已注册");
            }
            Map<String, Object> u = StubRoutes.newUser(s, c.param("phone"), "");
            setPasswordMd5(u, c.param("pwd"));
            return loginVO(u);
        });
        // Binds a phone to the account a QQ/WeChat login made: an existing phone account takes over the
        // sign-in (is_existence 0), or the new account gets the phone and a password (1).
        s.route("mobile/bindPhone", c -> {
            checkCode(s, c.param("phone"), c.param("code"));
            Map<String, Object> temp = me(s, c);
            Map<String, Object> owner = s.find("user", r -> c.param("phone").equals(r.get("u_tel")));
            if (c.intParam("is_existence") == 0) {
                if (owner == null) {
                    throw new Refusal(0, "该手机号未注册");
                }
                for (String key : new String[]{"qq_openid", "wx_openid"}) {
                    if (temp.containsKey(key)) {
                        owner.put(key, temp.get(key));
                    }
                }
                synchronized (s) {
                    s.table("user").remove(temp);
                }
                return loginVO(owner);
            }
            if (owner != null) {
                throw new Refusal(0, "该手机号已注册");
            }
            temp.put("u_tel", c.param("phone"));
            temp.put("password", c.param("password"));
            return loginVO(temp);
        });
        s.route("mobile/restPad", c -> {
            checkCode(s, c.param("phone"), c.param("code"));
            Map<String, Object> u = s.find("user", r -> c.param("phone").equals(r.get("u_tel")));
            if (u == null) {
                throw new Refusal(0, "该手机号未注册");
            }
            u.remove("password_md5");
            u.put("password", c.param("newPwd"));
            return null;
        });
        s.route("mobile/updatePushToken", c -> {
            me(s, c).put("umeng_token", c.param("ymToken"));
            return null;
        });
        s.route("mobile/getUserInfo", c -> {
            Map<String, Object> u = me(s, c);
            return row("isEngineer", engineer(u) ? 1 : 0, "hasTixianPwd", u.containsKey("tx_pwd_md5") ? 1 : 0,
                    "phone", u.get("u_tel"), "userPic", u.get("u_img"), "username", u.get("u_name"), "realname", realname(u),
                    "money", num(u.get("balance")), "label", u.getOrDefault("label", ""), "attitude", score(s, u, "attitude"),
                    "quality", score(s, u, "quality"), "speed", score(s, u, "speed"), "authStatus", u.getOrDefault("auth_status", ""),
                    "reason", u.getOrDefault("auth_reason", ""), "is_clear", 0);
        });
        // The personal centre asks without a user: then whether certification is open at all.
        s.route("mobile/getIsEngineer", c -> row("is_show", c.param("userid").isEmpty()
                ? s.find("setting", x -> "open_auth".equals(x.get("name"))).get("value") : String.valueOf(isShow(me(s, c)))));
        // Password (type 0), withdraw password set after an identity check (1), changed (2), the identity
        // check by SMS code and ID number (3); no type renames; a file changes the picture.
        s.route("mobile/updateUserInfo", c -> {
            Map<String, Object> u = me(s, c);
            List<String> pictures = store(s, c, "userPic");
            if (!pictures.isEmpty()) {
                u.put("u_img", pictures.get(0));
                return null;
            }
            switch (c.param("type")) {
                case "0":
                    if (!passwordIs(u, c.param("oldPwd"))) {
                        throw new Refusal(0, "原密码错误");
                    }
                    setPasswordMd5(u, c.param("newPwd"));
                    break;
                case "1":
                    if (!Boolean.TRUE.equals(u.remove("tx_verified"))) {
                        throw new Refusal(0, "请先验证身份");
                    }
                    u.put("tx_pwd_md5", c.param("newPwd").toLowerCase(Locale.US));
                    break;
                case "2":
                    if (!c.param("oldPwd").equalsIgnoreCase(String.valueOf(u.get("tx_pwd_md5")))) {
                        throw new Refusal(0, "原提现密码错误");
                    }
                    u.put("tx_pwd_md5", c.param("newPwd").toLowerCase(Locale.US));
                    break;
                case "3":
                    checkCode(s, String.valueOf(u.get("u_tel")), c.param("code"));
                    if (c.params.containsKey("cardNo") && !c.param("cardNo").equalsIgnoreCase(String.valueOf(u.get("card_no")))) {
                        throw new Refusal(0, "身份证号与认证信息不符");
                    }
                    u.put("tx_verified", true);
                    break;
                default:
                    if (c.param("username").trim().isEmpty()) {
                        throw new Refusal(0, "昵称不能为空");
                    }
                    u.put("u_name", c.param("username").trim());
            }
            return null;
        });
        s.route("mobile/subProjecter", c -> {
            Map<String, Object> u = me(s, c);
            if (c.param("realname").trim().isEmpty() || c.param("cardNo").trim().isEmpty()) {
                throw new Refusal(0, "请填写真实姓名和身份证号");
            }
            if (engineer(u)) {
                throw new Refusal(0, "您已是认证工程师");
            }
            List<String> front = store(s, c, "cardPic1");
            List<String> back = store(s, c, "cardPic2");
            u.put("auth", row("realname", c.param("realname"), "gender", c.intParam("gender"), "cardNo", c.param("cardNo"), "company", c.param("company"),
                    "goodFeild", c.param("goodFeild"), "description", c.param("description"), "position", c.param("position"),
                    "cardPic1", front, "cardPic2", back, "qualificationPic", store(s, c, "qualificationPic")));
            u.put("card_no", c.param("cardNo"));
            // The review (an operator's work on the real server) passes an application with both ID photos
            // and the company, position and strengths filled in; the result comes as a type 7 message.
            List<String> missing = new ArrayList<>();
            for (String[] need : new String[][]{{"company", "公司"}, {"position", "职位"}, {"goodFeild", "擅长领域"}}) {
                if (c.param(need[0]).trim().isEmpty()) {
                    missing.add(need[1]);
                }
            }
            if (front.isEmpty() || back.isEmpty()) {
                missing.add("身份证照片");
            }
            u.put("auth_status", missing.isEmpty() ? "1" : "2");
            u.put("auth_reason", missing.isEmpty() ? "" : "缺少" + String.join("、", missing));
            if (missing.isEmpty()) {
                u.put("u_role", 2);
                u.put("realname", c.param("realname"));
                u.put("label", c.param("goodFeild"));
                u.put("reason", c.param("description"));
            }
            notice(s, u.get("u_id"), 7, missing.isEmpty() ? "您的工程师认证已通过" : "您的工程师认证未通过", -1, String.valueOf(u.get("u_id")));
            return null;
        });
        s.route("mobile/subPpinion", c -> {
            Map<String, Object> u = me(s, c);
            if (c.param("content").trim().isEmpty()) {
                throw new Refusal(0, "请输入反馈内容");
            }
            return s.insert("opinion", "f_id", s.nextId("opinion"), "u_id", u.get("u_id"), "f_comment", c.param("content"), "f_img", "");
        });
    }

    // ---- used machines, rentals, rental requests, inspections

    private static Map<String, Object> listing(StubServer s, StubServer.Call c, int kind, Map<String, Object> r) {
        String[] k = KINDS[kind];
        Object brand = StubRoutesMachines.name(s, "brand", "b_id", r.get("b_id"), "b_name");
        Object type = StubRoutesMachines.name(s, "equipmentType", "et_id", r.get("et_id"), "et_name");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", r.get(k[1]));
        out.put("title", brand + "" + type + " " + r.get("e_model"));
        out.put("price", num(r.get(k[3])));
        out.put("price_unit", kind == 0 ? "万元" : "元/天");
        out.put("banner_pic", pics(s, r.get(k[2])));
        out.put("production_date", date(r.getOrDefault("e_date", r.get("e_time"))));
        out.put("working_hours", num(r.getOrDefault("e_hour", r.get("el_hour"))));
        out.put("tonnage", num(r.get("e_weight")));
        place(s, r, out);
        out.put("add_time", date(r.get(k[5])));
        out.put("state", Integer.valueOf(2).equals(r.get(k[4])) ? 1 : 0);
        out.put("model", r.get("e_model"));
        out.put("info", r.get(k[6]));
        out.put("link_name", r.get(k[7]));
        out.put("link_phone", r.get(k[8]));
        out.put("brand", brand);
        out.put("type_name", type);
        out.put("typeName", type);
        out.put("type_id", r.get("et_id"));
        out.put("brand_id", r.get("b_id"));
        out.put("is_follow", s.find(k[10], x -> same(x.get(k[1]), r.get(k[1])) && same(x.get("u_id"), c.param("userid"))) == null ? 0 : 1);
        out.put("view_number", r.get(k[9]));
        out.put("time_limit", r.get("q_days"));
        out.put("number", r.get("q_number"));
        out.put("end_time", date(r.get("q_end")));
        out.put("pay_type", r.get("q_paytype"));
        return out;
    }

    private static Map<String, Object> one(StubServer s, int kind, Object id) throws StubServer.Fail {
        Map<String, Object> r = s.find(KINDS[kind][0], x -> same(x.get(KINDS[kind][1]), id));
        if (r == null) {
            throw new Refusal(0, "信息不存在");
        }
        return r;
    }

    private static Map<String, Object> own(StubServer s, String table, String key, Object id, Map<String, Object> u) throws StubServer.Fail {
        Map<String, Object> r = s.find(table, x -> same(x.get(key), id));
        if (r == null || !same(r.get("u_id"), u.get("u_id"))) {
            throw new Refusal(0, "只能修改自己发布的信息");
        }
        return r;
    }

    /** Whether a value falls in one of the chosen ranges ("0,2" = the first and third); none chosen passes all. */
    private static boolean inRanges(String chosen, double value, double[] lower) {
        if (chosen.trim().isEmpty()) {
            return true;
        }
        for (String i : chosen.split(",")) {
            int n = (int) num(i);
            if (n >= 0 && n < lower.length && value >= lower[n] && (n + 1 == lower.length || value < lower[n + 1])) {
                return true;
            }
        }
        return false;
    }

    /** The filters the list screens share: type or brands, province and city. */
    private static boolean passes(StubServer.Call c, Map<String, Object> out) {
        return (c.param("typeId").isEmpty() || same(out.get("type_id"), c.param("typeId")))
                && (c.param("brandIds").isEmpty() || Arrays.asList(c.param("brandIds").split(",")).contains(String.valueOf(out.get("brand_id"))))
                && (c.param("areaId").isEmpty() || same(out.get("area_id"), c.param("areaId")))
                && (c.param("cityId").isEmpty() || same(out.get("city_id"), c.param("cityId")));
    }

    private static List<Map<String, Object>> listings(StubServer s, StubServer.Call c, int kind, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.select(KINDS[kind][0], x -> true)) {
            Map<String, Object> l = listing(s, c, kind, r);
            l.put("u_b_role", r.get("u_b_role"));
            if (test.test(l)) {
                out.add(l);
            }
        }
        return out;
    }

    /** Publishes, edits (id) or deletes (isDel 1) a used machine, rental or rental request of the user. */
    private static Object publish(StubServer s, StubServer.Call c, int kind) throws StubServer.Fail {
        Map<String, Object> u = me(s, c);
        String[] k = KINDS[kind];
        if (c.intParam("isDel") == 1) {
            Map<String, Object> r = own(s, k[0], k[1], c.param("id"), u);
            synchronized (s) {
                s.table(k[0]).remove(r);
            }
            return null;
        }
        if (num(c.param("price")) <= 0 || c.param("typeId").isEmpty() || c.param("linkName").trim().isEmpty() || !c.param("linkPhone").matches("1\\d{10}")) {
            throw new Refusal(0, "请填写价格、类型、联系人和正确的联系电话");
        }
        Map<String, Object> r = c.intParam("id") > 0 ? own(s, k[0], k[1], c.param("id"), u)
                : s.insert(k[0], k[1], s.nextId(k[0]), "u_id", u.get("u_id"), "u_b_role", u.get("u_b_role"), k[5], now("yyyy-MM-dd HH:mm:ss"), k[9], 0);
        int[] place = regionIds(s, c.param("areaId"), c.param("cityId"));
        r.put("et_id", c.intParam("typeId"));
        r.put("b_id", c.intParam("brandId"));
        r.put("e_model", c.param("model"));
        r.put("e_weight", c.param("tonnage"));
        r.put("r_id", place[0]);
        r.put("city_id", place[1]);
        r.put(k[3], kind == 1 ? (Object) (int) num(c.param("price")) : c.param("price"));
        r.put(k[4], c.intParam("state") == 1 ? 2 : 1);
        r.put(k[6], c.param("info"));
        r.put(k[7], c.param("linkName"));
        r.put(k[8], c.param("linkPhone"));
        if (!c.param("productionDate").isEmpty()) {
            r.put("e_date", c.param("productionDate"));
            r.put("e_time", date(c.param("productionDate")).substring(0, 4));
        }
        if (kind == 0) {
            r.put("e_hour", (int) num(c.param("workingHours")));
        }
        if (kind < 2) {
            List<String> pictures = new ArrayList<>();
            for (String old : c.param("old_pic").split(",")) {
                if (!old.trim().isEmpty()) {
                    pictures.add(old.trim());
                }
            }
            pictures.addAll(store(s, c, "bannerPic"));
            r.put(k[2], String.join(",", pictures));
        } else {
            r.put("q_end", c.param("endTime"));
            r.put("q_days", c.intParam("timeLimit"));
            r.put("q_number", c.intParam("number"));
            r.put("q_paytype", c.intParam("payType"));
        }
        return null;
    }

    private static Map<String, Object> check(StubServer s, Map<String, Object> r) {
        Map<String, Object> out = row("id", r.get("id"), "name", StubRoutesMachines.name(s, "brand", "b_id", r.get("b_id"), "b_name") + ""
                + StubRoutesMachines.name(s, "equipmentType", "et_id", r.get("et_id"), "et_name") + " " + r.get("e_model"),
                "production_date", date(r.get("e_date")), "detection_date", date(r.get("detection_date")));
        place(s, r, out);
        return out;
    }

    private static void machines(StubServer s) {
        s.route("mobile/typeList", c -> s.table("equipmentType").stream().map(t -> row("id", String.valueOf(t.get("et_id")), "name", t.get("et_name")))
                .collect(Collectors.toList()));
        s.route("mobile/brandList", c -> s.table("brand").stream().map(b -> row("id", String.valueOf(b.get("b_id")), "name", b.get("b_name"),
                "headerWord", b.get("b_letter"), "isHot", s.find("equipment", e -> same(e.get("b_id"), b.get("b_id"))) == null ? 0 : 1))
                .collect(Collectors.toList()));
        s.route("mobile/findTwoHardList", c -> {
            int year = LocalDateTime.now().getYear();
            return paged(c, listings(s, c, 0, l -> passes(c, l)
                    && (c.param("isBusiness").isEmpty() || same(l.get("u_b_role"), c.intParam("isBusiness") == 1 ? 2 : 1))
                    && inRanges(c.param("workingHours"), num(l.get("working_hours")), HOURS)
                    && inRanges(c.param("productionDate"), l.get("production_date").toString().isEmpty() ? 0 : year - num(l.get("production_date").toString().substring(0, 4)), AGES)
                    && inRanges(c.param("tonnage"), num(l.get("tonnage")), USED_TONS)
                    && inRanges(c.param("price"), num(l.get("price")), USED_PRICES)));
        });
        s.route("mobile/getTwoHard", c -> {
            Map<String, Object> r = one(s, 0, c.param("id"));
            r.put("e_browse", (int) num(r.get("e_browse")) + 1);
            return listing(s, c, 0, r);
        });
        s.route("mobile/findLeaseInfo", c -> {
            int kind = c.intParam("type") == 1 ? 2 : 1;
            return row("dataList", paged(c, listings(s, c, kind, l -> passes(c, l)
                    && inRanges(c.param("tonnage"), num(l.get("tonnage")), RENT_TONS)
                    && (kind == 2 || inRanges(c.param("price"), num(l.get("price")), RENT_PRICES))
                    && (c.param("minTimeLimit").isEmpty() || num(l.get("time_limit")) >= num(c.param("minTimeLimit")))
                    && (c.param("maxTimeLimit").isEmpty() || num(l.get("time_limit")) <= num(c.param("maxTimeLimit"))))));
        });
        s.route("mobile/getLeaseInfo", c -> {
            int kind = c.intParam("type") == 1 ? 2 : 1;
            Map<String, Object> r = one(s, kind, c.param("id"));
            r.put(KINDS[kind][9], (int) num(r.get(KINDS[kind][9])) + 1);
            return row("dataInfo", listing(s, c, kind, r));
        });
        s.route("mobile/subTwoHard", c -> publish(s, c, 0));
        s.route("mobile/subLease", c -> publish(s, c, 1));
        s.route("mobile/subQiuZu", c -> publish(s, c, 2));
        StubServer.Route book = c -> {
            Map<String, Object> u = me(s, c);
            if (c.param("typeId").isEmpty() || c.param("detectionDate").isEmpty() || c.param("linkName").trim().isEmpty() || c.param("linkPhone").trim().isEmpty()) {
                throw new Refusal(0, "请填写检测日期、设备类型、联系人和联系电话");
            }
            int[] place = regionIds(s, c.param("area_id"), c.param("city_id"));
            return s.insert("olderCheck", "id", s.nextId("olderCheck"), "kind", c.param("methodName").equals("subGZCheck") ? 1 : 0,
                    "u_id", u.get("u_id"), "et_id", c.intParam("typeId"), "b_id", c.intParam("brandId"), "e_model", c.param("model"), "e_weight", c.param("tonnage"),
                    "e_date", c.param("productionDate"), "e_hour", c.param("workingHours"), "r_id", place[0], "city_id", place[1],
                    "detection_date", c.param("detectionDate"), "info", c.param("info"), "link_name", c.param("linkName"),
                    "link_phone", c.param("linkPhone"), "link_address", c.param("linkAddress"), "add_time", now("yyyy-MM-dd HH:mm:ss"));
        };
        s.route("mobile/subTwoHardCheck", book);
        s.route("mobile/subGZCheck", book);
        s.route("mobile/delCheck", c -> {
            Map<String, Object> r = own(s, "olderCheck", "id", c.param("id"), me(s, c));
            synchronized (s) {
                s.table("olderCheck").remove(r);
            }
            return null;
        });
        // Follows a used machine (type 0), rental (1), rental request (2) or engineer (3); temp 1 follows, 0 stops.
        s.route("mobile/follow", c -> {
            Map<String, Object> u = me(s, c);
            int type = c.intParam("type");
            if (type < 0 || type > 3) {
                throw new Refusal(0, "关注类型不正确");
            }
            String table = type == 3 ? "atte" : KINDS[Math.min(2, type)][10];
            String key = type == 3 ? "to_uid" : KINDS[Math.min(2, type)][1];
            Object id = type == 3 ? engineerRow(s, c.param("id")).get("u_id") : one(s, type, c.param("id")).get(key);
            s.table(table).removeIf(x -> same(x.get("u_id"), u.get("u_id")) && same(x.get(key), id));
            if (c.intParam("temp") == 1) {
                s.insert(table, "u_id", u.get("u_id"), key, id);
                if (type == 3) {
                    notice(s, id, 1, u.get("u_name") + " 关注了您", 0, "");
                }
            }
            return null;
        });
        s.route("mobile/myFollow", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> out = row("projecterList", s.select("atte", x -> same(x.get("u_id"), u.get("u_id"))).stream()
                    .map(x -> user(s, x.get("to_uid"))).filter(e -> e != null && engineer(e)).map(StubRoutesOlder::engineerVO).collect(Collectors.toList()));
            String[] lists = {"twoHardList", "leaseList", "qiuZuList"};
            for (int kind = 0; kind < 3; kind++) {
                String[] k = KINDS[kind];
                List<Object> followed = s.select(k[10], x -> same(x.get("u_id"), u.get("u_id"))).stream().map(x -> x.get(k[1])).collect(Collectors.toList());
                out.put(lists[kind], listings(s, c, kind, l -> followed.stream().anyMatch(id -> same(id, l.get("id")))));
            }
            return out;
        });
        // My publications of one kind: used machines 0, rentals 1, rental requests 2, inspections 3, fault checks 4, questions 5.
        s.route("mobile/mySubList", c -> {
            Map<String, Object> u = me(s, c);
            int type = c.intParam("type");
            if (type < 3) {
                return row(new String[]{"twoHardList", "leaseList", "qiuZuList"}[type], listings(s, c, type, l -> true).stream()
                        .filter(l -> s.find(KINDS[type][0], r -> same(r.get(KINDS[type][1]), l.get("id")) && same(r.get("u_id"), u.get("u_id"))) != null)
                        .collect(Collectors.toList()));
            }
            if (type < 5) {
                return row(type == 3 ? "twoHardCheck" : "GZCheck", s.select("olderCheck", r -> same(r.get("u_id"), u.get("u_id"))
                        && same(r.get("kind"), type - 3)).stream().map(r -> check(s, r)).collect(Collectors.toList()));
            }
            return row("problemList", s.select("problem", r -> same(r.get("u_id"), u.get("u_id"))).stream()
                    .map(r -> question(s, c, r)).collect(Collectors.toList()));
        });
        s.route("mobile/shareInfo", c -> {
            int kind = Math.max(0, Math.min(2, c.intParam("type")));
            Map<String, Object> l = listing(s, c, kind, one(s, kind, c.param("id")));
            String logo = String.valueOf(l.get("banner_pic")).split(",")[0];
            return row("title", l.get("title"), "content", l.get("info"), "url", s.address() + "/share?type=" + kind + "&id=" + l.get("id"), "logo", logo);
        });
        // The page a shared link opens: the listing's title, price and description.
        s.route("/share", c -> {
            int kind = Math.max(0, Math.min(2, c.intParam("type")));
            Map<String, Object> r = s.find(KINDS[kind][0], x -> same(x.get(KINDS[kind][1]), c.param("id")));
            if (r == null) {
                return StubRoutesPages.html("页面不存在");
            }
            Map<String, Object> l = listing(s, c, kind, r);
            return StubRoutesPages.html(String.valueOf(l.get("title")), r.get(KINDS[kind][3]) + String.valueOf(l.get("price_unit")), String.valueOf(l.get("info")));
        });
    }

    // ---- questions and answers

    private static Map<String, Object> answerer(StubServer s, Map<String, Object> r) {
        Map<String, Object> a = user(s, r.get("pm_reply_uid"));
        return a != null ? a : s.find("user", x -> r.get("u_name2") != null && r.get("u_name2").equals(x.get("u_name")));
    }

    private static Map<String, Object> question(StubServer s, StubServer.Call c, Map<String, Object> r) {
        Map<String, Object> a = answerer(s, r);
        boolean answered = Integer.valueOf(2).equals(r.get("pm_status"));
        return row("qId", r.get("pm_id"), "qUserPic", r.get("u_img"), "qUersName", r.get("u_name"), "addTime", date(r.get("pm_time")),
                "qContent", r.get("pm_u_comment"), "isAnswer", answered ? 1 : 0, "aId", r.get("pm_id"),
                "aUserId", answered && a != null ? a.get("u_id") : 0, "aUserPic", a == null ? "" : a.get("u_img"),
                "aRealName", a == null ? "" : realname(a), "aUserName", a == null ? "" : a.get("u_name"),
                "aLabel", a == null ? "" : a.getOrDefault("label", ""), "aContent", r.get("pm_reply"), "likeNumber", r.get("pm_fabulous"),
                "viewNumber", r.get("pm_browse"), "is_like", s.find("problemPraise", x -> same(x.get("pm_id"), r.get("pm_id"))
                        && same(x.get("u_id"), c.param("userid")) && same(x.get("type"), 1)) == null ? 0 : 1);
    }

    private static Map<String, Object> problem(StubServer s, Object id) throws StubServer.Fail {
        Map<String, Object> r = s.find("problem", x -> same(x.get("pm_id"), id));
        if (r == null) {
            throw new Refusal(0, "问题不存在");
        }
        return r;
    }

    private static void questions(StubServer s) {
        // Hot answered questions (type 0, most liked first) or the newest of all (1).
        s.route("mobile/findQuestionList", c -> {
            List<Map<String, Object>> list = s.select("problem", r -> c.intParam("type") == 1 || Integer.valueOf(2).equals(r.get("pm_status")));
            if (c.intParam("type") == 0) {
                list.sort((a, b) -> Double.compare(num(b.get("pm_fabulous")), num(a.get("pm_fabulous"))));
            }
            return paged(c, list).stream().map(r -> question(s, c, r)).collect(Collectors.toList());
        });
        // Answered questions (type 0; of the engineer userid when sent) or open ones (2).
        s.route("mobile/projecterProblem", c -> paged(c, s.select("problem", r -> c.intParam("type") == 2 ? !Integer.valueOf(2).equals(r.get("pm_status"))
                : Integer.valueOf(2).equals(r.get("pm_status")) && (c.param("userid").isEmpty() || same(answerer(s, r) == null ? null : answerer(s, r).get("u_id"), c.param("userid")))))
                .stream().map(r -> question(s, c, r)).collect(Collectors.toList()));
        s.route("mobile/getQuestionInfo", c -> {
            Map<String, Object> r = problem(s, c.param("id"));
            r.put("pm_browse", (int) num(r.get("pm_browse")) + 1);
            return question(s, c, r);
        });
        // Asks a free question (10 to 500 characters), or deletes an unanswered one (id, isDel 1).
        s.route("mobile/freeSubQuestion", c -> {
            Map<String, Object> u = me(s, c);
            if (c.intParam("isDel") == 1) {
                Map<String, Object> r = own(s, "problem", "pm_id", c.param("id"), u);
                if (Integer.valueOf(2).equals(r.get("pm_status"))) {
                    throw new Refusal(0, "已回答的问题不能删除");
                }
                synchronized (s) {
                    s.table("problem").remove(r);
                }
                return null;
            }
            String content = c.param("content").trim();
            if (content.length() < 10 || content.length() > 500) {
                throw new Refusal(0, "问题描述需在10到500字之间");
            }
            return s.insert("problem", "pm_id", s.nextId("problem"), "pm_u_comment", content, "brand", "", "e_type", "", "pm_img", "",
                    "pm_img_type", 1, "pm_time", now("yyyy-MM-dd HH:mm:ss"), "pm_browse", 0, "pm_fabulous", 0, "u_id", u.get("u_id"),
                    "u_name", u.get("u_name"), "u_img", u.get("u_img"), "u_role", u.get("u_role"), "u_lev", u.get("u_lev"), "pos_id", "",
                    "pm_reply", "", "pm_replytime", "", "pm_status", 1, "pos_data", new ArrayList<>());
        });
        s.route("mobile/projecterSubProblem", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> r = problem(s, c.param("id"));
            if (!engineer(u)) {
                throw new Refusal(0, "只有认证工程师可以回答");
            }
            if (Integer.valueOf(2).equals(r.get("pm_status"))) {
                throw new Refusal(0, "该问题已被回答");
            }
            String content = c.param("content").trim();
            if (content.isEmpty() || content.length() > 500) {
                throw new Refusal(0, "回答需在1到500字之间");
            }
            r.put("pm_reply", content);
            r.put("u_name2", u.get("u_name"));
            r.put("pm_reply_uid", u.get("u_id"));
            r.put("pm_replytime", now("yyyy-MM-dd HH:mm:ss"));
            r.put("pm_status", 2);
            notice(s, r.get("u_id"), 0, "您的问题有了新回答：" + content, 3, String.valueOf(r.get("pm_id")));
            return null;
        });
        // Likes an article (type 0) or an answer (1); temp 1 likes, 0 takes it back.
        s.route("mobile/like", c -> {
            Map<String, Object> u = me(s, c);
            if (c.intParam("type") == 1) {
                Map<String, Object> r = problem(s, c.param("id"));
                boolean had = s.table("problemPraise").removeIf(x -> same(x.get("u_id"), u.get("u_id")) && same(x.get("pm_id"), r.get("pm_id")));
                if (c.intParam("temp") == 1) {
                    s.insert("problemPraise", "u_id", u.get("u_id"), "pm_id", r.get("pm_id"), "type", 1);
                }
                r.put("pm_fabulous", (int) num(r.get("pm_fabulous")) + (c.intParam("temp") == 1 ? 1 : 0) - (had ? 1 : 0));
                return null;
            }
            Map<String, Object> a = article(s, c.param("id"));
            s.table("tpPraise").removeIf(x -> same(x.get("u_id"), u.get("u_id")) && same(x.get("tp_id"), a.get("tp_id")));
            if (c.intParam("temp") == 1) {
                s.insert("tpPraise", "tp_id", a.get("tp_id"), "u_id", u.get("u_id"), "type", 1);
            }
            return null;
        });
    }

    // ---- industry news (the articles)

    private static Map<String, Object> article(StubServer s, Object id) throws StubServer.Fail {
        Map<String, Object> a = s.find("article", x -> same(x.get("tp_id"), id));
        if (a == null) {
            throw new Refusal(0, "资讯不存在");
        }
        return a;
    }

    private static int likes(StubServer s, Map<String, Object> a) {
        return s.select("tpPraise", x -> same(x.get("tp_id"), a.get("tp_id")) && same(x.get("type"), 1)).size();
    }

    private static int comments(StubServer s, Map<String, Object> a) {
        return s.select("tpComment", x -> same(x.get("tp_id"), a.get("tp_id"))).size();
    }

    private static Map<String, Object> info(StubServer s, Map<String, Object> a) {
        return row("id", String.valueOf(a.get("tp_id")), "title", a.get("tp_title"), "banner_pic", pics(s, a.get("tp_surface")),
                "bannerPic", pics(s, a.get("tp_surface")), "add_time", date(a.get("tp_time")), "addTime", date(a.get("tp_time")),
                "comment_number", comments(s, a), "commentNumber", comments(s, a), "like_number", likes(s, a), "likeNumber", likes(s, a));
    }

    /** The article's text blocks ([{type 1, text} | {type 2, img}], as StubRoutesArticles keeps them) as HTML. */
    private static String html(StubServer s, Object text) {
        StringBuilder out = new StringBuilder();
        try {
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(String.valueOf(text)).getAsJsonArray()) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                if (type == 1 || type == 2) {
                    String content = e.getAsJsonObject().get(type == 1 ? "text" : "img").getAsString();
                    out.append(type == 1 ? "<p>" + content + "</p>" : "<img src=\"" + pics(s, content) + "\"/>");
                }
            }
        } catch (RuntimeException e) {
            out.append("<p>").append(text).append("</p>");
        }
        return out.toString();
    }

    private static void articles(StubServer s) {
        s.route("mobile/findInfoList", c -> paged(c, s.table("article")).stream().map(a -> info(s, a)).collect(Collectors.toList()));
        s.route("mobile/getInfo", c -> {
            Map<String, Object> a = article(s, c.param("id"));
            a.put("tp_browse", (int) num(a.get("tp_browse")) + 1);
            Map<String, Object> out = info(s, a);
            out.put("content", html(s, a.get("tp_text")));
            out.put("view_number", a.get("tp_browse"));
            out.put("is_like", s.find("tpPraise", x -> same(x.get("tp_id"), a.get("tp_id")) && same(x.get("u_id"), c.param("userid")) && same(x.get("type"), 1)) == null ? 0 : 1);
            out.put("is_collect", s.find("tpCollect", x -> same(x.get("tp_id"), a.get("tp_id")) && same(x.get("u_id"), c.param("userid"))) == null ? 0 : 1);
            return out;
        });
        s.route("mobile/findInfoCommentList", c -> paged(c, s.select("tpComment", x -> same(x.get("tp_id"), c.param("id")))).stream().map(r -> {
            Map<String, Object> reply = s.find("tpReply", x -> same(x.get("tc_p1_id"), r.get("tc_id")));
            return row("userPic", r.get("u_img"), "userName", r.get("u_name"), "addTime", date(r.get("tc_time")), "content", r.get("tc_text"),
                    "backInfo", reply == null ? "" : reply.get("u_name") + "：" + reply.get("tc_reply_content"));
        }).collect(Collectors.toList()));
        s.route("mobile/addComment", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> a = article(s, c.param("id"));
            if (c.param("content").trim().isEmpty()) {
                throw new Refusal(0, "请先输入评论内容");
            }
            s.insert("tpComment", "tc_id", s.nextId("tpComment"), "tp_id", a.get("tp_id"), "tc_text", c.param("content"),
                    "tc_time", now("yyyy-MM-dd HH:mm"), "tc_replynum", 0, "u_id", u.get("u_id"), "u_name", u.get("u_name"),
                    "u_img", u.get("u_img"), "u_role", u.get("u_role"), "u_lev", u.get("u_lev"));
            return row();
        });
        s.route("mobile/collect", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> a = article(s, c.param("id"));
            s.table("tpCollect").removeIf(x -> same(x.get("u_id"), u.get("u_id")) && same(x.get("tp_id"), a.get("tp_id")));
            if (c.intParam("temp") == 1) {
                s.insert("tpCollect", "tp_id", a.get("tp_id"), "u_id", u.get("u_id"));
            }
            return null;
        });
        s.route("mobile/myCollect", c -> {
            Map<String, Object> u = me(s, c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : s.select("tpCollect", x -> same(x.get("u_id"), u.get("u_id")))) {
                Map<String, Object> a = s.find("article", r -> same(r.get("tp_id"), x.get("tp_id")));
                if (a != null) {
                    Map<String, Object> one = info(s, a);
                    one.put("isCollect", 1);
                    out.add(one);
                }
            }
            return out;
        });
    }

    // ---- engineers, consultations

    private static Map<String, Object> engineerRow(StubServer s, Object id) throws StubServer.Fail {
        Map<String, Object> e = user(s, id);
        if (e == null || !engineer(e)) {
            throw new Refusal(0, "工程师不存在");
        }
        return e;
    }

    private static Map<String, Object> engineerVO(Map<String, Object> e) {
        return row("id", String.valueOf(e.get("u_id")), "userPic", e.get("u_img"), "realname", realname(e), "username", e.get("u_name"),
                "label", e.getOrDefault("label", ""), "recommendReason", e.getOrDefault("reason", ""), "advisoryPrice", num(e.get("advisory_price")));
    }

    /** An engineer's average score of one kind over the ratings he got (0 while unrated). */
    private static double score(StubServer s, Map<String, Object> e, String kind) {
        return s.select("evaluate", x -> same(x.get("eg_id"), e.get("u_id"))).stream().mapToDouble(x -> num(x.get(kind))).average().orElse(0);
    }

    private static Map<String, Object> consult(StubServer s, StubServer.Call c, Map<String, Object> u) throws StubServer.Fail {
        Map<String, Object> r = s.find("consult", x -> same(x.get("c_id"), c.param("cid")));
        if (r == null || !same(r.get("u_id"), u.get("u_id")) && !same(r.get("to_uid"), u.get("u_id"))) {
            throw new Refusal(0, "咨询不存在");
        }
        return r;
    }

    /** The consultations of a user (as asker, or as engineer) that are ongoing (type 0) or ended (1), seen from his side. */
    private static List<Map<String, Object>> chats(StubServer s, StubServer.Call c, boolean asEngineer) throws StubServer.Fail {
        Map<String, Object> u = me(s, c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.select("consult", x -> same(x.get(asEngineer ? "to_uid" : "u_id"), u.get("u_id")) && same(x.get("c_status"), c.intParam("type")))) {
            Map<String, Object> other = user(s, r.get(asEngineer ? "u_id" : "to_uid"));
            out.add(row("cid", r.get("c_id"), "huanxin_id", other == null ? "" : hx(other), "username", other == null ? "" : other.get("u_name"),
                    "user_pic", other == null ? "" : other.get("u_img"), "user_id", String.valueOf(r.get(asEngineer ? "u_id" : "to_uid")),
                    "content", c.intParam("type") == 0 ? "咨询中" : "已结束", "add_time", date(r.get("c_time"))));
        }
        return out;
    }

    private static void engineers(StubServer s) {
        s.route("mobile/findProjecterList", c -> paged(c, s.select("user", StubRoutesOlder::engineer)).stream().map(StubRoutesOlder::engineerVO).collect(Collectors.toList()));
        s.route("mobile/getProjecter", c -> {
            Map<String, Object> e = engineerRow(s, c.param("id"));
            Map<String, Object> out = engineerVO(e);
            out.put("detectionPrice", num(e.get("detection_price")));
            out.put("evaluationPrice", num(e.get("evaluation_price")));
            out.put("isFollow", s.find("atte", x -> same(x.get("u_id"), c.param("userid")) && same(x.get("to_uid"), e.get("u_id"))) == null ? 0 : 1);
            out.put("evaluate", row("attitude", score(s, e, "attitude"), "speed", score(s, e, "speed"), "quality", score(s, e, "quality")));
            out.put("questionList", s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status")) && answerer(s, r) == e).stream()
                    .map(r -> row("qId", r.get("pm_id"), "qContent", r.get("pm_u_comment"), "likeNumber", r.get("pm_fabulous"))).collect(Collectors.toList()));
            return out;
        });
        // An order for a consultation (type 0), inspection (1) or fault check (2); the pay SDK stand-ins answer unpaid.
        s.route("mobile/pay", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> e = engineerRow(s, c.param("eg_user_id"));
            if (num(c.param("money")) <= 0) {
                throw new Refusal(0, "金额不正确");
            }
            if (same(e.get("u_id"), u.get("u_id"))) {
                throw new Refusal(0, "不能向自己咨询");
            }
            String orderNum = "ZX" + s.nextId("order_num");
            s.insert("olderOrder", "order_num", orderNum, "u_id", u.get("u_id"), "eg_id", e.get("u_id"), "type", c.intParam("type"),
                    "money", String.format(Locale.US, "%.2f", num(c.param("money"))), "pay_type", c.intParam("pay_type"), "paid", 0, "time", now("yyyy-MM-dd HH:mm:ss"));
            // The WeChat Pay fields are made here without contacting WeChat Pay. The prepayid is
            // built from the order number, and noncestr and sign are MD5 hashes of it. Real values
            // come from WeChat Pay's unified order call, with a signature over all fields made
            // using the merchant key. The olderOrder row keeps paid 0.
            if (c.intParam("pay_type") == 1) {
                return row("appid", "wx_stub", "partnerid", "stub", "prepayid", "prepay_" + orderNum, "noncestr", md5(orderNum),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", md5(orderNum + "sign"));
            }
            // The Alipay answer is a plain, unsigned query string holding only the order number
            // and the amount. An order string from Alipay's app payment interface also carries the
            // app id, method, charset and a sign parameter.
            return row("alipay", "out_trade_no=" + orderNum + "&total_amount=" + String.format(Locale.US, "%.2f", num(c.param("money"))));
        });
        s.route("mobile/chatToUser", c -> {
            Map<String, Object> u = me(s, c);
            Map<String, Object> e = engineerRow(s, c.param("chat_userid"));
            Map<String, Object> r = s.insert("consult", "c_id", s.nextId("consult"), "u_id", u.get("u_id"), "to_uid", e.get("u_id"),
                    "c_type", c.intParam("type"), "c_status", 0, "c_time", now("yyyy-MM-dd HH:mm:ss"));
            Map<String, Object> n = notice(s, e.get("u_id"), 4, u.get("u_name") + " 向您发起了咨询", 4, String.valueOf(u.get("u_id")));
            n.put("huanxin_id", hx(u));
            n.put("username", u.get("u_name"));
            n.put("user_pic", u.get("u_img"));
            n.put("cid", r.get("c_id"));
            return row("projector_hx", hx(e), "cid", r.get("c_id"));
        });
        s.route("mobile/chatList", c -> chats(s, c, false));
        s.route("mobile/projecterIndex", c -> row("userList", chats(s, c, true)));
        s.route("mobile/endChat", c -> {
            consult(s, c, me(s, c)).put("c_status", 1);
            return null;
        });
        // Rates an ended consultation (attitude, quality, speed 1-5, content).
        s.route("mobile/getEvaluate", c -> {
            Map<String, Object> r = consult(s, c, me(s, c));
            for (String kind : new String[]{"attitude", "quality", "speed"}) {
                if (num(c.param(kind)) < 1 || num(c.param(kind)) > 5) {
                    throw new Refusal(0, "请为每一项评分");
                }
            }
            s.table("evaluate").removeIf(x -> same(x.get("c_id"), r.get("c_id")));
            s.insert("evaluate", "c_id", r.get("c_id"), "eg_id", r.get("to_uid"), "attitude", num(c.param("attitude")),
                    "quality", num(c.param("quality")), "speed", num(c.param("speed")), "content", c.param("content"));
            notice(s, r.get("to_uid"), 6, "您收到了一条新评价", 4, "");
            return row();
        });
    }

    // ---- engineer's wallet

    private static String lawText(StubServer s, Object type) throws StubServer.Fail {
        Map<String, Object> law = s.find("law", x -> same(x.get("type"), type));
        if (law == null) {
            throw new Refusal(0, "暂无该说明");
        }
        return String.valueOf(law.get("content"));
    }

    private static void wallet(StubServer s) {
        s.route("mobile/xieyiInfo", c -> row("content", lawText(s, c.param("type"))));
        s.route("mobile/findBankList", c -> s.table("bank"));
        s.route("mobile/getTixianShouxu", c -> s.find("setting", x -> "tixian_fee".equals(x.get("name"))).get("value"));
        s.route("mobile/getProjecterMoney", c -> {
            Map<String, Object> u = me(s, c);
            return row("money", num(u.get("balance")), "hasTixianPwd", u.containsKey("tx_pwd_md5") ? 1 : 0);
        });
        // Withdraws to Alipay (type 0) or a bank card (1) with the withdraw password, from the minimum up to the balance.
        s.route("mobile/tiXian", c -> {
            Map<String, Object> u = me(s, c);
            if (!u.containsKey("tx_pwd_md5")) {
                throw new Refusal(0, "请先设置提现密码");
            }
            if (!md5(c.param("tiXianPwd")).equals(u.get("tx_pwd_md5"))) {
                throw new Refusal(0, "提现密码错误");
            }
            double money = num(c.param("money"));
            double balance = num(u.get("balance"));
            if (money < num(lawText(s, 9))) {
                throw new Refusal(0, "提现金额不得低于" + lawText(s, 9) + "元");
            }
            if (money > balance) {
                throw new Refusal(0, "余额不足");
            }
            if (c.intParam("type") == 1 && c.param("bank_name").isEmpty()) {
                throw new Refusal(0, "请选择银行类型");
            }
            u.put("balance", String.format(Locale.US, "%.2f", balance - money));
            s.insert("finance", "uf_id", s.nextId("finance"), "u_id", u.get("u_id"), "uf_type", 12, "uf_price", String.format(Locale.US, "%.2f", money),
                    "uf_paytype", c.intParam("type") == 0 ? 1 : 2, "uf_ordernum", "TX" + s.nextId("order_num"), "uf_addtime", now("yyyy-MM-dd HH:mm"),
                    "uf_addtime2", now("MM-dd HH:mm"), "to_name", u.get("u_name"), "account", c.param("account"), "bank_name", c.param("bank_name"),
                    "tx_type", c.intParam("type"), "auth_status", 0);
            return null;
        });
        // The engineer's account lines (type 0) or only his withdrawals (1).
        s.route("mobile/tiXianList", c -> {
            Map<String, Object> u = me(s, c);
            return paged(c, s.select("finance", x -> same(x.get("u_id"), u.get("u_id")) && (c.intParam("type") == 0 || same(x.get("uf_type"), 12)))).stream().map(x -> {
                boolean out = same(x.get("uf_type"), 12);
                return row("account", x.getOrDefault("account", ""), "addTime", date(x.get("uf_addtime")), "applyTime", date(x.get("uf_addtime")),
                        "authStatus", x.getOrDefault("auth_status", 1), "bankName", x.getOrDefault("bank_name", ""),
                        "info", out ? "提现-" + x.get("uf_price") + "元" : "即时咨询-" + x.get("to_name"), "mode", out ? 1 : 0,
                        "money", num(x.get("uf_price")), "txType", x.getOrDefault("tx_type", 0), "type", out ? 3 : 0);
            }).collect(Collectors.toList());
        });
        s.route("mobile/cashMsg", c -> {
            Map<String, Object> u = me(s, c);
            return s.select("olderOrder", x -> same(x.get("u_id"), u.get("u_id"))).stream().map(x -> row("info",
                    new String[]{"咨询", "专业检车", "故障检测"}[Math.max(0, Math.min(2, (int) num(x.get("type"))))] + "-" + StubRoutesMachines.name(s, "user", "u_id", x.get("eg_id"), "u_name")
                            + (same(x.get("paid"), 1) ? "" : "（未支付）"), "money", x.get("money"), "add_time", date(x.get("time"))))
                    .collect(Collectors.toList());
        });
    }

    // ---- messages (the notice table)

    /** Adds a message for a user: type 0 Q&A, 1 follow, 2 system, 4/5 consultation, 6 rating, 7 certification. */
    private static Map<String, Object> notice(StubServer s, Object uid, int type, String content, int refType, String refId) {
        return s.insert("notice", "un_id", s.nextId("notice"), "u_id", uid, "un_type", type, "un_content", content, "un_read", 2,
                "un_isread", 0, "un_bindinfo", "{\"type\":" + type + "}", "un_addtime", now("yyyy-MM-dd HH:mm"), "un_time", now("yyyy-MM-dd HH:mm"),
                "type", type, "ref_type", refType, "ref_id", refId);
    }

    private static void messages(StubServer s) {
        s.route("mobile/systemMsg", c -> {
            Map<String, Object> u = me(s, c);
            return paged(c, s.select("notice", x -> same(x.get("u_id"), u.get("u_id")))).stream().map(x -> row("id", x.get("un_id"),
                    "add_time", date(x.get("un_addtime")), "content", x.get("un_content"), "state", same(x.get("un_isread"), 1) ? 1 : 0,
                    "type", x.getOrDefault("type", 2), "ref_type", x.getOrDefault("ref_type", -1), "ref_id", x.getOrDefault("ref_id", ""),
                    "huanxin_id", x.get("huanxin_id"), "username", x.get("username"), "user_pic", x.get("user_pic"), "cid", x.get("cid")))
                    .collect(Collectors.toList());
        });
        s.route("mobile/myNotReadMsg", c -> {
            Map<String, Object> u = me(s, c);
            return s.select("notice", x -> same(x.get("u_id"), u.get("u_id")) && !same(x.get("un_isread"), 1)).size();
        });
        s.route("mobile/clearMsg", c -> {
            Map<String, Object> n = own(s, "notice", "un_id", c.param("id"), me(s, c));
            n.put("un_read", 1);
            n.put("un_isread", 1);
            return null;
        });
        s.route("mobile/clearAllMsg", c -> {
            Map<String, Object> u = me(s, c);
            for (Map<String, Object> n : s.select("notice", x -> same(x.get("u_id"), u.get("u_id")))) {
                n.put("un_read", 1);
                n.put("un_isread", 1);
            }
            return null;
        });
    }

    // ---- start page, home, search, update check

    private static void home(StubServer s) {
        s.route("mobile/getStartPagePic", c -> s.table("banner").stream().map(b -> row("content", pics(s, b.get("ba_img")))).collect(Collectors.toList()));
        // The banners' kinds (ba_type2: 1 web page, 13 picture, 5 article, 4 engineer) as the older home reads them:
        // type 1 web page, 2 picture, 3 detail by skipType (0 article, 1 engineer); other kinds open nothing there (0).
        StubServer.Route index = c -> row("bannerList", s.table("banner").stream().map(b -> {
            int kind = (int) num(b.get("ba_type2"));
            return row("id", b.get("ba_id"), "title", b.get("ba_remark"), "type", kind == 1 ? 1 : kind == 13 ? 2 : kind == 5 || kind == 4 ? 3 : 0,
                    "pic", pics(s, b.get("ba_img")), "isHomepage", 1, "status", 1, "skipType", kind == 4 ? 1 : 0, "path", b.get("ba_url"));
        }).collect(Collectors.toList()),
                "questionList", s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))).stream().limit(5)
                        .map(r -> question(s, c, r)).collect(Collectors.toList()),
                "questionInfo", "已有" + s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))).size() + "个问题得到解答",
                "projectInfo", "已有" + s.select("user", StubRoutesOlder::engineer).size() + "位认证工程师");
        s.route("mobile/index", index);
        String[] lists = {"projecterList", "problemList", "twoHardList", "leaseList", "qiuZuList", "infoList"};
        String[] more = {"projecter_more", "problem_more", "twoHard_more", "lease_more", "qiuZu_more", "info_more"};
        // Everything whose name or text holds keyWord: up to 3 of each kind with a *_more flag, or (findMoreList) one kind by page.
        StubServer.Route search = c -> {
            String key = c.param("keyWord").trim();
            List<List<Map<String, Object>>> found = Arrays.asList(
                    s.select("user", e -> engineer(e) && (String.valueOf(realname(e)) + e.getOrDefault("label", "")).contains(key)).stream()
                            .map(StubRoutesOlder::engineerVO).collect(Collectors.toList()),
                    s.select("problem", r -> String.valueOf(r.get("pm_u_comment")).contains(key)).stream().map(r -> question(s, c, r)).collect(Collectors.toList()),
                    listings(s, c, 0, l -> String.valueOf(l.get("title")).contains(key)),
                    listings(s, c, 1, l -> String.valueOf(l.get("title")).contains(key)),
                    listings(s, c, 2, l -> String.valueOf(l.get("title")).contains(key)),
                    s.select("article", a -> String.valueOf(a.get("tp_title")).contains(key)).stream().map(a -> info(s, a)).collect(Collectors.toList()));
            Map<String, Object> out = new LinkedHashMap<>();
            for (int i = 0; i < lists.length; i++) {
                boolean moreList = "findMoreList".equals(c.param("methodName"));
                List<Map<String, Object>> all = found.get(i);
                out.put(lists[i], moreList ? (c.intParam("type") == i ? paged(c, all) : new ArrayList<>()) : all.subList(0, Math.min(3, all.size())));
                out.put(more[i], !moreList && all.size() > 3 ? 1 : 0);
            }
            return out;
        };
        s.route("mobile/findList", search);
        s.route("mobile/findMoreList", search);
        s.route("/version/version.do", c -> {
            Map<String, Object> v = s.find("appVersion", x -> same(x.get("appId"), c.param("appId")));
            if (v == null) {
                throw new Refusal(0, "无此应用");
            }
            return row("newversion", v.get("newversion"), "isforceupgrade", v.get("isforceupgrade"), "desc", v.get("desc"),
                    "url", s.address() + "/files/" + v.get("apk"));
        });
    }
}
