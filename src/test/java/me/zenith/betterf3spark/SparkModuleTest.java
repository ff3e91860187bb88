/*
 * Drives SparkModule.update with a client that has an integrated server, first without Spark and
 * then with a TestSpark, sleeping past the 250 ms gap between refreshes.
 */
package me.zenith.betterf3spark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import me.cominixo.betterf3.utils.DebugLine;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.misc.DoubleAverageInfo;

import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SparkModuleTest {

    @Test
    void singleplayerLinesFollowSparkAtMostEvery250Ms() throws Exception {
        SparkModule module = new SparkModule();
        class_310 client = new class_310();
        client.integratedServer = new MinecraftServer();
        module.update(client);
        assertTrue(module.lines.stream().noneMatch(line -> line.active));

        double[] cpu = {0.7996};
        SparkProvider.register(new TestSpark(window -> 20.0, window -> new DoubleAverageInfo(10, 12), window -> cpu[0], window -> 0.125, Map.of()));
        module.update(client);
        // Registering Spark alone is not enough; the next refresh waits for the 250 ms gap.
        assertTrue(module.lines.stream().noneMatch(line -> line.active));

        Thread.sleep(260);
        module.update(client);
        assertEquals(3, module.lines.stream().filter(line -> line.active).count());
        DebugLine cpuLine = module.lines.get(2);
        // The value 0.7996 prints as 80.0% yet in yellow, so the colour is picked from a value
        // below 80; 0.125 gives a green 12.5%.
        assertEquals("\u00a7e80.0%\u00a7r proc / \u00a7a12.5%\u00a7r sys", cpuLine.value);

        cpu[0] = Double.NaN;
        Thread.sleep(260);
        module.update(client);
        // A NaN process load hides the CPU line at the next refresh.
        assertFalse(cpuLine.active);
    }
}
