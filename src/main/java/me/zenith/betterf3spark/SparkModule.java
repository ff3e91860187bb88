/*
 * A BetterF3 debug module showing six Spark lines: TPS, MSPT, CPU and three GC categories. update
 * runs at most once per REFRESH_INTERVAL_MS. It fills the lines from local Spark when an
 * integrated server exists, and otherwise from the last stats payload cached from the server, or a
 * status message when no fresh payload is available. CPU always comes from local Spark. setLine
 * turns any empty value into a hidden line, so an unavailable statistic disappears instead of
 * showing blank.
 */
package me.zenith.betterf3spark;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.cominixo.betterf3.modules.BaseModule;
import me.cominixo.betterf3.utils.DebugLine;
import me.cominixo.betterf3.utils.Utils;
import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.zenith.betterf3spark.network.SparkClientCache;
import me.zenith.betterf3spark.network.SparkStatsPayload;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_5251;

public class SparkModule extends BaseModule {

    private static final DecimalFormat ONE_DP = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private static final long REFRESH_INTERVAL_MS = 250L;
    /**
     * Starts at 0, so the first update call always refreshes.
     */
    private long lastRefreshMs;

    public SparkModule() {
        this.defaultNameColor = class_5251.method_27718(class_124.field_1076);
        this.defaultValueColor = class_5251.method_27718(class_124.field_1068);
        this.nameColor = this.defaultNameColor;
        this.valueColor = this.defaultValueColor;

        //  update() line indexes:
        //    0 = tps
        //    1 = mspt
        //    2 = cpu
        //    3 = gc.young
        //    4 = gc.full
        //    5 = gc.concurrent
        this.lines.add(new DebugLine("spark_tps"));
        // update addresses lines by position, so adding or reordering lines here means updating
        // every setLine index.
        this.lines.add(new DebugLine("spark_mspt"));
        this.lines.add(new DebugLine("spark_cpu"));
        this.lines.add(new DebugLine("spark_gc_young"));
        this.lines.add(new DebugLine("spark_gc_full"));
        this.lines.add(new DebugLine("spark_gc_concurrent"));
    }

    @Override
    public void update(class_310 mc) {
        long now = class_156.method_658();
        // Compared as milliseconds, so with 250 the values are recomputed at most four times a
        // second.
        if (now - lastRefreshMs < REFRESH_INTERVAL_MS) {
            return;
        }
        lastRefreshMs = now;

        Spark spark;
        try {
            // SparkProvider.get throws IllegalStateException until Spark has loaded. Every line is
            // then hidden, and since lastRefreshMs is already set, the next try comes one interval
            // later.
            spark = SparkProvider.get();
        } catch (IllegalStateException spark_not_loaded_yet) {
            for (DebugLine line : this.lines) {
                line.active = false;
            }
            return;
        }

        // A null result is treated as multiplayer, where the local Spark does not measure the
        // remote server.
        if (mc.method_1576() == null) {
            //  Multiplayer: read the server's stats instead.
            SparkStatsPayload stats = SparkClientCache.latest();
            // The cache returns null both before any payload and once the last one is more than
            // three seconds old.
            if (stats != null) {
                setLine(0, stats.tps());
                setLine(1, stats.mspt());
                setLine(3, stats.gcYoung());
                setLine(4, stats.gcFull());
                setLine(5, stats.gcConcurrent());
            } else if (SparkClientCache.everReceived()) {
                setLine(0, class_1074.method_4662("text.betterf3.value.spark_server_not_responding"));
                setLine(1, "");
                setLine(3, "");
                setLine(4, "");
                setLine(5, "");
            } else {
                setLine(0, class_1074.method_4662("text.betterf3.value.spark_server_missing"));
                setLine(1, "");
                setLine(3, "");
                setLine(4, "");
                setLine(5, "");
            }
        } else {
            //  Singleplayer: local Spark tracks the integrated server directly.
            setLine(0, SparkFormatter.formatTps(spark));
            setLine(1, SparkFormatter.formatMspt(spark));
            setLine(3, SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.YOUNG));
            setLine(4, SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.FULL));
            setLine(5, SparkFormatter.formatGc(spark, SparkFormatter.GcCategory.CONCURRENT));
        }

        //  CPU is always client
        setLine(2, formatCpu(spark));
    }

    //  Set a line's value, or deactivate it if that value is empty
    private void setLine(int index, String value) {
        // index follows the constructor's line order, e.g. 2 is CPU.
        DebugLine line = this.lines.get(index);
        if (value.isEmpty()) {
            line.active = false;
        } else {
            line.value(value);
        }
    }

    private String formatCpu(Spark spark) {
        // The polled value is scaled by 100 to a percentage, e.g. 0.253 becomes 25.3.
        double process = spark.cpuProcess().poll(StatisticWindow.CpuUsage.SECONDS_10) * 100.0;
        double system = spark.cpuSystem().poll(StatisticWindow.CpuUsage.SECONDS_10) * 100.0;
        // If either reading is NaN the CPU line is hidden rather than showing "NaN%".
        if (Double.isNaN(process) || Double.isNaN(system)) {
            return "";
        }
        return colorPercent(process) + " proc / " + colorPercent(system) + " sys";
    }

    private String colorPercent(double percent) {
        // The color is picked from the truncated integer (25.9 uses 25), while the text keeps one
        // decimal, "25.9%".
        return Utils.percentColor((int) percent) + ONE_DP.format(percent) + "%" + class_124.field_1070;
    }
}
