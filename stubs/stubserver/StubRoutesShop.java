// Stand-in for the app's back end: the parts shop, cart, orders and delivery addresses.
package stubserver;

import static stubserver.StubServer.row;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class StubRoutesShop {
    private StubRoutesShop() {
    }

    static void register(StubServer s) {
        seed(s);
        goods(s);
        cart(s);
        orders(s);
        service(s);
        addresses(s);
    }

    @SuppressWarnings("unchecked")
    private static void seed(StubServer s) {
        for (Map<String, Object> g : s.table("goods")) {
            // The struck-out old price is a number the app does sums with.
            g.put("p_scrib", money(new BigDecimal((String) g.get("p_money")).multiply(new BigDecimal("1.2"))));
            g.put("p_imgs", g.get("p_logo"));
            g.put("p_html", "");
            g.put("p_stock", 100);
            g.put("p_title", "挖掘机配件");
            g.put("ag_name", "原厂");
            g.put("p_goodpos", "原厂");
            g.put("p_praise", "98");
            g.put("p_weight", "1.0");
        }
        s.insert("goodsComment", "p_id", 102, "u_id", 1, "u_name", "张工", "u_img", "", "u_role", 2, "u_lev", 2,
                "pc_time", "2026-12-01", "pc_comment", "质量不错，装上就能用。", "pc_img", "", "pc_video", "");
        // A paid order of 李师傅 that has been shipped, with the carrier's track so far (newest first).
        Map<String, Object> shipped = s.insert("order", "o_id", 91, "u_id", 2, "order_num", "PJ91", "o_ordernum", "PJ91", "price", "280.00",
                "o_pay_price", "280.00", "o_freight", "20.00", "paid", 1, "o_status", 2, "parts_list", new ArrayList<>(Arrays.asList(row("op_id", 91,
                        "o_id", 91, "p_id", 104, "p_name", "空气滤芯", "op_price", "260.00", "op_num", 1, "op_refund_status", 1, "p_logo", "part4.png"))),
                "o_time", "2026-12-10 10:00", "o_addtime", "2026-12-10 10:00", "o_paytime", "2026-12-10 10:05", "o_deal_num", "T20261210091",
                "o_sendtime", "2026-12-11 09:00:00", "express", new ArrayList<>(Arrays.asList(
                        row("time", "2026-12-12 08:30:00", "context", "快件已到达济南转运中心", "status", "在途"),
                        row("time", "2026-12-11 18:00:00", "context", "快递员已揽收", "status", "揽收"))));
        shipped.putAll(row("ua_name", "李师傅", "ue_tel", "13800000002", "r_id", 1, "city_id", 2, "county_id", 201, "pro_name", "山东省",
                "city_name", "济南市", "area_name", "历下区", "ua_detail", "经十路1号"));
        // An order customer service made up for 李师傅 in the service chat, not paid yet.
        Map<String, Object> quoted = new java.util.LinkedHashMap<>(shipped);
        quoted.putAll(row("o_id", 92, "order_num", "PJ92", "o_ordernum", "PJ92", "price", "380.00", "o_pay_price", "380.00", "paid", 0,
                "o_status", 1, "parts_list", new ArrayList<>(Arrays.asList(row("op_id", 92, "o_id", 92, "p_id", 102, "p_name", "斗齿",
                        "op_price", "180.00", "op_num", 2, "op_refund_status", 1, "p_logo", "part2.png"))), "o_time", "2026-12-16 09:10",
                "o_addtime", "2026-12-16 09:10", "o_paytime", "", "o_deal_num", "", "o_sendtime", "", "express", new ArrayList<>()));
        s.table("order").add(0, quoted);
        // Prices customer service quoted to 李师傅 for parts: the quote history lists them.
        String[][] quotes = {{"104", "空气滤芯（报价）", "230.00"}, {"103", "履带板（报价）", "880.00"}, {"101", "液压泵（报价）", "11800.00"}};
        for (String[] q : quotes) {
            s.insert("quote", "hq_id", s.nextId("quote"), "u_id", 2, "p_id", Integer.parseInt(q[0]), "hq_name", q[1], "hq_price", q[2], "hq_status", 1);
        }
        // The service chat's history with 李师傅 (user2): a greeting and the card of order 92.
        String card = "{\"articles\":[{\"title\":\"斗齿 x2\",\"description\":\"¥180.00\",\"picurl\":\"part2.png\","
                + "\"url\":\"https://shop.example/order?o_id=92\",\"address\":\"李师傅 13800000002 山东省济南市历下区经十路1号\","
                + "\"payUrl\":\"https://shop.example/goods?p_id=102\",\"data\":\"o_id=92\"}]}";
        serviceMsg(s, "kefu1", "user2", "您好，客服小王为您服务。", "2026-12-16 09:00:00", "{}");
        serviceMsg(s, "kefu1", "user2", "已为您下单，请确认后支付。", "2026-12-16 09:10:00", "{\"msgtype\":" + card + "}");
        // The address picker needs counties under the cities of the region table (seeded with the machines).
        String[][] counties = {{"2", "201", "历下区"}, {"2", "202", "市中区"}, {"3", "301", "市南区"}};
        for (Map<String, Object> province : s.table("region")) {
            List<Object> cities = new ArrayList<>();
            for (Object o : (List<?>) province.get("chile")) {
                Map<String, Object> city = new java.util.LinkedHashMap<>((Map<String, Object>) o);
                List<Object> own = new ArrayList<>((List<?>) city.get("chile"));
                for (String[] county : counties) {
                    if (county[0].equals(String.valueOf(city.get("r_id")))) {
                        own.add(row("r_id", Integer.parseInt(county[1]), "r_name", county[2]));
                    }
                }
                city.put("chile", own);
                cities.add(city);
            }
            province.put("chile", cities);
        }
    }

    /** A message customer service (from "kefu…") or the user sent in the service chat. */
    static void serviceMsg(StubServer s, String from, String to, String text, String time, String ext) {
        int id = s.nextId("serviceMsg");
        String who = from.startsWith("kefu") ? "{\"type\":\"Agent\",\"name\":\"客服小王\",\"id\":\"" + from + "\"}"
                : "{\"type\":\"Visitor\",\"name\":\"" + from + "\",\"id\":\"" + from + "\"}";
        long at = java.sql.Timestamp.valueOf(time).getTime();
        s.insert("serviceMsg", "sm_id", id, "u_id", from, "u_id2", to, "sm_txt", text, "sm_usertype", from.startsWith("kefu") ? 2 : 1,
                "sm_msgtype", "txt", "sm_content", "{\"id\":\"sm" + id + "\",\"create_at\":" + at + ",\"from\":" + who + ",\"ext\":" + ext + "}",
                "sm_fileurl", "", "sm_addtime", time);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static Map<String, Object> good(StubServer s, Object pId) throws StubServer.Fail {
        Map<String, Object> g = s.find("goods", r -> String.valueOf(pId).equals(String.valueOf(r.get("p_id"))));
        if (g == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return g;
    }

    private static void goods(StubServer s) {
        s.route("/Goods/banner", c -> s.table("shopBanner"));
        s.route("/Goods/chosen", c -> s.table("shopBanner").subList(0, 2));
        s.route("/Goods/homePageGoods", c -> c.paged(s.table("goods")));
        s.route("/Goods/goodsDetail", c -> good(s, c.param("p_id")));
        s.route("/Goods/goodsCommentDetail", c -> c.paged(s.select("goodsComment", r -> c.param("p_id").equals(String.valueOf(r.get("p_id"))))));
    }

    private static Map<String, Object> cartLine(StubServer.Call c, Object caId) throws StubServer.Fail {
        for (Map<String, Object> line : c.mine("cart")) {
            if (String.valueOf(caId).trim().equals(String.valueOf(line.get("ca_id")))) {
                return line;
            }
        }
        throw new StubServer.Fail("购物车中没有该商品");
    }

    /** The cart lines of the comma list "5,9", their price with freight once per line. */
    private static Map<String, Object> price(StubServer s, StubServer.Call c, List<Map<String, Object>> lines) throws StubServer.Fail {
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = good(s, line.get("p_id"));
            goods = goods.add(new BigDecimal(priceOf(line, g)).multiply(new BigDecimal(String.valueOf(line.get("ca_num")))));
            freight = freight.add(new BigDecimal((String) g.get("p_freight")));
        }
        return row("pay_price", money(goods.add(freight)), "freight", money(freight), "coupon", "0.00");
    }

    /** A line of a quote costs the quoted price; other lines the part's price. */
    private static String priceOf(Map<String, Object> line, Map<String, Object> g) {
        return (String) (line.containsKey("money") ? line.get("money") : g.get("p_money"));
    }

    private static List<Map<String, Object>> lines(StubServer.Call c) throws StubServer.Fail {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String id : c.param("ca_id").split(",")) {
            if (!id.trim().isEmpty()) {
                lines.add(cartLine(c, id));
            }
        }
        if (lines.isEmpty()) {
            throw new StubServer.Fail("请选择商品");
        }
        return lines;
    }

    private static Map<String, Object> address(StubServer.Call c) throws StubServer.Fail {
        for (Map<String, Object> a : c.mine("address")) {
            if (c.param("ua_id").equals(String.valueOf(a.get("ua_id")))) {
                return a;
            }
        }
        throw new StubServer.Fail("请选择收货地址");
    }

    private static void cart(StubServer s) {
        s.route("/Order/addCart", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> g = good(s, c.param("p_id"));
            if (c.intParam("ca_num") < 1) {
                throw new StubServer.Fail("商品数不能小于1");
            }
            for (Map<String, Object> line : c.mine("cart")) {
                if (g.get("p_id").equals(line.get("p_id")) && Integer.valueOf(1).equals(line.get("ca_type"))) {
                    line.put("ca_num", (Integer) line.get("ca_num") + c.intParam("ca_num"));
                    return null;
                }
            }
            s.insert("cart", "ca_id", s.nextId("cart"), "u_id", u.get("u_id"), "ca_type", 1, "p_id", g.get("p_id"),
                    "ca_num", c.intParam("ca_num"), "name", g.get("p_name"), "money", g.get("p_money"), "p_logo", g.get("p_logo"), "status", 1);
            return null;
        });
        s.route("/Order/cartList", c -> c.paged(c.mine("cart")));
        s.route("/Order/cartSet", c -> {
            Map<String, Object> line = cartLine(c, c.param("ca_id"));
            int num = (Integer) line.get("ca_num");
            if (c.intParam("set_type") == 1) {
                line.put("ca_num", num + Math.max(1, c.intParam("ca_num")));
            } else if (c.intParam("set_type") == 2) {
                if (num - Math.max(1, c.intParam("ca_num")) < 1) {
                    throw new StubServer.Fail("商品数不能小于1");
                }
                line.put("ca_num", num - Math.max(1, c.intParam("ca_num")));
            } else {
                synchronized (s) {
                    s.table("cart").remove(line);
                }
            }
            return null;
        });
        s.route("/Order/cartCountPrice", c -> price(s, c, lines(c)));
        s.route("/Order/createOrder", c -> {
            List<Map<String, Object>> lines = lines(c);
            Map<String, Object> order = newOrder(s, c, address(c), lines, price(s, c, lines));
            synchronized (s) {
                s.table("cart").removeAll(lines);
            }
            return row("order_num", order.get("order_num"), "price", order.get("price"));
        });
        s.route("/Order/getDefaultAddress", c -> {
            List<Map<String, Object>> mine = c.mine("address");
            for (Map<String, Object> a : mine) {
                if (Integer.valueOf(1).equals(a.get("ue_default"))) {
                    return a;
                }
            }
            return mine.isEmpty() ? null : mine.get(0);
        });
        s.route("/Order/partsConfirmOrder", c -> {
            Map<String, Object> g = good(s, c.param("p_id"));
            int num = Math.max(1, c.intParam("num"));
            BigDecimal freight = new BigDecimal((String) g.get("p_freight"));
            Map<String, Object> out = row("p_id", g.get("p_id"), "p_name", g.get("p_name"), "p_logo", g.get("p_logo"), "p_scrib", g.get("p_scrib"),
                    "p_money", g.get("p_money"), "p_status", g.get("p_status"), "p_weight", g.get("p_weight"), "freight", money(freight));
            out.put("pay_price", money(new BigDecimal((String) g.get("p_money")).multiply(BigDecimal.valueOf(num)).add(freight)));
            return out;
        });
        s.route("/Order/partsCreateOrder", c -> {
            Map<String, Object> g = good(s, c.param("p_id"));
            if (c.intParam("num") < 1) {
                throw new StubServer.Fail("商品数不能小于1");
            }
            List<Map<String, Object>> lines = Arrays.asList(row("p_id", g.get("p_id"), "ca_num", c.intParam("num")));
            Map<String, Object> order = newOrder(s, c, address(c), lines, price(s, c, lines));
            return row("order_num", order.get("order_num"), "price", order.get("price"));
        });
    }

    /** An unpaid order (paid 0) of the given lines; the pay SDKs answer unpaid, so it stays so. */
    private static Map<String, Object> newOrder(StubServer s, StubServer.Call c, Map<String, Object> address,
                                                List<Map<String, Object>> lines, Map<String, Object> price) throws StubServer.Fail {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = good(s, line.get("p_id"));
            goods.add(row("op_id", s.nextId("orderGood"), "p_id", g.get("p_id"), "p_name", g.get("p_name"), "p_logo", g.get("p_logo"),
                    "op_price", priceOf(line, g), "op_num", line.get("ca_num"), "op_refund_status", 1));
        }
        int oId = s.nextId("order");
        for (Map<String, Object> good : goods) {
            good.put("o_id", oId);
        }
        // order_num and price are what the pay routes look up; the o_* keys are what the order list reads.
        return s.insert("order", "o_id", oId, "u_id", c.user().get("u_id"), "order_num", "PJ" + oId, "o_ordernum", "PJ" + oId,
                "price", price.get("pay_price"), "o_pay_price", price.get("pay_price"), "o_freight", price.get("freight"),
                "paid", 0, "o_status", 1, "ua_id", address.get("ua_id"), "ua_name", address.get("ua_name"), "ue_tel", address.get("ue_tel"),
                "parts_list", goods, "o_time", "2026-12-17 10:00", "o_addtime", "2026-12-17 10:00", "o_paytime", "", "o_deal_num", "",
                "r_id", address.get("r_id"), "city_id", address.get("city_id"), "county_id", address.get("county_id"),
                "pro_name", address.get("pro_name"), "city_name", address.get("city_name"), "area_name", address.get("area_name"),
                "ua_detail", address.get("ua_detail"), "o_sendtime", "", "express", new ArrayList<>());
    }

    private static Map<String, Object> order(StubServer s, String oId) throws StubServer.Fail {
        Map<String, Object> o = s.find("order", r -> oId.equals(String.valueOf(r.get("o_id"))));
        if (o == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    private static Map<String, Object> quote(StubServer.Call c) throws StubServer.Fail {
        for (Map<String, Object> q : c.mine("quote")) {
            if (c.param("hq_id").equals(String.valueOf(q.get("hq_id")))) {
                return q;
            }
        }
        throw new StubServer.Fail("报价不存在");
    }

    /** A refund as the after-sales list and detail read it: the order, its part and the request. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> refund(StubServer s, Map<String, Object> r) throws StubServer.Fail {
        Map<String, Object> out = new java.util.LinkedHashMap<>(order(s, String.valueOf(r.get("o_id"))));
        out.remove("express");
        for (Map<String, Object> part : (List<Map<String, Object>>) out.remove("parts_list")) {
            if (r.get("op_id").equals(part.get("op_id"))) {
                out.putAll(part);
            }
        }
        out.putAll(r);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void orders(StubServer s) {
        s.route("/Order/historyQuoteList", c -> c.paged(c.mine("quote")));
        // type 1 puts a quote back on sale, 2 takes it off, 3 deletes it.
        s.route("/Order/historyQuoteSet", c -> {
            Map<String, Object> q = quote(c);
            if (c.intParam("type") == 3) {
                synchronized (s) {
                    s.table("quote").remove(q);
                }
            } else if (c.intParam("type") == 1 || c.intParam("type") == 2) {
                q.put("hq_status", c.intParam("type"));
            } else {
                throw new StubServer.Fail("操作类型错误");
            }
            return null;
        });
        s.route("/Order/historyQuoteAddCart", c -> {
            Map<String, Object> q = quote(c);
            if (!Integer.valueOf(1).equals(q.get("hq_status"))) {
                throw new StubServer.Fail("该报价已下架");
            }
            Map<String, Object> g = good(s, q.get("p_id"));
            s.insert("cart", "ca_id", s.nextId("cart"), "u_id", q.get("u_id"), "ca_type", 2, "p_id", g.get("p_id"),
                    "ca_num", Math.max(1, c.intParam("ca_num")), "name", q.get("hq_name"), "money", q.get("hq_price"), "p_logo", g.get("p_logo"), "status", 1);
            return null;
        });
        // The paid-orders tab (o_status 1 to be shipped, 2 shipped, 3 received, 4 reviewed): unpaid orders and
        // parts under refund are not listed.
        s.route("/Order/orderList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : c.mine("order")) {
                List<Object> parts = new ArrayList<>();
                for (Map<String, Object> part : (List<Map<String, Object>>) o.get("parts_list")) {
                    if (Integer.valueOf(1).equals(part.get("op_refund_status"))) {
                        parts.add(part);
                    }
                }
                if (Integer.valueOf(1).equals(o.get("paid")) && !parts.isEmpty()) {
                    Map<String, Object> shown = new java.util.LinkedHashMap<>(o);
                    shown.put("parts_list", parts);
                    out.add(shown);
                }
            }
            return c.paged(out);
        });
        s.route("/Order/orderDetails", c -> order(s, c.param("o_id")));
        s.route("/Order/queryExpress", c -> {
            Map<String, Object> o = order(s, c.param("o_id"));
            if ((Integer) o.get("o_status") < 2) {
                throw new StubServer.Fail("订单尚未发货");
            }
            return row("o_sendtime", o.get("o_sendtime"), "lists", o.get("express"));
        });
        s.route("/Order/orderSigning", c -> {
            Map<String, Object> o = c.mine("order").stream().filter(r -> c.param("o_id").equals(String.valueOf(r.get("o_id")))).findFirst()
                    .orElseThrow(() -> new StubServer.Fail("订单不存在"));
            if (!Integer.valueOf(2).equals(o.get("o_status"))) {
                throw new StubServer.Fail("订单尚未发货");
            }
            o.put("o_status", 3);
            ((List<Object>) o.get("express")).add(0, row("time", "2026-12-17 10:00:00", "context", "已签收", "status", "签收"));
            return null;
        });
        // A part of a paid order goes to after-sales (op_refund_status 2 being handled, 3 refunded, 4 refused).
        s.route("/Order/applyRefund", c -> {
            if (c.param("content").trim().isEmpty()) {
                throw new StubServer.Fail("请填写售后原因");
            }
            for (Map<String, Object> o : c.mine("order")) {
                for (Map<String, Object> part : (List<Map<String, Object>>) o.get("parts_list")) {
                    if (c.param("op_id").equals(String.valueOf(part.get("op_id"))) && Integer.valueOf(1).equals(o.get("paid"))) {
                        if (!Integer.valueOf(1).equals(part.get("op_refund_status"))) {
                            throw new StubServer.Fail("该商品已申请售后");
                        }
                        part.put("op_refund_status", 2);
                        BigDecimal sum = new BigDecimal((String) part.get("op_price")).multiply(new BigDecimal(String.valueOf(part.get("op_num"))));
                        s.insert("refund", "or_id", s.nextId("refund"), "u_id", o.get("u_id"), "o_id", o.get("o_id"), "op_id", part.get("op_id"),
                                "or_comment", c.param("content").trim(), "or_price", money(sum), "or_addtime", "2026-12-17 10:00",
                                "or_checktime", null, "or_remark", "");
                        return null;
                    }
                }
            }
            throw new StubServer.Fail("订单不存在");
        });
        s.route("/Order/refundList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : c.mine("refund")) {
                out.add(refund(s, r));
            }
            return c.paged(out);
        });
        s.route("/Order/refundDetails", c -> {
            Map<String, Object> r = s.find("refund", x -> c.param("op_id").equals(String.valueOf(x.get("op_id"))));
            if (r == null) {
                throw new StubServer.Fail("售后记录不存在");
            }
            return refund(s, r);
        });
        // Reviews of a received order's parts: each shows under its part, and the order counts as reviewed.
        s.route("/Order/evaOrder", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> o = order(s, c.param("o_id"));
            if (!me.get("u_id").equals(o.get("u_id")) || !Integer.valueOf(3).equals(o.get("o_status"))) {
                throw new StubServer.Fail("订单未完成，不能评价");
            }
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(c.param("data").isEmpty() ? "[]" : c.param("data")).getAsJsonArray()) {
                com.google.gson.JsonObject eva = e.getAsJsonObject();
                for (Map<String, Object> part : (List<Map<String, Object>>) o.get("parts_list")) {
                    if (eva.has("op_id") && eva.get("op_id").getAsString().equals(String.valueOf(part.get("op_id")))) {
                        reviews.add(row("p_id", part.get("p_id"), "u_id", me.get("u_id"), "u_name", me.get("u_name"), "u_img", me.get("u_img"),
                                "u_role", me.get("u_role"), "u_lev", me.get("u_lev"), "pc_time", "2026-12-17",
                                "pc_comment", eva.has("content") ? eva.get("content").getAsString() : "",
                                "pc_img", eva.has("img") ? eva.get("img").getAsString() : "", "pc_video", eva.has("video") ? eva.get("video").getAsString() : ""));
                    }
                }
            }
            if (reviews.isEmpty()) {
                throw new StubServer.Fail("请先对商品做出评价");
            }
            synchronized (s) {
                s.table("goodsComment").addAll(0, reviews);
            }
            o.put("o_status", 4);
            return null;
        });
    }

    /** The service chat: its history, and the orders customer service makes up in it. */
    @SuppressWarnings("unchecked")
    private static void service(StubServer s) {
        s.route("/Msg/serviceMsg", c -> {
            String time = c.param("time").isEmpty() ? "9999" : c.param("time");
            List<Map<String, Object>> older = s.select("serviceMsg", r -> (c.param("u_id").equals(r.get("u_id")) || c.param("u_id").equals(r.get("u_id2")))
                    && ((String) r.get("sm_addtime")).compareTo(time) < 0);
            List<Map<String, Object>> page = new ArrayList<>(older.subList(0, Math.min(older.size(), c.size())));
            java.util.Collections.reverse(page);
            return page;
        });
        s.route("/CustomerCloud/getOrderInfo", c -> {
            Map<String, Object> o = order(s, c.param("o_id"));
            Map<String, Object> out = new java.util.LinkedHashMap<>(o);
            out.remove("express");
            out.put("parts", out.remove("parts_list"));
            out.put("o_weight", "1.0");
            // Here o_status 1 means paid.
            out.put("o_status", Integer.valueOf(1).equals(o.get("paid")) ? 1 : 0);
            return out;
        });
    }

    /** Region names of a province, city and county id, from the picker's table. */
    static String[] regionNames(StubServer s, int r, int city, int county) {
        String[] names = {"", "", ""};
        for (Map<String, Object> p : s.table("region")) {
            if (Integer.valueOf(r).equals(p.get("r_id"))) {
                names[0] = (String) p.get("r_name");
                for (Object co : (List<?>) p.get("chile")) {
                    Map<?, ?> ci = (Map<?, ?>) co;
                    if (Integer.valueOf(city).equals(ci.get("r_id"))) {
                        names[1] = (String) ci.get("r_name");
                        for (Object o : (List<?>) ci.get("chile")) {
                            if (Integer.valueOf(county).equals(((Map<?, ?>) o).get("r_id"))) {
                                names[2] = (String) ((Map<?, ?>) o).get("r_name");
                            }
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void fillAddress(StubServer s, StubServer.Call c, Map<String, Object> a) throws StubServer.Fail {
        if (c.param("ua_name").trim().isEmpty() || c.param("ue_tel").trim().isEmpty() || c.param("ua_detail").trim().isEmpty()) {
            throw new StubServer.Fail("请填写完整的收货信息");
        }
        String[] names = regionNames(s, c.intParam("r_id"), c.intParam("city_id"), c.intParam("county_id"));
        if (names[2].isEmpty()) {
            throw new StubServer.Fail("请选择地址");
        }
        if (c.intParam("ue_default") == 1) {
            for (Map<String, Object> other : c.mine("address")) {
                other.put("ue_default", 2);
            }
        }
        a.putAll(row("ua_name", c.param("ua_name"), "ue_tel", c.param("ue_tel"), "ue_default", c.intParam("ue_default") == 1 ? 1 : 2,
                "r_id", c.intParam("r_id"), "city_id", c.intParam("city_id"), "county_id", c.intParam("county_id"), "pro_name", names[0],
                "city_name", names[1], "area_name", names[2], "ua_detail", c.param("ua_detail")));
    }

    private static void addresses(StubServer s) {
        s.route("/Selfsetting/addressList", c -> c.mine("address"));
        s.route("/Selfsetting/address", c -> {
            Map<String, Object> a = row("ua_id", s.nextId("address"), "u_id", c.user().get("u_id"));
            fillAddress(s, c, a);
            synchronized (s) {
                s.table("address").add(0, a);
            }
            return null;
        });
        s.route("/Selfsetting/addressUpdate", c -> {
            fillAddress(s, c, address(c));
            return null;
        });
        s.route("/Selfsetting/addressDel", c -> {
            Map<String, Object> a = address(c);
            synchronized (s) {
                s.table("address").remove(a);
            }
            return null;
        });
    }
}
