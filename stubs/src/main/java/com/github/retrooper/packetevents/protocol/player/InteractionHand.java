// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.InteractionHand).
package com.github.retrooper.packetevents.protocol.player;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
