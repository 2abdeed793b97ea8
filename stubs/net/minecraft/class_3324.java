// Stand-in for Minecraft's PlayerManager (Yarn server.PlayerManager); not the real game: the list of joined players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** Joins a player (stand-in; MinecraftServer.addPlayer calls it). */
    public void addPlayer(class_3222 player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** getPlayer(UUID): the joined player with that UUID, or null. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
