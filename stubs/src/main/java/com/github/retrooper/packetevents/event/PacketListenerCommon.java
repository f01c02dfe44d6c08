// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.PacketListenerCommon): here, a listener as registered.
package com.github.retrooper.packetevents.event;

public record PacketListenerCommon(PacketListener listener, PacketListenerPriority priority) {
}
