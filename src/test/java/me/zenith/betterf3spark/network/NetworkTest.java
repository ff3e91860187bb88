/*
 * Checks SparkStatsPayload's stream codec against plain string decoding and a round trip. Also
 * checks that SparkStatsBroadcaster.poll hands out a payload at most once a second, and only once
 * Spark is registered.
 */
package me.zenith.betterf3spark.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import me.lucko.spark.api.SparkProvider;
import me.zenith.betterf3spark.TestSpark;

import net.minecraft.class_9135;

import org.junit.jupiter.api.Test;

class NetworkTest {

    @Test
    void codecWritesTheFiveStringsInFieldOrder() {
        SparkStatsPayload stats = new SparkStatsPayload("tps", "", "young", "full", "");
        ByteBuf wire = Unpooled.buffer();
        SparkStatsPayload.STREAM_CODEC.encode(wire, stats);
        for (String field : List.of("tps", "", "young", "full", "")) {
            // Each field must decode as one bare string, in order, empty ones included.
            assertEquals(field, class_9135.field_48554.decode(wire));
        }
        // Rewinds the buffer so the payload codec reads the same bytes again.
        wire.resetReaderIndex();
        assertEquals(stats, SparkStatsPayload.STREAM_CODEC.decode(wire));
    }

    @Test
    void broadcasterSendsAtMostOnceASecondAndNothingWithoutSpark() throws Exception {
        assertNull(SparkStatsBroadcaster.poll());
        SparkProvider.register(new TestSpark(window -> 20.0, window -> null, null, null, Map.of()));
        // Right after registering, poll is still null; after a second a payload comes, even though
        // mspt polls null.
        assertNull(SparkStatsBroadcaster.poll());
        Thread.sleep(1000);
        assertNotNull(SparkStatsBroadcaster.poll());
        assertNull(SparkStatsBroadcaster.poll());
    }
}
