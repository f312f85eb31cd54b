package stubserver;

/** For tests only: what customer service said to a user or visitor earlier, as the service history keeps it. */
public final class StubService {
    private StubService() {
    }

    public static void said(StubServer server, String to, String text, String time) {
        StubRoutesShop.serviceMsg(server, "kefu1", to, text, time, "{}");
    }

    /** A price customer service quoted to a user for a part, as the quote history keeps it. */
    public static void quoted(StubServer server, int uid, int pId, String name, String price) {
        server.insert("quote", "hq_id", server.nextId("quote"), "u_id", uid, "p_id", pId, "hq_name", name, "hq_price", price, "hq_status", 1);
    }
}
