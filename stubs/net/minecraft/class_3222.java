// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player and its connection.
package net.minecraft;

public class class_3222 {
    public final class_3244 connection;

    public class_3222(class_3244 connection) {
        this.connection = connection;
    }
}
