// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.PacketListenerAbstract).
package com.github.retrooper.packetevents.event;

/**
 * Unlike PacketEvents, this stub does not extend PacketListenerCommon, so EventManager cannot
 * register it.
 */
public abstract class PacketListenerAbstract {
    public void onPacketReceive(PacketReceiveEvent event) {
    }

    public void onPacketSend(PacketSendEvent event) {
    }
}
