// Stand-in for the app's back end: questions, used equipment for sale and equipment for rent.
package stubserver;

import static stubserver.StubServer.row;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StubRoutesMachines {
    private StubRoutesMachines() {
    }

    static void register(StubServer s) {
        seed(s);
        questions(s);
        equipment(s);
    }

    private static void seed(StubServer s) {
        // Ids past the seeded rows.
        s.nextId("problem");
        s.nextId("equipment");
        s.nextId("equipment");
        s.nextId("lease");
        s.table("equipmentType").addAll(Arrays.asList(
                row("et_id", 1, "et_name", "挖掘机", "et_del", 0, "is_hot", 1, "img", "", "et_sort", 1),
                row("et_id", 2, "et_name", "装载机", "et_del", 0, "is_hot", 1, "img", "", "et_sort", 2)));
        s.table("brand").addAll(Arrays.asList(row("b_id", 1, "b_name", "三一", "b_letter", "S"),
                row("b_id", 2, "b_name", "卡特彼勒", "b_letter", "K")));
        s.table("region").add(row("r_id", 1, "r_name", "山东省", "chile", Arrays.asList(
                row("r_id", 2, "p_id", 1, "r_name", "济南市", "chile", Arrays.asList()),
                row("r_id", 3, "p_id", 1, "r_name", "青岛市", "chile", Arrays.asList()))));
        s.table("equipment").add(row("e_id", 101, "e_imgs", "machine1.png", "e_price", "35.00", "e_model", "SY135C",
                "e_weight", 13.5, "et_id", 1, "b_id", 1, "r_id", 1, "city_id", 2, "e_status", 1, "e_up_time", "2026-12-01",
                "e_time", "2019", "e_hour", 5000, "u_b_role", 1, "u_id", 1, "e_explain", "车况良好，原版原漆。",
                "e_contact", "张工", "e_tel", "13800000001", "e_browse", 12));
        s.table("equipment").add(row("e_id", 102, "e_imgs", "machine2.png", "e_price", "48.00", "e_model", "CAT950",
                "e_weight", 20.0, "et_id", 2, "b_id", 2, "r_id", 1, "city_id", 3, "e_status", 1, "e_up_time", "2026-12-02",
                "e_time", "2020", "e_hour", 3000, "u_b_role", 2, "u_id", 1, "e_explain", "一手车，手续齐全。",
                "e_contact", "张工", "e_tel", "13800000001", "e_browse", 8));
        s.table("lease").add(row("el_id", 101, "el_imgs", "lease1.png", "el_price", 800, "e_model", "LG855", "e_weight", "17",
                "et_id", 2, "b_id", 1, "r_id", 1, "city_id", 2, "el_time", 2018, "el_status", 1, "el_uptime", "2026-12-03",
                "el_hour", 2000, "u_id", 1, "el_explain", "按天出租，可带司机。", "el_contact", "张工", "el_tel", "13800000001", "el_browse", 5));
    }

    static Object name(StubServer s, String table, String key, Object id, String field) {
        Map<String, Object> r = s.find(table, x -> String.valueOf(x.get(key)).equals(String.valueOf(id)));
        return r == null ? "" : r.get(field);
    }

    /** A machine row as the lists and details read it: with its type, brand and place names. */
    static Map<String, Object> named(StubServer s, StubServer.Call c, Map<String, Object> r, String collectTable, String idKey) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        out.put("et_name", name(s, "equipmentType", "et_id", r.get("et_id"), "et_name"));
        out.put("b_name", name(s, "brand", "b_id", r.get("b_id"), "b_name"));
        out.put("pro_name", name(s, "region", "r_id", r.get("r_id"), "r_name"));
        Object city = "";
        for (Map<String, Object> pro : s.table("region")) {
            for (Object ch : (List<?>) pro.get("chile")) {
                if (String.valueOf(((Map<?, ?>) ch).get("r_id")).equals(String.valueOf(r.get("city_id")))) {
                    city = ((Map<?, ?>) ch).get("r_name");
                }
            }
        }
        out.put("city_name", city);
        out.put("is_collect", s.find(collectTable, x -> String.valueOf(x.get(idKey)).equals(String.valueOf(r.get(idKey)))
                && String.valueOf(x.get("u_id")).equals(c.param("u_id").isEmpty() ? uidOf(s, c) : c.param("u_id"))) == null ? 0 : 1);
        return out;
    }

    private static String uidOf(StubServer s, StubServer.Call c) {
        Map<String, Object> u = s.find("user", x -> !c.param("token").isEmpty() && c.param("token").equals(x.get("token")));
        return u == null ? "" : String.valueOf(u.get("u_id"));
    }

    /** Whether a row passes the list's filters (each filter only when sent); the keyword matches model or brand. */
    private static boolean passes(StubServer s, StubServer.Call c, Map<String, Object> r, String statusKey) {
        for (String key : new String[]{"et_id", "b_id", "city_id", "u_b_role", statusKey}) {
            if (!c.param(key).isEmpty() && !c.param(key).equals(String.valueOf(r.get(key)))) {
                return false;
            }
        }
        if (!c.param("pro_id").isEmpty() && !c.param("pro_id").equals(String.valueOf(r.get("r_id")))) {
            return false;
        }
        return in(c, "price", r.getOrDefault("e_price", r.get("el_price"))) && in(c, "hour", r.get("e_hour"))
                && in(c, "ton", r.get("e_weight")) && in(c, "year", r.getOrDefault("e_time", r.get("el_time")))
                && (String.valueOf(r.get("e_model")).contains(c.param("keyword"))
                || String.valueOf(name(s, "brand", "b_id", r.get("b_id"), "b_name")).contains(c.param("keyword")));
    }

    /** Whether a value lies within the sent name_min..name_max. */
    private static boolean in(StubServer.Call c, String name, Object value) {
        double v = value == null ? 0 : Double.parseDouble(String.valueOf(value));
        return (c.param(name + "_min").isEmpty() || v >= Double.parseDouble(c.param(name + "_min")))
                && (c.param(name + "_max").isEmpty() || v <= Double.parseDouble(c.param(name + "_max")));
    }

    private static Map<String, Object> one(StubServer s, String table, String key, String id) throws StubServer.Fail {
        Map<String, Object> r = s.find(table, x -> id.equals(String.valueOf(x.get(key))));
        if (r == null) {
            throw new StubServer.Fail("设备不存在");
        }
        return r;
    }

    private static void collect(StubServer s, StubServer.Call c, String table, String key) throws StubServer.Fail {
        Object uid = c.user().get("u_id");
        s.table(table).removeIf(x -> uid.equals(x.get("u_id")) && c.param(key).equals(String.valueOf(x.get(key))));
        if (c.intParam("type") == 1) {
            s.insert(table, "c_id", s.nextId(table), "u_id", uid, key, c.intParam(key), "addtime", java.time.LocalDate.now().toString());
        }
    }

    private static void equipment(StubServer s) {
        s.route("/Common/cityList", c -> s.table("region"));
        s.route("/Homepage/equipmentType", c -> s.table("equipmentType"));
        s.route("/Homepage/eBrand", c -> s.table("brand"));
        s.route("/Facility/screenCondition", c -> row(
                "hour", Arrays.asList(row("title", "5000小时以下", "min", 0, "max", 5000)),
                "year", Arrays.asList(row("title", "2018年以后", "min", "2018", "max", "2030")),
                "ton", Arrays.asList(row("title", "20吨以下", "min", 0, "max", 20)),
                "price", Arrays.asList(row("title", "40万以下", "min", 0, "max", 40)),
                "price2", Arrays.asList(row("title", "1000元以下", "min", 0, "max", 1000))));
        s.route("/Facility/sellFacilityList", c -> c.paged(s.select("equipment", r -> passes(s, c, r, "e_status")).stream()
                .map(r -> named(s, c, r, "collectEquipment", "e_id")).collect(Collectors.toList())));
        // Other machines than the one shown.
        s.route("/Facility/sellFacilityRecom", c -> s.select("equipment", r -> !c.param("e_id").equals(String.valueOf(r.get("e_id")))).stream().limit(4)
                .map(r -> named(s, c, r, "collectEquipment", "e_id")).collect(Collectors.toList()));
        s.route("/Facility/sellFacilityDetails", c -> named(s, c, one(s, "equipment", "e_id", c.param("e_id")), "collectEquipment", "e_id"));
        s.route("/Facility/collectSellFacility", c -> {
            one(s, "equipment", "e_id", c.param("e_id"));
            collect(s, c, "collectEquipment", "e_id");
            return null;
        });
        s.route("/Facility/leaseFacilityList", c -> c.paged(s.select("lease", r -> passes(s, c, r, "el_status")).stream()
                .map(r -> named(s, c, r, "collectLease", "el_id")).collect(Collectors.toList())));
        s.route("/Facility/leaseFacilityRecom", c -> s.select("lease", r -> !c.param("el_id").equals(String.valueOf(r.get("el_id")))).stream().limit(4)
                .map(r -> named(s, c, r, "collectLease", "el_id")).collect(Collectors.toList()));
        s.route("/Facility/leaseFacilityDetails", c -> named(s, c, one(s, "lease", "el_id", c.param("el_id")), "collectLease", "el_id"));
        s.route("/Facility/collectLeaseFacility", c -> {
            one(s, "lease", "el_id", c.param("el_id"));
            collect(s, c, "collectLease", "el_id");
            return null;
        });
        s.route("/Homepage/releaseEquipment", c -> {
            Map<String, Object> u = c.user();
            return s.insert("equipment", "e_id", s.nextId("equipment"), "e_imgs", c.param("e_imgs"), "e_price", c.param("e_price"),
                    "e_model", c.param("e_model"), "e_weight", c.param("e_weight"), "et_id", c.intParam("et_id"), "b_id", c.intParam("b_id"),
                    "r_id", c.intParam("r_id"), "city_id", c.intParam("city_id"), "e_status", c.intParam("e_status"), "e_up_time", "2026-12-17",
                    "e_time", c.param("e_time"), "e_hour", c.intParam("e_hour"), "u_b_role", u.get("u_b_role"), "u_id", u.get("u_id"),
                    "e_explain", c.param("e_explain"), "e_contact", c.param("e_contact"), "e_tel", c.param("e_tel"), "e_browse", 0);
        });
        s.route("/Facility/editEquipment", c -> edit(s, c, "equipment", "e_id", "e_imgs", "e_price", "et_id", "b_id", "e_model",
                "e_weight", "r_id", "city_id", "e_hour", "e_contact", "e_tel", "e_status", "e_time", "e_explain"));
        s.route("/Facility/editLease", c -> edit(s, c, "lease", "el_id", "el_imgs", "el_price", "et_id", "b_id", "e_model",
                "e_weight", "r_id", "city_id", "el_contact", "el_tel", "el_hour", "el_status", "el_time", "el_explain"));
        s.route("/Homepage/equipmentRental", c -> {
            Map<String, Object> u = c.user();
            return s.insert("lease", "el_id", s.nextId("lease"), "el_imgs", c.param("el_imgs"), "el_price", c.intParam("el_price"),
                    "e_model", c.param("e_model"), "e_weight", c.param("e_weight"), "et_id", c.intParam("et_id"), "b_id", c.intParam("b_id"),
                    "r_id", c.intParam("r_id"), "city_id", c.intParam("city_id"), "el_time", c.intParam("el_time"), "el_status", c.intParam("el_status"),
                    "el_uptime", "2026-12-17", "el_hour", c.intParam("el_hour"), "u_id", u.get("u_id"), "el_explain", c.param("el_explain"),
                    "el_contact", c.param("el_contact"), "el_tel", c.param("el_tel"), "el_browse", 0);
        });
    }

    /** Changes the sent fields of the user's own post. */
    private static Object edit(StubServer s, StubServer.Call c, String table, String key, String... fields) throws StubServer.Fail {
        Map<String, Object> r = one(s, table, key, c.param(key));
        if (!String.valueOf(c.user().get("u_id")).equals(String.valueOf(r.get("u_id")))) {
            throw new StubServer.Fail("只能修改自己发布的设备");
        }
        for (String f : fields) {
            if (c.params.containsKey(f)) {
                r.put(f, r.get(f) instanceof Integer ? (Object) c.intParam(f) : c.param(f));
            }
        }
        return null;
    }

    /** A question row as the app reads it: asker, answerer and this user's praise/collect/follow marks. */
    static Map<String, Object> issue(StubServer s, StubServer.Call c, Map<String, Object> r) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        Map<String, Object> to = s.find("user", x -> r.get("u_name2") != null && r.get("u_name2").equals(x.get("u_name")));
        String uid = c.param("u_id").isEmpty() ? uidOf(s, c) : c.param("u_id");
        out.put("to_uid", to == null ? 0 : to.get("u_id"));
        out.put("to_uname", to == null ? "" : to.get("u_name"));
        out.put("to_uimg", to == null ? "" : to.get("u_img"));
        out.put("to_ulev", to == null ? 0 : to.get("u_lev"));
        out.put("to_lev", out.get("to_ulev"));
        Map<String, Object> praise = s.find("problemPraise", x -> r.get("pm_id").equals(x.get("pm_id")) && uid.equals(String.valueOf(x.get("u_id"))));
        out.put("is_praise", praise == null ? 0 : praise.get("type"));
        out.put("is_collect", s.find("problemCollect", x -> r.get("pm_id").equals(x.get("pm_id")) && uid.equals(String.valueOf(x.get("u_id")))) == null ? 0 : 1);
        out.put("is_attention", to != null && s.find("atte", x -> uid.equals(String.valueOf(x.get("u_id"))) && to.get("u_id").equals(x.get("to_uid"))) != null ? 1 : 0);
        return out;
    }

    /** An answered question as the home feed and search rows read it: who answered in u_id…u_lev, the asker in u_name2. */
    static Map<String, Object> answered(StubServer s, Map<String, Object> r) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(r);
        Map<String, Object> to = s.find("user", x -> r.get("u_name2") != null && r.get("u_name2").equals(x.get("u_name")));
        for (String key : new String[]{"u_id", "u_name", "u_img", "u_role", "u_lev"}) {
            out.put(key, to == null ? r.get(key) : to.get(key));
        }
        out.put("u_name2", r.get("u_name"));
        return out;
    }

    private static Map<String, Object> problem(StubServer s, StubServer.Call c) throws StubServer.Fail {
        Map<String, Object> r = s.find("problem", x -> c.param("pm_id").equals(String.valueOf(x.get("pm_id"))));
        if (r == null) {
            throw new StubServer.Fail("问题不存在");
        }
        return r;
    }

    private static void questions(StubServer s) {
        s.route("/Problem/lists", c -> c.paged(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))
                && String.valueOf(r.get("pm_u_comment")).contains(c.param("keyword"))).stream().map(r -> issue(s, c, r)).collect(Collectors.toList())));
        s.route("/Problem/details", c -> {
            Map<String, Object> r = problem(s, c);
            r.put("pm_browse", ((Number) r.get("pm_browse")).intValue() + 1);
            return issue(s, c, r);
        });
        s.route("/Problem/detailsRecomList", c -> c.paged(s.select("problem", r -> Integer.valueOf(2).equals(r.get("pm_status"))))
                .stream().map(r -> issue(s, c, r)).collect(Collectors.toList()));
        s.route("/Problem/praise", c -> {
            Map<String, Object> r = problem(s, c);
            Object uid = c.user().get("u_id");
            s.table("problemPraise").removeIf(x -> uid.equals(x.get("u_id")) && r.get("pm_id").equals(x.get("pm_id")));
            s.insert("problemPraise", "u_id", uid, "pm_id", r.get("pm_id"), "type", c.intParam("type"));
            if (c.intParam("type") == 1) {
                r.put("pm_fabulous", ((Number) r.get("pm_fabulous")).intValue() + 1);
            }
            return null;
        });
        s.route("/Problem/unPraise", c -> {
            Map<String, Object> r = problem(s, c);
            Object uid = c.user().get("u_id");
            if (s.table("problemPraise").removeIf(x -> uid.equals(x.get("u_id")) && r.get("pm_id").equals(x.get("pm_id"))) && c.intParam("type") == 1) {
                r.put("pm_fabulous", ((Number) r.get("pm_fabulous")).intValue() - 1);
            }
            return null;
        });
        s.route("/Problem/collect", c -> {
            Map<String, Object> r = problem(s, c);
            Object uid = c.user().get("u_id");
            s.table("problemCollect").removeIf(x -> uid.equals(x.get("u_id")) && r.get("pm_id").equals(x.get("pm_id")));
            if (c.intParam("type") == 1) {
                s.insert("problemCollect", "u_id", uid, "pm_id", r.get("pm_id"));
            }
            return null;
        });
        s.route("/UserQuestions/putQuestion", c -> {
            Map<String, Object> u = c.user();
            if (c.param("pm_u_comment").trim().isEmpty()) {
                throw new StubServer.Fail("请输入问题描述");
            }
            return s.insert("problem", "pm_id", s.nextId("problem"), "pm_u_comment", c.param("pm_u_comment"), "brand", c.param("brand"),
                    "e_type", c.param("e_type"), "pm_img", c.param("pm_img"), "pm_img_type", c.intParam("pm_img_type"), "pm_time", "2026-12-17",
                    "pm_browse", 0, "pm_fabulous", 0, "u_id", u.get("u_id"), "u_name", u.get("u_name"), "u_img", u.get("u_img"),
                    "u_role", u.get("u_role"), "u_lev", u.get("u_lev"), "pos_id", "", "pm_reply", "", "pm_replytime", "",
                    "pm_status", 1, "pos_data", Arrays.asList());
        });
    }
}
