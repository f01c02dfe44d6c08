// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Arrays;

/**
 * This stub's ids come back from entityIds(), not from PacketEvents' getEntityIds().
 */
public record WrapperPlayServerDestroyEntities(int... entityIds) implements PacketWrapper<WrapperPlayServerDestroyEntities> {
    @Override
    public String toString() {
        return "WrapperPlayServerDestroyEntities[entityIds=" + Arrays.toString(entityIds) + "]";
    }
}
