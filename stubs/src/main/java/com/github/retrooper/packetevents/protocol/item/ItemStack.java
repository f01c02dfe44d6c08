// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.item.ItemStack): an item's type and amount.
package com.github.retrooper.packetevents.protocol.item;

public record ItemStack(String type, int amount) {
}
