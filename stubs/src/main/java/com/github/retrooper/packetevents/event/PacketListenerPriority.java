// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.PacketListenerPriority).
package com.github.retrooper.packetevents.event;

public enum PacketListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
