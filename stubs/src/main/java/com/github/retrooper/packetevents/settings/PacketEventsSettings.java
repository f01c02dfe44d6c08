// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.settings.PacketEventsSettings): kept, with no effect in the stand-in.
package com.github.retrooper.packetevents.settings;

public class PacketEventsSettings {
    public PacketEventsSettings reEncodeByDefault(boolean reEncodeByDefault) {
        return this;
    }

    public PacketEventsSettings checkForUpdates(boolean checkForUpdates) {
        return this;
    }

    public PacketEventsSettings bStats(boolean bStats) {
        return this;
    }
}
