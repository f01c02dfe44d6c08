// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.PacketEventsAPI): a class here, for the stand-in Paper server.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.EventManager;
import com.github.retrooper.packetevents.manager.player.PlayerManager;
import com.github.retrooper.packetevents.settings.PacketEventsSettings;

public class PacketEventsAPI<T> {
    private final PacketEventsSettings settings = new PacketEventsSettings();
    private final EventManager eventManager = new EventManager();
    private final PlayerManager playerManager = new PlayerManager(eventManager);
    private boolean loaded;

    public PacketEventsSettings getSettings() {
        return settings;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub leaves the body empty, while PacketEvents does its setup here.
     */
    public void init() {
    }

    /** Drops every listener. */
    public void terminate() {
        eventManager.unregisterAllListeners();
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
