package me.zenith.betterf3spark.network;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.zenith.betterf3spark.SparkFormatter;

//  Server-side poll of Spark's TPS/MSPT/GC statistics at a fixed cadence.
public final class SparkStatsBroadcaster {

    /**
     * One payload per second, whatever the tick rate.
     */
    private static final long INTERVAL_MS = 1000L;
    /**
     * This starts at 0, so the first poll always sends.
     */
    private static long lastBroadcastMs;

    private SparkStatsBroadcaster() {
    }

    //  Returns the payload to broadcast this tick, or null if we shouldn't send anything
    public static SparkStatsPayload poll() {
        long now = System.currentTimeMillis();
        if (now - lastBroadcastMs < INTERVAL_MS) {
            return null;
        }
        // The time is stored before the Spark lookup, so a missing Spark is retried once per
        // interval, not every tick.
        lastBroadcastMs = now;

        Spark spark;
        try {
            spark = SparkProvider.get();
        } catch (IllegalStateException spark_not_loaded_yet) {
            return null;
        }

        // The strings are formatted here with the server's Spark. The payload has no CPU field
        // because the client shows its own.
        return new SparkStatsPayload(
                SparkFormatter.formatTps(spark),
                SparkFormatter.formatMspt(spark),
                SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.YOUNG),
                SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.FULL),
                SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.CONCURRENT));
    }
}
