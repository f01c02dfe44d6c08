// Stand-in for PacketEvents 2.x (io.github.retrooper.packetevents.factory.spigot.SpigotPacketEventsBuilder).
package io.github.retrooper.packetevents.factory.spigot;

import com.github.retrooper.packetevents.PacketEventsAPI;

import org.bukkit.plugin.Plugin;

public final class SpigotPacketEventsBuilder {
    private SpigotPacketEventsBuilder() {
    }

    /**
     * This stub ignores the plugin argument.
     */
    public static PacketEventsAPI<Plugin> build(Plugin plugin) {
        return new PacketEventsAPI<>();
    }
}
