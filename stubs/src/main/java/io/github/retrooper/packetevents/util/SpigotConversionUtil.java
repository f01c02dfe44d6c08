// Stand-in for PacketEvents 2.x (io.github.retrooper.packetevents.util.SpigotConversionUtil).
package io.github.retrooper.packetevents.util;

import com.github.retrooper.packetevents.protocol.item.ItemStack;

import org.bukkit.Material;

public final class SpigotConversionUtil {
    private SpigotConversionUtil() {
    }

    /** Keeps the type and amount; no item is air. */
    public static ItemStack fromBukkitItemStack(org.bukkit.inventory.ItemStack item) {
        return item == null || item.getType() == Material.AIR ? new ItemStack("AIR", 0) : new ItemStack(item.getType().name(), item.getAmount());
    }
}
