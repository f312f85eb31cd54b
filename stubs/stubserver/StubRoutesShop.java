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
        // A paid order of 李师傅 that has been shipped.
        s.insert("order", "o_id", 91, "u_id", 2, "order_num", "PJ91", "o_ordernum", "PJ91", "price", "280.00", "o_pay_price", "280.00",
                "o_freight", "20.00", "paid", 1, "o_status", 2, "parts_list", Arrays.asList(row("op_id", 91, "o_id", 91, "p_id", 104,
                        "p_name", "空气滤芯", "op_price", "260.00", "op_num", 1, "op_refund_status", 0, "p_logo", "part4.png")), "o_time", "2026-12-10 10:00");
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
        s.route("/Goods/goodsDetail", c -> good(s, c.s("p_id")));
        s.route("/Goods/goodsCommentDetail", c -> c.paged(s.select("goodsComment", r -> c.s("p_id").equals(String.valueOf(r.get("p_id"))))));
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
            goods = goods.add(new BigDecimal((String) g.get("p_money")).multiply(new BigDecimal(String.valueOf(line.get("ca_num")))));
            freight = freight.add(new BigDecimal((String) g.get("p_freight")));
        }
        return row("pay_price", money(goods.add(freight)), "freight", money(freight), "coupon", "0.00");
    }

    private static List<Map<String, Object>> lines(StubServer.Call c) throws StubServer.Fail {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String id : c.s("ca_id").split(",")) {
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
            if (c.s("ua_id").equals(String.valueOf(a.get("ua_id")))) {
                return a;
            }
        }
        throw new StubServer.Fail("请选择收货地址");
    }

    private static void cart(StubServer s) {
        s.route("/Order/addCart", c -> {
            Map<String, Object> u = c.user();
            Map<String, Object> g = good(s, c.s("p_id"));
            if (c.i("ca_num") < 1) {
                throw new StubServer.Fail("商品数不能小于1");
            }
            for (Map<String, Object> line : c.mine("cart")) {
                if (g.get("p_id").equals(line.get("p_id"))) {
                    line.put("ca_num", (Integer) line.get("ca_num") + c.i("ca_num"));
                    return null;
                }
            }
            s.insert("cart", "ca_id", s.nextId("cart"), "u_id", u.get("u_id"), "ca_type", 1, "p_id", g.get("p_id"),
                    "ca_num", c.i("ca_num"), "name", g.get("p_name"), "money", g.get("p_money"), "p_logo", g.get("p_logo"), "status", 1);
            return null;
        });
        s.route("/Order/cartList", c -> c.paged(c.mine("cart")));
        s.route("/Order/cartSet", c -> {
            Map<String, Object> line = cartLine(c, c.s("ca_id"));
            int num = (Integer) line.get("ca_num");
            if (c.i("set_type") == 1) {
                line.put("ca_num", num + Math.max(1, c.i("ca_num")));
            } else if (c.i("set_type") == 2) {
                if (num - Math.max(1, c.i("ca_num")) < 1) {
                    throw new StubServer.Fail("商品数不能小于1");
                }
                line.put("ca_num", num - Math.max(1, c.i("ca_num")));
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
            Map<String, Object> g = good(s, c.s("p_id"));
            int num = Math.max(1, c.i("num"));
            BigDecimal freight = new BigDecimal((String) g.get("p_freight"));
            Map<String, Object> out = row("p_id", g.get("p_id"), "p_name", g.get("p_name"), "p_logo", g.get("p_logo"), "p_scrib", g.get("p_scrib"),
                    "p_money", g.get("p_money"), "p_status", g.get("p_status"), "p_weight", g.get("p_weight"), "freight", money(freight));
            out.put("pay_price", money(new BigDecimal((String) g.get("p_money")).multiply(BigDecimal.valueOf(num)).add(freight)));
            return out;
        });
        s.route("/Order/partsCreateOrder", c -> {
            Map<String, Object> g = good(s, c.s("p_id"));
            if (c.i("num") < 1) {
                throw new StubServer.Fail("商品数不能小于1");
            }
            List<Map<String, Object>> lines = Arrays.asList(row("p_id", g.get("p_id"), "ca_num", c.i("num")));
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
                    "op_price", g.get("p_money"), "op_num", line.get("ca_num"), "op_refund_status", 0));
        }
        int oId = s.nextId("order");
        // order_num and price are what the pay routes look up; the o_* keys are what the order list reads.
        return s.insert("order", "o_id", oId, "u_id", c.user().get("u_id"), "order_num", "PJ" + oId, "o_ordernum", "PJ" + oId,
                "price", price.get("pay_price"), "o_pay_price", price.get("pay_price"), "o_freight", price.get("freight"),
                "paid", 0, "o_status", 1, "ua_id", address.get("ua_id"), "ua_name", address.get("ua_name"), "ue_tel", address.get("ue_tel"),
                "parts_list", goods, "o_time", "2026-12-17 10:00");
    }

    private static void orders(StubServer s) {
        s.route("/Order/historyQuoteList", c -> c.paged(c.mine("quote")));
        // The paid-orders tab (o_status 1 to be shipped, 2 shipped, 3 received): unpaid orders are not listed.
        s.route("/Order/orderList", c -> c.paged(c.mine("order").stream().filter(o -> Integer.valueOf(1).equals(o.get("paid")))
                .collect(java.util.stream.Collectors.toList())));
        s.route("/Order/orderSigning", c -> {
            Map<String, Object> o = c.mine("order").stream().filter(r -> c.s("o_id").equals(String.valueOf(r.get("o_id")))).findFirst()
                    .orElseThrow(() -> new StubServer.Fail("订单不存在"));
            if (!Integer.valueOf(2).equals(o.get("o_status"))) {
                throw new StubServer.Fail("订单尚未发货");
            }
            o.put("o_status", 3);
            return null;
        });
        s.route("/Order/refundList", c -> c.paged(c.mine("refund")));
    }

    /** Region names of a province, city and county id, from the picker's table. */
    private static String[] regionNames(StubServer s, int r, int city, int county) {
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
        if (c.s("ua_name").trim().isEmpty() || c.s("ue_tel").trim().isEmpty() || c.s("ua_detail").trim().isEmpty()) {
            throw new StubServer.Fail("请填写完整的收货信息");
        }
        String[] names = regionNames(s, c.i("r_id"), c.i("city_id"), c.i("county_id"));
        if (names[2].isEmpty()) {
            throw new StubServer.Fail("请选择地址");
        }
        if (c.i("ue_default") == 1) {
            for (Map<String, Object> other : c.mine("address")) {
                other.put("ue_default", 2);
            }
        }
        a.putAll(row("ua_name", c.s("ua_name"), "ue_tel", c.s("ue_tel"), "ue_default", c.i("ue_default") == 1 ? 1 : 2,
                "r_id", c.i("r_id"), "city_id", c.i("city_id"), "county_id", c.i("county_id"), "pro_name", names[0],
                "city_name", names[1], "area_name", names[2], "ua_detail", c.s("ua_detail")));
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
