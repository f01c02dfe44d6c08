// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.PacketReceiveEvent).
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class PacketReceiveEvent extends ProtocolPacketEvent {
    /**
     * This stub takes a ready-made wrapper, while PacketEvents builds the event from the packet's
     * raw bytes.
     */
    public PacketReceiveEvent(Object player, PacketWrapper<?> packet) {
        super(player, packet);
    }
}
