// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoRemove).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Arrays;
import java.util.UUID;

/**
 * This stub returns an array from profileIds(), while PacketEvents' getProfileIds gives a List.
 */
public record WrapperPlayServerPlayerInfoRemove(UUID... profileIds) implements PacketWrapper<WrapperPlayServerPlayerInfoRemove> {
    @Override
    public String toString() {
        return "WrapperPlayServerPlayerInfoRemove[profileIds=" + Arrays.toString(profileIds) + "]";
    }
}
