// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;

import net.minecraft.class_3244;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, BiConsumer<T, Object> handler) {
        // Handlers here get a null context, where Fabric passes one.
        class_3244.receive(type, handler);
    }
}
