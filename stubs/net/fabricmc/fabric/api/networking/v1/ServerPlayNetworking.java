// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static boolean canSend(class_3222 player, class_2960 id) {
        return player.connection.hasChannel(new class_8710.class_9154<>(id));
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.connection.send(payload);
    }
}
