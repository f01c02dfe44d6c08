// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.player.Equipment;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.List;

public record WrapperPlayServerEntityEquipment(int entityId, List<Equipment> equipment) implements PacketWrapper<WrapperPlayServerEntityEquipment> {
    /** Reads the packet that is being sent. */
    public WrapperPlayServerEntityEquipment(PacketSendEvent event) {
        // Copies the record being sent, where PacketEvents reads the packet's bytes.
        this((WrapperPlayServerEntityEquipment) event.getLastUsedWrapper());
    }

    private WrapperPlayServerEntityEquipment(WrapperPlayServerEntityEquipment packet) {
        this(packet.entityId, packet.equipment);
    }

    public int getEntityId() {
        return entityId;
    }
}
