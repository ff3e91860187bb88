// Stand-in for Spark's API entry: the statistics that the mod reads.
package me.lucko.spark.api;

import java.util.Map;

import me.lucko.spark.api.gc.GarbageCollector;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import me.lucko.spark.api.statistic.types.GenericStatistic;

public interface Spark {
    /**
     * Spark declares tps() and mspt() nullable; this interface has no such mark.
     */
    DoubleStatistic<StatisticWindow.TicksPerSecond> tps();

    GenericStatistic<DoubleAverageInfo, StatisticWindow.MillisPerTick> mspt();

    DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess();

    DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem();

    Map<String, GarbageCollector> gc();
}
