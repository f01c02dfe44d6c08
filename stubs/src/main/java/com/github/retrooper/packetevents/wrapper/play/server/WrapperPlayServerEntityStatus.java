// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityStatus).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * This stub has no getters, so fields are read with entityId() and status().
 */
public record WrapperPlayServerEntityStatus(int entityId, int status) implements PacketWrapper<WrapperPlayServerEntityStatus> {
}
