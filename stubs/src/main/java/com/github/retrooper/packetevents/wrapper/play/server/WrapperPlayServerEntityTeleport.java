// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityTeleport).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * Only getEntityId matches PacketEvents in this stub; other fields are read with record accessors
 * such as position().
 */
public record WrapperPlayServerEntityTeleport(int entityId, Vector3d position, float yaw, float pitch, boolean onGround) implements PacketWrapper<WrapperPlayServerEntityTeleport> {
    public int getEntityId() {
        return entityId;
    }
}
