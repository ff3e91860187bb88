package me.zenith.betterf3spark;

import java.util.Map;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.gc.GarbageCollector;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import me.lucko.spark.api.statistic.types.GenericStatistic;

//  A Spark that answers the values a test gives it.
public record TestSpark(DoubleStatistic<StatisticWindow.TicksPerSecond> tps,
                        GenericStatistic<DoubleAverageInfo, StatisticWindow.MillisPerTick> mspt,
                        DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess,
                        DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem,
                        Map<String, GarbageCollector> gc) implements Spark {
}
