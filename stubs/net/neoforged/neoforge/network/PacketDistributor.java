// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.class_8710;
import net.minecraft.server.level.ServerPlayer;

/**
 * Takes one payload, while NeoForge's accepts several.
 */
public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, class_8710 payload) {
        player.connection.send(payload);
    }
}
