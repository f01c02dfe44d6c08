// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.GameMode).
package com.github.retrooper.packetevents.protocol.player;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
