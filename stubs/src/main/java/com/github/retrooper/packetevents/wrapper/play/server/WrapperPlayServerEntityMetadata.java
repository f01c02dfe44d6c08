// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.List;

/**
 * In this stub the entries come from entityMetadata(), not PacketEvents' getEntityMetadata().
 */
public record WrapperPlayServerEntityMetadata(int entityId, List<EntityData<?>> entityMetadata) implements PacketWrapper<WrapperPlayServerEntityMetadata> {
    public int getEntityId() {
        return entityId;
    }
}
