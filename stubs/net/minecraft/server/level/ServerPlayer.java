// Stand-in for Minecraft's ServerPlayer, the Mojang name of the same player as class_3222.
package net.minecraft.server.level;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class ServerPlayer extends class_3222 {
    public ServerPlayer(class_3244 connection) {
        super(connection);
    }
}
