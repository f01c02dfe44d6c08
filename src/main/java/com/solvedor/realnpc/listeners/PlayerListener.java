package com.solvedor.realnpc.listeners;

import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.npc.RealNpc;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private final RealNpcPlugin plugin;

    public PlayerListener(RealNpcPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // A joining client knows no NPC yet, so each live one is shown to it.
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            npc.showTo(event.getPlayer());
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Clear targets for all NPCs if this player is targeted
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            // Matching is by UUID so a stale Player reference still matches. This keeps NPCs from
            // chasing a player who has left.
            if (npc.getTarget() != null && npc.getTarget().getUniqueId().equals(event.getPlayer().getUniqueId())) {
                npc.setTarget(null);
            }
        }
    }
}
