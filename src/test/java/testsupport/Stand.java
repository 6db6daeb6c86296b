package testsupport;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.StubServer;

/** The stand-in server, started once per sandbox and pointed at by the SDK's one setting on each call, and a wait that runs the main looper. */
public final class Stand {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("zendanix.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (background requests finish meanwhile); false on timeout. */
    public static boolean until(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private Stand() {
    }
}
