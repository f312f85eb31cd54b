package stubserver;

/** For tests only: what customer service said to a user or visitor earlier, as the service history keeps it. */
public final class StubService {
    private StubService() {
    }

    public static void said(StubServer server, String to, String text, String time) {
        StubRoutesShop.serviceMsg(server, "kefu1", to, text, time, "{}");
    }
}
