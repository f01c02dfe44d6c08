// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.Equipment).
package com.github.retrooper.packetevents.protocol.player;

import com.github.retrooper.packetevents.protocol.item.ItemStack;

/**
 * This stub is a record read with slot() and item(), not getSlot() and getItem().
 */
public record Equipment(EquipmentSlot slot, ItemStack item) {
}
