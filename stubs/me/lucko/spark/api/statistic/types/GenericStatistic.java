// Stand-in for Spark's GenericStatistic.
package me.lucko.spark.api.statistic.types;

public interface GenericStatistic<T, W> {
    T poll(W window);
}
