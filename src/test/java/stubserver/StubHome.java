package stubserver;

/** For tests only: the home tab's data as the back end may hold it. */
public final class StubHome {
    private StubHome() {
    }

    /** No prompt texts set up yet: /PromptText/pointText answers an empty list. */
    public static void noPromptTexts(StubServer server) {
        server.table("pointText").clear();
    }
}
