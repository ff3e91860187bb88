package me.zenith.betterf3spark.neoforge;

import me.cominixo.betterf3.utils.PositionEnum;
import me.zenith.betterf3spark.SparkModule;
import me.zenith.betterf3spark.network.SparkClientCache;
import me.zenith.betterf3spark.network.SparkStatsBroadcaster;
import me.zenith.betterf3spark.network.SparkStatsPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NeoForge entry point for the Spark metrics module.
 *
 * <p>Registers the stats payload, sends snapshots polled from
 * {@link SparkStatsBroadcaster} to online players that have the channel, and on
 * the client clears {@link SparkClientCache} on logout and registers the
 * {@link SparkModule}.
 */
@Mod("betterf3spark")
public class BetterF3SparkAddonNeoForge {
    private static final Logger LOGGER = LogManager.getLogger("BetterF3-Spark-Module");

    public BetterF3SparkAddonNeoForge(final IEventBus modEventBus) {
        modEventBus.addListener(BetterF3SparkAddonNeoForge::registerPayloads);
        NeoForge.EVENT_BUS.addListener(BetterF3SparkAddonNeoForge::onServerTick);

        // A dedicated server stops here, so the client-only logout listener and SparkModule are
        // never set up there. Payload registration and the tick broadcast above still run on both
        // dists.
        if (currentDist() == Dist.DEDICATED_SERVER) {
            return;
        }

        // Clearing on logout keeps one server's stats from showing after joining another.
        NeoForge.EVENT_BUS.addListener((final ClientPlayerNetworkEvent.LoggingOut event) -> SparkClientCache.clear());

        new SparkModule().init(PositionEnum.RIGHT);
        LOGGER.info("[BetterF3 - Spark Module] Spark metrics module registered.");
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // optional() lets a peer without this channel still connect. Version "1" must match on
        // both sides.
        final PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(
            SparkStatsPayload.TYPE,
            SparkStatsPayload.STREAM_CODEC,
            (payload, context) -> SparkClientCache.update(payload)
        );
    }

    private static void onServerTick(final ServerTickEvent.Post event) {
        final SparkStatsPayload payload = SparkStatsBroadcaster.poll();
        // Null means there is no new snapshot this tick, so nothing is sent.
        if (payload == null) {
            return;
        }

        for (final ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // Because the payload is optional, some players lack the channel. They are skipped
            // rather than sent a packet they cannot read.
            if (player.connection.hasChannel(SparkStatsPayload.TYPE)) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    /**
     * Reads the current dist through reflection, trying the {@code getDist()}
     * method first and falling back to the {@code dist} field.
     */
    private static Dist currentDist() {
        try {
            return (Dist) FMLEnvironment.class.getMethod("getDist").invoke(null);
        } catch (NoSuchMethodException ignored) {
            // No method accessor; fall back to the field below.
        } catch (ReflectiveOperationException e) {
            // Only a missing method falls through to the field. Any other reflective failure
            // aborts mod construction.
            throw new RuntimeException(e);
        }
        try {
            return (Dist) FMLEnvironment.class.getField("dist").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
