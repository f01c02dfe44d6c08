// Stand-in for PacketEvents 2.x (io.github.retrooper.packetevents.util.SpigotReflectionUtil).
package io.github.retrooper.packetevents.util;

import org.bukkit.Server;

public final class SpigotReflectionUtil {
    private SpigotReflectionUtil() {
    }

    /** From the server's own entity id counter, so no NPC shares an id with an entity. */
    public static int generateEntityId() {
        return Server.nextEntityId();
    }
}
