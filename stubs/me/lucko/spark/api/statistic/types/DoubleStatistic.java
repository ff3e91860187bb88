// Stand-in for Spark's DoubleStatistic.
package me.lucko.spark.api.statistic.types;

public interface DoubleStatistic<W> {
    double poll(W window);
}
