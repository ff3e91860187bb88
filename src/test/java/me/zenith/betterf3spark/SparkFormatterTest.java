/*
 * Checks the strings SparkFormatter builds from a TestSpark: a colour for each TPS window, a
 * colour on the MSPT mean only, and the first garbage collector of a category. Missing data gives
 * an empty string, whether the statistic is null or its poll returns null.
 */
package me.zenith.betterf3spark;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import me.lucko.spark.api.gc.GarbageCollector;
import me.lucko.spark.api.statistic.StatisticWindow.TicksPerSecond;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;
import me.zenith.betterf3spark.SparkFormatter.GcCategory;

import org.junit.jupiter.api.Test;

class SparkFormatterTest {

    private static String mspt(double mean) {
        // The 95th percentile is fixed at 61.25, which every expected string shows as 61.2.
        return SparkFormatter.formatMspt(new TestSpark(null, window -> new DoubleAverageInfo(mean, 61.25), null, null, Map.of()));
    }

    private static String gc(GcCategory category, GarbageCollector... collectors) {
        Map<String, GarbageCollector> gc = new LinkedHashMap<>();
        for (GarbageCollector collector : collectors) {
            gc.put(collector.name(), collector);
        }
        return SparkFormatter.formatGc(new TestSpark(null, null, null, null, gc), category);
    }

    @Test
    void tpsColoursEachWindowAtStrictBoundsFromShortestToLongest() {
        // The bounds are strict: 18.01 is green but 18.0 yellow, 15.01 yellow but 15.0 red, and
        // 19.96 prints as 20.0 in green; the output runs from 5 s to 15 min whatever the map
        // order.
        Map<TicksPerSecond, Double> tps = Map.of(TicksPerSecond.SECONDS_5, 18.01, TicksPerSecond.SECONDS_10, 18.0,
                TicksPerSecond.MINUTES_1, 15.01, TicksPerSecond.MINUTES_5, 15.0, TicksPerSecond.MINUTES_15, 19.96);
        assertEquals("\u00a7a18.0\u00a7r, \u00a7e18.0\u00a7r, \u00a7e15.0\u00a7r, \u00a7c15.0\u00a7r, \u00a7a20.0\u00a7r",
                SparkFormatter.formatTps(new TestSpark(tps::get, null, null, null, Map.of())));
        assertEquals("", SparkFormatter.formatTps(new TestSpark(null, null, null, null, Map.of())));
    }

    @Test
    void msptColoursOnlyTheMeanAndHidesWithoutData() {
        assertEquals("\u00a7a39.9ms\u00a7r mean, 61.2ms 95th", mspt(39.9));
        assertEquals("\u00a7e40.0ms\u00a7r mean, 61.2ms 95th", mspt(40.0));
        assertEquals("\u00a7c50.0ms\u00a7r mean, 61.2ms 95th", mspt(50.0));
        assertEquals("", SparkFormatter.formatMspt(new TestSpark(null, window -> null, null, null, Map.of())));
        assertEquals("", SparkFormatter.formatMspt(new TestSpark(null, null, null, null, Map.of())));
    }

    @Test
    void gcShowsTheFirstCollectorOfTheCategory() {
        // Epsilon fits no category, so PS Scavenge, the next collector in insertion order, gives a
        // 2.5 ms average and an 850 ms frequency.
        GarbageCollector unknown = new GarbageCollector("Epsilon", 4, 1.0, 10);
        assertEquals("2.5ms/850ms", gc(GcCategory.YOUNG, unknown,
                new GarbageCollector("PS Scavenge", 10, 2.5, 850), new GarbageCollector("Copy", 3, 9.0, 90)));
        // An average of 100.04 ms prints as 100.0ms, and a frequency of 12345 ms prints as 12.3s.
        assertEquals("100.0ms/12.3s", gc(GcCategory.FULL, new GarbageCollector("G1 Old Generation", 2, 100.04, 12345)));
        // A NaN average prints as 0.0ms, and a Long.MAX_VALUE frequency prints as an em dash.
        assertEquals("0.0ms/\u2014", gc(GcCategory.CONCURRENT, new GarbageCollector("G1 Concurrent GC", 0, Double.NaN, Long.MAX_VALUE)));
        assertEquals("", gc(GcCategory.YOUNG, unknown));
    }
}
