// Stand-in for Minecraft's PlayerManager (class_3324 / PlayerList): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class class_3324 {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> method_14571() {
        return players;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
