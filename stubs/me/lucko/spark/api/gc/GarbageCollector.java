// Stand-in for Spark's GarbageCollector: one collector's averages, times in milliseconds.
package me.lucko.spark.api.gc;

public record GarbageCollector(String name, long totalCollections, double avgTime, long avgFrequency) {
}
