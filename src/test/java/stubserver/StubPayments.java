package stubserver;

import java.util.List;
import java.util.Map;

/**
 * For tests only: what the pay provider's notice would do once an order is paid. The app's pay
 * stand-ins always answer unpaid; a test marks the order of this number paid on the stub server.
 */
public final class StubPayments {
    private StubPayments() {
    }

    public static boolean paid(StubServer server, String orderNum) {
        synchronized (server) {
            for (List<Map<String, Object>> table : server.tables.values()) {
                for (Map<String, Object> row : table) {
                    if (orderNum.equals(row.get("order_num"))) {
                        row.put("paid", 1);
                        // An order keeps its pay time and the provider's trade number as o_paytime and o_deal_num.
                        row.put(row.containsKey("o_paytime") ? "o_paytime" : "paytime", "2026-12-17 10:30");
                        if (row.containsKey("o_deal_num")) {
                            row.put("o_deal_num", "T" + orderNum);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
