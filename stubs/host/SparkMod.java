// Stand-in for the Spark mod: measures the server ticks the host runs, the CPU load and the JVM's collectors.
package host;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.sun.management.OperatingSystemMXBean;
import me.lucko.spark.api.Spark;
import me.lucko.spark.api.gc.GarbageCollector;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import me.lucko.spark.api.statistic.types.GenericStatistic;

public class SparkMod implements Spark {
    private static final OperatingSystemMXBean OS = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    //  Start and duration of each server tick, in nanoseconds.
    private final List<long[]> ticks = new ArrayList<>();

    public void tick(long start, long duration) {
        ticks.add(new long[] {start, duration});
    }

    private Stream<long[]> startedSince(long nanos) {
        return ticks.stream().filter(tick -> tick[0] >= nanos);
    }

    @Override
    public DoubleStatistic<StatisticWindow.TicksPerSecond> tps() {
        return window -> {
            if (ticks.isEmpty()) {
                return 0;
            }
            // While the run is shorter than the window, all its ticks count over the run's length.
            long now = System.nanoTime();
            long span = Math.min(window.seconds * 1_000_000_000L, now - ticks.get(0)[0]);
            return Math.min(20, startedSince(now - span).count() * 1e9 / span);
        };
    }

    @Override
    public GenericStatistic<DoubleAverageInfo, StatisticWindow.MillisPerTick> mspt() {
        return window -> {
            // The window is ignored: this always reads the ticks of the last ten seconds, while
            // Spark also offers a one-minute window.
            double[] millis = startedSince(System.nanoTime() - 10_000_000_000L).mapToDouble(tick -> tick[1] / 1e6).sorted().toArray();
            return millis.length == 0 ? null
                    : new DoubleAverageInfo(Arrays.stream(millis).average().orElseThrow(), millis[(int) Math.ceil(millis.length * 0.95) - 1]);
        };
    }

    @Override
    public DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess() {
        // The window is ignored: this gives the OS's current process load, not Spark's average
        // over the window.
        return window -> OS.getProcessCpuLoad();
    }

    @Override
    public DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem() {
        return window -> OS.getCpuLoad();
    }

    @Override
    public Map<String, GarbageCollector> gc() {
        Map<String, GarbageCollector> collectors = new LinkedHashMap<>();
        double uptime = ManagementFactory.getRuntimeMXBean().getUptime();
        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
            double count = bean.getCollectionCount();
            collectors.put(bean.getName(), new GarbageCollector(bean.getName(), bean.getCollectionCount(),
                    bean.getCollectionTime() / count, (long) (uptime / count)));
        }
        return collectors;
    }
}
