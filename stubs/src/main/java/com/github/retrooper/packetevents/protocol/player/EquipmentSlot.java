// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.EquipmentSlot).
package com.github.retrooper.packetevents.protocol.player;

public enum EquipmentSlot {
    MAIN_HAND, OFF_HAND, BOOTS, LEGGINGS, CHEST_PLATE, HELMET
}
