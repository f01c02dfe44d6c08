// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.entity.type.EntityType;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Optional;
import java.util.UUID;

/**
 * Apart from getEntityId, this stub's fields are read with record accessors such as position(),
 * not PacketEvents' getters.
 */
public record WrapperPlayServerSpawnEntity(int entityId, Optional<UUID> uuid, EntityType entityType, Vector3d position, float pitch, float yaw, float headYaw,
        int data, Optional<Vector3d> velocity) implements PacketWrapper<WrapperPlayServerSpawnEntity> {
    public int getEntityId() {
        return entityId;
    }
}
