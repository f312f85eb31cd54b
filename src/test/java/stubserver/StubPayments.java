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
                        row.put("paytime", "2026-12-17 10:30");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
