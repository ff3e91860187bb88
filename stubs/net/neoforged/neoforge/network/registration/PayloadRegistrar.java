// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * optional returns itself, where NeoForge returns a modified copy.
 */
public class PayloadRegistrar {
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends class_8710> void playToClient(class_8710.class_9154<T> type, class_9139<? super ByteBuf, T> codec, BiConsumer<T, Object> handler) {
        class_3244.register(type, codec);
        class_3244.receive(type, handler);
    }
}
