/*
 * Mod entry point that wires server stats to clients. It registers the payload type. At the end of
 * each server tick it asks the broadcaster for a payload, which is non-null at most once a second,
 * and sends it to every player whose client can receive it. On the client only, it stores incoming
 * payloads in the cache and clears the cache on disconnect. It also registers the debug module,
 * but only when BetterF3 is loaded.
 */
package me.zenith.betterf3spark.fabric;

import me.cominixo.betterf3.utils.PositionEnum;
import me.zenith.betterf3spark.SparkModule;
import me.zenith.betterf3spark.network.SparkClientCache;
import me.zenith.betterf3spark.network.SparkStatsBroadcaster;
import me.zenith.betterf3spark.network.SparkStatsPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BetterF3SparkAddonFabric implements ModInitializer {

    public static final Logger LOGGER = LogManager.getLogger("BetterF3-Spark-Module");

    @Override
    public void onInitialize() {
        //  Register on both sides.
        PayloadTypeRegistry.playS2C().register(SparkStatsPayload.TYPE, SparkStatsPayload.STREAM_CODEC);

        //  Send the server's stats to every player that can receive them.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Null on most ticks because of the one-second throttle, or when Spark is not loaded
            // on the server.
            SparkStatsPayload payload = SparkStatsBroadcaster.poll();
            if (payload == null) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                // canSend skips players whose client never registered a receiver for this payload,
                // such as clients without this mod.
                if (ServerPlayNetworking.canSend(player, SparkStatsPayload.TYPE.comp_2242())) {
                    ServerPlayNetworking.send(player, payload);
                }
            }
        });

        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            // Incoming payloads go straight into the cache. The disconnect hook below resets
            // everReceived, so the next server starts in the "missing" state.
            ClientPlayNetworking.registerGlobalReceiver(SparkStatsPayload.TYPE,
                    (payload, ctx) -> SparkClientCache.update(payload));

            //  Reset the cache on disconnect.
            ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> SparkClientCache.clear());

            // BetterF3 is checked first because SparkModule extends its BaseModule.
            if (FabricLoader.getInstance().isModLoaded("betterf3")) {
                new SparkModule().init(PositionEnum.RIGHT);
                LOGGER.info("[BetterF3 - Spark Module] Spark metrics module registered.");
            } else {
                LOGGER.warn("[BetterF3 - Spark Module] BetterF3 isn't installed - nothing to register.");
            }
        }
    }
}
