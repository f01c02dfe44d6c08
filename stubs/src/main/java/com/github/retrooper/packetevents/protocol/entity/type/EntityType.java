// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.entity.type.EntityType).
package com.github.retrooper.packetevents.protocol.entity.type;

public interface EntityType {
}
