// Stand-in for Spark's StatisticWindow: the windows a statistic is polled over.
package me.lucko.spark.api.statistic;

public interface StatisticWindow {
    enum TicksPerSecond {
        SECONDS_5(5), SECONDS_10(10), MINUTES_1(60), MINUTES_5(300), MINUTES_15(900);

        public final long seconds;

        TicksPerSecond(long seconds) {
            this.seconds = seconds;
        }
    }

    enum MillisPerTick {
        SECONDS_10
    }

    enum CpuUsage {
        SECONDS_10
    }
}
