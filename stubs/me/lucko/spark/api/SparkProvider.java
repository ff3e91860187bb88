// Stand-in for Spark's SparkProvider: the Spark that the Spark mod registered.
package me.lucko.spark.api;

public final class SparkProvider {
    private static Spark spark;

    public static Spark get() {
        if (spark == null) {
            throw new IllegalStateException("Spark has not loaded yet");
        }
        return spark;
    }

    public static void register(Spark spark) {
        SparkProvider.spark = spark;
    }
}
