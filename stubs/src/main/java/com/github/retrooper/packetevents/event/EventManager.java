// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.EventManager): passes each packet event to the listeners in
// priority order, LOWEST first.
package com.github.retrooper.packetevents.event;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventManager {
    private final List<PacketListenerCommon> listeners = new CopyOnWriteArrayList<>();

    /**
     * Only a PacketListener with a priority can be registered in this stub, wrapped in a record;
     * PacketEvents also registers a PacketListenerCommon such as a PacketListenerAbstract.
     */
    public PacketListenerCommon registerListener(PacketListener listener, PacketListenerPriority priority) {
        PacketListenerCommon registered = new PacketListenerCommon(listener, priority);
        listeners.add(registered);
        listeners.sort(Comparator.comparing(PacketListenerCommon::priority));
        return registered;
    }

    public void unregisterAllListeners() {
        listeners.clear();
    }

    public void callEvent(ProtocolPacketEvent event) {
        for (PacketListenerCommon registered : listeners) {
            try {
                if (event instanceof PacketSendEvent send) {
                    registered.listener().onPacketSend(send);
                } else {
                    registered.listener().onPacketReceive((PacketReceiveEvent) event);
                }
            } catch (RuntimeException e) {
                Logger.getLogger("PacketEvents").log(Level.WARNING, "A packet listener failed on " + event.getPacketType(), e);
            }
        }
    }
}
