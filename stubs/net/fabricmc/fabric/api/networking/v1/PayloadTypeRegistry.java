// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class PayloadTypeRegistry {
    public static PayloadTypeRegistry playS2C() {
        return new PayloadTypeRegistry();
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super ByteBuf, T> codec) {
        // A repeated id overwrites the earlier one here, where Fabric throws instead.
        class_3244.register(type, codec);
    }
}
