// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.manager.player.PlayerManager): packets go through the listeners, and
// those not cancelled reach the stand-in player's client.
package com.github.retrooper.packetevents.manager.player;

import com.github.retrooper.packetevents.event.EventManager;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import org.bukkit.entity.Player;

public class PlayerManager {
    private final EventManager eventManager;

    public PlayerManager(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    public void sendPacket(Object player, PacketWrapper<?> wrapper) {
        PacketSendEvent event = new PacketSendEvent(player, wrapper);
        eventManager.callEvent(event);
        if (!event.isCancelled()) {
            ((Player) player).receive(wrapper);
        }
    }

    /** As though the player's client had sent the packet. */
    public void receivePacket(Object player, PacketWrapper<?> wrapper) {
        eventManager.callEvent(new PacketReceiveEvent(player, wrapper));
    }
}
