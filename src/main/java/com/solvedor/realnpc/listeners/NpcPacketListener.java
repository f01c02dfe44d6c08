/*
 * Bridges client packets to the NPC system. An attack on an NPC's own entity id, as indexed by the
 * NPC manager, is replayed as the attacking player hitting that NPC's hitbox zombie, so the hitbox
 * listener's damage handling applies. Outgoing equipment packets for any hitbox zombie are
 * cancelled so clients never see its gear. The packet callbacks read the manager directly, while
 * world actions are deferred to the Bukkit main thread.
 */
package com.solvedor.realnpc.listeners;

import com.github.retrooper.packetevents.event.PacketListener;
import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.event.PacketSendEvent;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.npc.RealNpc;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

public class NpcPacketListener extends PacketListenerAbstract implements PacketListener {

    private final RealNpcPlugin plugin;

    public NpcPacketListener(RealNpcPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        if (event.getPacketType() == PacketType.Play.Client.INTERACT_ENTITY) {
            WrapperPlayClientInteractEntity interactPacket = new WrapperPlayClientInteractEntity(event);
            
            int entityId = interactPacket.getEntityId();
            
            // Packets with no action are ignored, and for ids that belong to no NPC getNpc returns
            // null, so the packet is left alone.
            if (interactPacket.getAction() != null) {
                RealNpc npc = plugin.getNpcManager().getNpc(entityId);
                if (npc != null) {
                    if (!(event.getPlayer() instanceof Player player)) return;

                    // Forward attacks on the NPC to its hitbox on the main thread
                    Bukkit.getScheduler().runTask(plugin, () -> {
                        // Interact actions other than ATTACK are dropped here; only attacks reach
                        // the hitbox.
                        if (interactPacket.getAction() == WrapperPlayClientInteractEntity.InteractAction.ATTACK) {
                            Zombie hitbox = npc.getHitboxEntity();
                            if (hitbox != null && !hitbox.isDead()) {
                                player.attack(hitbox);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPacketSend(PacketSendEvent event) {
        if (event.getPacketType() == PacketType.Play.Server.ENTITY_EQUIPMENT) {
            WrapperPlayServerEntityEquipment equipPacket = new WrapperPlayServerEntityEquipment(event);
            int entityId = equipPacket.getEntityId();
            
            // Check if this entity is an NPC hitbox
            for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
                if (npc.getHitboxEntity() != null && npc.getHitboxEntity().getEntityId() == entityId) {
                    // Don't send equipment of the hitbox zombie
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }
}
