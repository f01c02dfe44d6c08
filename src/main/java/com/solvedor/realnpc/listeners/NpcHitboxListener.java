/*
 * Shields the zombies that act as NPC hitboxes from vanilla zombie behaviour, and turns their
 * damage and death into NPC actions. A hitbox is recognised by the custom name "RealNpcHitbox".
 * Damage and death events are traced back to the owning RealNpc by comparing hitbox entity ids
 * across the manager's NPCs. A player hit makes that player the NPC's target and plays the damage
 * animation, while the hitbox's death announces any killer and kills the NPC. Fire with no entity
 * or block cause and any targeting not set through code are cancelled.
 */
package com.solvedor.realnpc.listeners;

import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.npc.RealNpc;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class NpcHitboxListener implements Listener {

    private final RealNpcPlugin plugin;

    public NpcHitboxListener(RealNpcPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCombust(EntityCombustEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
            // Only fire started by an entity or a block passes; burning with neither cause, such
            // as a zombie catching fire in daylight, is cancelled.
            if (!(event instanceof EntityCombustByEntityEvent) && !(event instanceof EntityCombustByBlockEvent)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
            // Find matching NPC
            RealNpc npc = null;
            // This is a linear scan; a hitbox-named zombie that no registered NPC owns leaves npc
            // null, and the event then proceeds untouched.
            for (RealNpc n : plugin.getNpcManager().getCustomNpcs()) {
                if (n.getHitboxEntity() != null && n.getHitboxEntity().getEntityId() == entity.getEntityId()) {
                    npc = n;
                    break;
                }
            }

            if (npc != null && !npc.isDead()) {
                Player player = null;
                // Only a direct player damager counts; for an arrow the damager is the projectile,
                // so player stays null and the animation plays without a target change.
                if (event instanceof EntityDamageByEntityEvent byEnt) {
                    if (byEnt.getDamager() instanceof Player) {
                        player = (Player) byEnt.getDamager();
                        npc.setTarget(player);
                    }
                }
                
                npc.playDamageAnimation(player);
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
            // Loot and experience are stripped from every hitbox-named zombie, even one that
            // matches no NPC.
            event.getDrops().clear();
            event.setDroppedExp(0);

            // Find matching NPC
            RealNpc npc = null;
            for (RealNpc n : plugin.getNpcManager().getCustomNpcs()) {
                if (n.getHitboxEntity() != null && n.getHitboxEntity().getEntityId() == entity.getEntityId()) {
                    npc = n;
                    break;
                }
            }

            // The isDead check keeps die() from running a second time on an NPC that is already
            // dead.
            if (npc != null && !npc.isDead()) {
                Player killer = ((Zombie) entity).getKiller();
                if (killer != null) {
                    Bukkit.broadcastMessage(ChatColor.GRAY + npc.getName() + " was slain by " + killer.getName());
                }
                npc.die();
            }
        }
    }

    @EventHandler
    public void onTarget(EntityTargetEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
            // Natural targeting is cancelled so the hitbox never picks targets on its own; only
            // targeting with reason CUSTOM passes.
            if (event.getReason() != EntityTargetEvent.TargetReason.CUSTOM) {
                event.setCancelled(true);
            }
        }
    }
}
