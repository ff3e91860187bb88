// Stand-in for Minecraft's client (class_310): it knows its integrated server, if any.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public MinecraftServer integratedServer;

    public MinecraftServer method_1576() {
        return integratedServer;
    }
}
