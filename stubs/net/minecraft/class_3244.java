// Stand-in for Minecraft's play connection (class_3244 / ServerGamePacketListenerImpl) of one player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class class_3244 {
    //  What the loaders register: each payload id's codec, and the client's handler for it.
    public static final Map<class_2960, class_9139<ByteBuf, class_8710>> CODECS = new HashMap<>();
    public static final Map<class_2960, Consumer<class_8710>> HANDLERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super ByteBuf, T> codec) {
        CODECS.put(type.comp_2242(), (class_9139<ByteBuf, class_8710>) codec);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_8710.class_9154<T> type, BiConsumer<T, Object> handler) {
        HANDLERS.put(type.comp_2242(), payload -> handler.accept((T) payload, null));
    }

    private final Set<class_2960> channels;
    private final Consumer<class_8710> client;

    //  channels: the payload ids the player's client can receive; client: what it does with one.
    public class_3244(Set<class_2960> channels, Consumer<class_8710> client) {
        this.channels = channels;
        this.client = client;
    }

    public boolean hasChannel(class_8710.class_9154<?> type) {
        return channels.contains(type.comp_2242());
    }

    //  The payload crosses the wire encoded with its id's codec and is decoded on the other end.
    public void send(class_8710 payload) {
        class_9139<ByteBuf, class_8710> codec = CODECS.get(payload.method_56479().comp_2242());
        ByteBuf wire = Unpooled.buffer();
        codec.encode(wire, payload);
        client.accept(codec.decode(wire));
    }
}
