// Stand-in for Minecraft's ByteBufCodecs (class_9135): a UTF-8 string on a netty buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Writes a four-byte int length, unlike Minecraft's VarInt prefix, and skips its 32767-character
 * cap.
 */
public interface class_9135 {
    class_9139<ByteBuf, String> field_48554 = new class_9139<>() {
        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buf.writeInt(bytes.length).writeBytes(bytes);
        }

        @Override
        public String decode(ByteBuf buf) {
            return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
        }
    };
}
