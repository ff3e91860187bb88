package me.zenith.betterf3spark.network;

//  Client-side storage for the most recent server stats.
public final class SparkClientCache {

    /**
     * A payload older than three seconds counts as absent. At one send per second, that is about
     * three missed payloads.
     */
    private static final long STALE_AFTER_MS = 3_000L;

    /**
     * These are volatile because update() and clear() run from network events while latest() is
     * read from the module's refresh.
     */
    private static volatile SparkStatsPayload latest;
    private static volatile long lastReceivedMs;
    private static volatile boolean everReceived;

    private SparkClientCache() {
    }

    public static void update(SparkStatsPayload stats) {
        latest = stats;
        lastReceivedMs = System.currentTimeMillis();
        everReceived = true;
    }

    public static void clear() {
        // lastReceivedMs is left as is. A null latest already makes latest() return null.
        latest = null;
        everReceived = false;
    }

    //  The last payload received from the server, or null when none has arrived yet
    //  or it's been too long since the last update
    public static SparkStatsPayload latest() {
        SparkStatsPayload snapshot = latest;
        if (snapshot == null) {
            return null;
        }
        if (System.currentTimeMillis() - lastReceivedMs > STALE_AFTER_MS) {
            return null;
        }
        return snapshot;
    }

    //  True once any payload has been received on this connection
    public static boolean everReceived() {
        return everReceived;
    }
}
