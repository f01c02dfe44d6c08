// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityHeadLook).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * In this stub the yaw comes from headYaw(), not getHeadYaw() as in PacketEvents.
 */
public record WrapperPlayServerEntityHeadLook(int entityId, float headYaw) implements PacketWrapper<WrapperPlayServerEntityHeadLook> {
    public int getEntityId() {
        return entityId;
    }
}
