// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.PacketListener).
package com.github.retrooper.packetevents.event;

/**
 * This stub has no asAbstract, unlike PacketEvents, so EventManager wraps it itself.
 */
public interface PacketListener {
    default void onPacketReceive(PacketReceiveEvent event) {
    }

    default void onPacketSend(PacketSendEvent event) {
    }
}
