/*
 * A record of five preformatted stat strings (TPS, MSPT, young, full and concurrent GC) sent from
 * server to client; CPU is not included because the client reports its own. TYPE identifies the
 * payload as betterf3spark:stats, and STREAM_CODEC serializes it.
 */
package me.zenith.betterf3spark.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

//  Server-to-client payload carrying the formatted stat strings.
public record SparkStatsPayload(
        String tps,
        String mspt,
        String gcYoung,
        String gcFull,
        String gcConcurrent
) implements class_8710 {

    public static final class_8710.class_9154<SparkStatsPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("betterf3spark", "stats"));

    /**
     * The fields are written in this order and read back into the constructor in the same order,
     * each with class_9135.field_48554. Changing a record field means changing both sides here.
     */
    public static final class_9139<ByteBuf, SparkStatsPayload> STREAM_CODEC = class_9139.method_56906(
            class_9135.field_48554, SparkStatsPayload::tps,
            class_9135.field_48554, SparkStatsPayload::mspt,
            class_9135.field_48554, SparkStatsPayload::gcYoung,
            class_9135.field_48554, SparkStatsPayload::gcFull,
            class_9135.field_48554, SparkStatsPayload::gcConcurrent,
            SparkStatsPayload::new
    );

    /**
     * Returns the shared TYPE so the networking layer can match this payload to its registration.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
