/*
 * Turns Spark's live statistics into color-coded text with one decimal place: TPS over five
 * windows, the 10-second MSPT mean and 95th percentile, and the average time and frequency for
 * each GC category. Each public method takes a Spark instance and returns an empty string when its
 * statistic is missing, so callers can hide that line. Collectors are sorted into categories by
 * exact name through a fixed table. The client module and the server broadcaster both call these
 * methods, so local and networked lines read the same.
 */
package me.zenith.betterf3spark;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.gc.GarbageCollector;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import me.lucko.spark.api.statistic.types.GenericStatistic;

import net.minecraft.class_124;

/**
 * Builds formatted Spark metric strings.
 */
public final class SparkFormatter {

    public enum GcCategory {YOUNG, FULL, CONCURRENT}

    /**
     * Locale.ROOT keeps '.' as the decimal separator whatever the user's locale; "#0.0" always
     * prints one integer digit and one decimal, e.g. 0.04 gives "0.0" and 19.96 gives "20.0".
     */
    private static final DecimalFormat ONE_DP = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    //  Thread-safe static map, case-sensitive, unmodifiable
    private static final Map<String, GcCategory> GC_CATEGORIES = Map.of(
            "G1 Young Generation", GcCategory.YOUNG,
            "PS Scavenge", GcCategory.YOUNG,
            "Copy", GcCategory.YOUNG,
            "ZGC Minor Cycles", GcCategory.YOUNG,
            "G1 Old Generation", GcCategory.FULL,
            "PS MarkSweep", GcCategory.FULL,
            "MarkSweepCompact", GcCategory.FULL,
            "ZGC Major Cycles", GcCategory.FULL,
            "G1 Concurrent GC", GcCategory.CONCURRENT,
            "Shenandoah Cycles", GcCategory.CONCURRENT
    );

    private SparkFormatter() {
    }

    // ── TPS ────────────────────────────────────────────────────────────────

    public static String formatTps(Spark spark) {
        DoubleStatistic<StatisticWindow.TicksPerSecond> tps = spark.tps();
        // When Spark has no TPS statistic the caller gets "" and hides the line.
        if (tps == null) {
            return "";
        }
        // Windows run shortest to longest, joined by ", ", e.g. "20.0, 19.8, 19.5, 19.9, 20.0".
        return colorTps(tps.poll(StatisticWindow.TicksPerSecond.SECONDS_5)) + ", "
                + colorTps(tps.poll(StatisticWindow.TicksPerSecond.SECONDS_10)) + ", "
                + colorTps(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_1)) + ", "
                + colorTps(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_5)) + ", "
                + colorTps(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_15));
    }

    private static String colorTps(double tps) {
        // The bounds are strict: 18.0 exactly is yellow and 15.0 exactly is red.
        class_124 color = tps > 18.0 ? class_124.field_1060   //  green
                : tps > 15.0 ? class_124.field_1054    //  yellow
                : class_124.field_1061;   //  red
        return color + ONE_DP.format(tps) + class_124.field_1070;
    }

    // ── MSPT ───────────────────────────────────────────────────────────────

    public static String formatMspt(Spark spark) {
        GenericStatistic<DoubleAverageInfo, StatisticWindow.MillisPerTick> mspt = spark.mspt();
        if (mspt == null) {
            return "";
        }
        DoubleAverageInfo last10Sec = mspt.poll(StatisticWindow.MillisPerTick.SECONDS_10);
        if (last10Sec == null) {
            return "";
        }
        double mean = last10Sec.mean();
        // Only the mean is colored: below 40 is green, 40 up to 50 is yellow, 50 or more is red. A
        // mean of 42.3 gives a yellow "42.3ms", while the 95th percentile is left in the default
        // color.
        class_124 meanColor = mean < 40 ? class_124.field_1060 : mean < 50 ? class_124.field_1054 : class_124.field_1061;
        return meanColor + ONE_DP.format(mean) + "ms" + class_124.field_1070 + " mean, " + ONE_DP.format(last10Sec.percentile95th()) + "ms 95th";
    }

    // ── GC ─────────────────────────────────────────────────────────────────

    //  Returns "avgTime ms/avgFrequency" for the matching GarbageCollector
    public static String formatGc(Spark spark, GcCategory category) {
        // Returns on the first collector in the matching category. A name missing from
        // GC_CATEGORIES gets null, which never equals a category, so that collector is skipped,
        // and "" results if nothing matches.
        for (GarbageCollector gc : spark.gc().values()) {
            if (GC_CATEGORIES.get(gc.name()) != category) {
                continue;
            }
            if (gc.totalCollections() == 0) {
                // With no collections yet, a fixed placeholder is shown in place of a frequency.
                return "0.0ms/\u2014";
            }
            // E.g. avgTime 12.34 and avgFrequency 2500 give "12.3ms/2.5s".
            return ONE_DP.format(gc.avgTime()) + "ms/" + formatFrequency(gc.avgFrequency());
        }
        return "";
    }

    private static String formatFrequency(long millis) {
        // 1000 ms or more switches to seconds with one decimal (1500 gives "1.5s"); below that the
        // raw integer stays, so 999 gives "999ms".
        if (millis >= 1000) {
            return ONE_DP.format(millis / 1000.0) + "s";
        }
        return millis + "ms";
    }
}
