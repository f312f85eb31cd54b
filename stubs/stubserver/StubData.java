// Stand-in for the app's back end: the data the in-memory server starts with.
package stubserver;

import static stubserver.StubServer.row;

import java.util.Arrays;
import java.util.Map;

/**
 * A small shop, a few articles, questions, machines and users, so every list has something to show.
 * Users log in by SMS code (or password "123456" for the seeded ones).
 */
final class StubData {
    private StubData() {
    }

    static void seed(StubServer s) {
        s.table("user").addAll(Arrays.asList(
                user(1, "张工", "13800000001", 2),
                user(2, "李师傅", "13800000002", 1),
                user(3, "王工", "13800000003", 2)));
        for (String[] c : new String[][]{{"1", "维修技术"}, {"2", "行业资讯"}, {"3", "操作技巧"}}) {
            s.table("category").add(row("l_id", Integer.parseInt(c[0]), "l_categoryname", c[1], "l_addtime", "2026-01-01"));
        }
        s.table("pointText").add(row("d_id", 1, "d_engineer", "搜索工程师", "d_question", "搜索问题",
                "d_search_l", "挖掘机", "d_search_q", "液压故障", "d_search_h", "配件", "d_time", "2026-01-01"));
        for (int i = 1; i <= 3; i++) {
            // Home banners: an article, an engineer (u_id 1) and a web page.
            s.table("banner").add(row("ba_id", i, "ba_type", 1, "ba_type2", new int[]{5, 4, 1}[i - 1], "ba_img", "banner" + i + ".png",
                    "ba_url", new String[]{"101", "1", "http://pages.app.example/page/share/tpapers.html?tp_id=102"}[i - 1],
                    "ba_del", 0, "ba_sort", i, "ba_remark", "首页广告" + i));
            s.table("shopBanner").add(row("ba_id", 10 + i, "ba_type", 2, "ba_type2", 3, "ba_img", "shop" + i + ".png",
                    "ba_url", String.valueOf(100 + i), "ba_del", 0, "ba_sort", i, "ba_remark", "商城广告" + i));
        }
        String[][] parts = {{"液压泵", "12800.00"}, {"斗齿", "180.00"}, {"履带板", "950.00"}, {"空气滤芯", "260.00"}};
        for (int i = 0; i < parts.length; i++) {
            s.table("goods").add(row("p_id", 101 + i, "p_name", parts[i][0], "p_money", parts[i][1], "p_scrib", "原厂正品",
                    "p_logo", "part" + (i + 1) + ".png", "p_buynum", 10 * (i + 1), "p_praise", "98%", "p_status", 1,
                    "p_goodpos", "", "p_freight", "20.00", "p_detail", parts[i][0] + "，适用于主流挖掘机型号。"));
        }
        String[] titles = {"挖掘机液压系统保养要点", "冬季施工设备防冻指南", "如何判断二手挖机车况"};
        for (int i = 0; i < titles.length; i++) {
            s.table("article").add(row("tp_id", 101 + i, "tp_title", titles[i], "tp_surface", "article" + (i + 1) + ".png",
                    "surface", "article" + (i + 1) + ".png", "tp_browse", 100 + i, "tp_time", "2026-12-0" + (i + 1),
                    "tp_video_num", 0, "tp_img_num", 1, "tp_status", 1, "tp_source", "剪工", "l_id", i % 3 + 1,
                    "u_id", 1, "u_name", "张工", "u_img", "", "u_role", 2, "u_lev", 1, "ct_id", 0, "pos_data", Arrays.asList(),
                    "tp_text", "[{\"type\":1,\"content\":\"" + titles[i] + "的正文。\"}]"));
        }
        s.table("problem").add(row("pm_id", 101, "pm_u_comment", "挖机行走无力是什么原因？", "pm_img", "", "pm_img_type", 0,
                "pm_time", "2026-12-01", "pm_browse", 30, "pm_fabulous", 2, "u_id", 2, "u_name", "李师傅", "u_img", "",
                "u_role", 1, "u_lev", 0, "pos_id", "", "u_name2", "张工", "pm_reply", "先检查行走马达和液压油。",
                "pm_replytime", "2026-12-02", "pm_status", 2, "pos_data", Arrays.asList()));
    }

    private static Map<String, Object> user(int id, String name, String tel, int role) {
        return row("u_id", id, "u_name", name, "u_tel", tel, "u_role", role, "u_b_role", 1, "u_img", "", "u_sex", 1,
                "u_lev", role == 2 ? 2 : 0, "u_follow", 0, "u_fans", 0, "u_reward", 0, "u_reply", 0, "u_num", 0,
                "u_integral", 0, "u_c_time", "2026-01-01", "token", "", "password", "123456",
                "hx_username", "user" + id, "hx_password", "123456", "balance", "0.00");
    }
}
