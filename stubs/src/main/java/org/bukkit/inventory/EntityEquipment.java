// Stand-in for the Paper API (org.bukkit.inventory.EntityEquipment): each change is sent to every player as the entity's
// equipment packet, through PacketEvents as the server's own packets are.
package org.bukkit.inventory;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.player.Equipment;
import com.github.retrooper.packetevents.protocol.player.EquipmentSlot;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;

import io.github.retrooper.packetevents.util.SpigotConversionUtil;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityEquipment {
    private final Entity owner;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public EntityEquipment(Entity owner) {
        this.owner = owner;
    }

    private void set(EquipmentSlot slot, ItemStack item) {
        if (item != null && item.getType() == Material.AIR) {
            item = null;
        }
        if (Objects.equals(item == null ? items.remove(slot) : items.put(slot, item), item) || PacketEvents.getAPI() == null) {
            return;
        }
        WrapperPlayServerEntityEquipment packet = new WrapperPlayServerEntityEquipment(owner.getEntityId(),
                List.of(new Equipment(slot, SpigotConversionUtil.fromBukkitItemStack(item))));
        // Every online player gets the packet, whatever the distance or world, where Paper sends
        // equipment changes only to the players tracking the entity.
        for (Player player : Bukkit.getOnlinePlayers()) {
            PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet);
        }
    }

    public void clear() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            set(slot, null);
        }
    }

    public void setHelmet(ItemStack item) {
        set(EquipmentSlot.HELMET, item);
    }

    public void setChestplate(ItemStack item) {
        set(EquipmentSlot.CHEST_PLATE, item);
    }

    public void setLeggings(ItemStack item) {
        set(EquipmentSlot.LEGGINGS, item);
    }

    public void setBoots(ItemStack item) {
        set(EquipmentSlot.BOOTS, item);
    }

    public void setItemInMainHand(ItemStack item) {
        set(EquipmentSlot.MAIN_HAND, item);
    }

    public void setItemInOffHand(ItemStack item) {
        set(EquipmentSlot.OFF_HAND, item);
    }

    /** An empty hand holds air. */
    public ItemStack getItemInMainHand() {
        return Objects.requireNonNullElse(items.get(EquipmentSlot.MAIN_HAND), new ItemStack(Material.AIR));
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
