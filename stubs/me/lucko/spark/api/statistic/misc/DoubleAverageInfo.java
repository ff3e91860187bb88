// Stand-in for Spark's DoubleAverageInfo.
package me.lucko.spark.api.statistic.misc;

public record DoubleAverageInfo(double mean, double percentile95th) {
}
