/*
 * Each test launches host.Game in a child JVM, pipes it a script of commands and matches all it
 * printed against one regular expression. Parameterized cases run the same script under Fabric and
 * NeoForge, and the last test covers Fabric setups lacking BetterF3, Spark or both.
 */
package me.zenith.betterf3spark;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

//  Each job as a player meets it: the host (host.Game) in its own JVM, loading the mod through one loader.
class JobsTest {
    /**
     * Five comma-separated TPS values, each made of a colour code, digits with one decimal and a
     * reset code.
     */
    private static final String TPS = "(\u00a7.\\d+\\.\\d\u00a7r, ){4}\u00a7.\\d+\\.\\d\u00a7r";

    //  Starts the host with these arguments and feeds it the commands, split at '|'; returns what it printed.
    private static String game(String args, String commands) throws Exception {
        // Uses the same java binary and the test classpath, so the child loads the mod, the stubs
        // and their resources.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("surefire.test.class.path"), "host.Game"));
        command.addAll(List.of(args.split(" ")));
        // Stderr is merged into the output, so log messages are part of what the patterns must
        // match.
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        game.getOutputStream().write(commands.replace('|', '\n').getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the host's read loop, so the host exits after the last command and
        // readAllBytes returns.
        game.getOutputStream().close();
        return new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void assertMatches(String regex, String output) {
        // The (?s) flag lets dots cross newlines, and matches() needs the whole output to fit.
        assertTrue(output.matches("(?s)" + regex), output);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void singleplayerShowsTheLocalSpark(String loader) throws Exception {
        assertMatches(".*registered\\.\nTPS: " + TPS + "\nMSPT: \u00a7a\\d+\\.\\dms\u00a7r mean, [\\d.]+ms 95th\nCPU: [^\n]+ proc / [^\n]+ sys\n(GC [^\n]+\n)+",
                game(loader + " client spark betterf3", "play|tick 30 0|f3"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void multiplayerShowsTheServerUntilItGoesSilentOrLacksTheMod(String loader) throws Exception {
        // After 3200 ms without ticks the TPS line reads Server not responding, and after joining
        // a server without the mod it reads Not installed on server.
        assertMatches(".*\nTPS: " + TPS + "\nMSPT: [^\n]+\nCPU: [^\n]+\nGC Young: [^\n]+\n.*"
                        + "TPS: Server not responding\nCPU: [^\n]+\nTPS: Not installed on server\nCPU: [^\n]+\n",
                game(loader + " client spark betterf3", "join modded|tick 30 0|f3|wait 3200|f3|leave|join vanilla|wait 300|f3"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void dedicatedServerSendsOnlyToPlayersWithTheMod(String loader) throws Exception {
        assertMatches("(modded1 received SparkStatsPayload\\[tps=" + TPS + ", mspt=\u00a7a\\d+\\.\\dms\u00a7r mean, [\\d.]+ms 95th, "
                        + "gcYoung=[\\d.]+ms/[^,]+, gcFull=[^,]+, gcConcurrent=[^,]*]\n)+",
                game(loader + " server spark", "join modded|join vanilla|tick 30 0"));
    }

    @Test
    void fabricWithoutBetterF3OrSparkShowsNothing() throws Exception {
        assertMatches("[^\n]+WARN \\[BetterF3 - Spark Module] BetterF3 isn't installed - nothing to register.\n",
                game("fabric client spark", "play|tick 30 0|f3"));
        assertMatches("[^\n]+INFO [^\n]+ registered.\n", game("fabric client betterf3", "play|tick 30 0|f3"));
        assertMatches("", game("fabric server", "join modded|tick 30 0"));
    }
}
