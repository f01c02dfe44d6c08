/*
 * Runs the plugin's lifecycle around the PacketEvents library. onLoad builds and loads the
 * PacketEvents API. onEnable checks that it loaded, then creates the managers, loads saved data,
 * registers packet, player and hitbox listeners, clears old hitbox zombies, wires the rnpc
 * command, starts the combat loop and schedules an autosave. onDisable saves, stops combat,
 * removes NPCs and shuts PacketEvents down. Other classes reach the managers through the static
 * instance and its getters.
 */
package com.solvedor.realnpc;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.solvedor.realnpc.combat.CombatEngine;
import com.solvedor.realnpc.commands.RnpcCommand;
import com.solvedor.realnpc.listeners.NpcHitboxListener;
import com.solvedor.realnpc.listeners.NpcPacketListener;
import com.solvedor.realnpc.listeners.PlayerListener;
import com.solvedor.realnpc.npc.NpcManager;
import com.solvedor.realnpc.utils.DataManager;
import com.solvedor.realnpc.utils.NamesManager;

import io.github.retrooper.packetevents.factory.spigot.SpigotPacketEventsBuilder;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Zombie;
import org.bukkit.plugin.java.JavaPlugin;

public class RealNpcPlugin extends JavaPlugin {

    private static RealNpcPlugin instance;
    private NpcManager npcManager;
    private DataManager dataManager;
    private NamesManager namesManager;
    private CombatEngine combatEngine;

    @Override
    public void onLoad() {
        // Load PacketEvents
        PacketEvents.setAPI(SpigotPacketEventsBuilder.build(this));
        // Configured between build and load: packets are not re-encoded by default, and update
        // checks and bStats reporting are turned off.
        PacketEvents.getAPI().getSettings().reEncodeByDefault(false)
                .checkForUpdates(false)
                .bStats(false);
        PacketEvents.getAPI().load();
    }

    @Override
    public void onEnable() {
        // Set first, so getInstance is usable by every object constructed later in this method.
        instance = this;
        saveDefaultConfig();

        // If the load in onLoad did not succeed, the plugin disables itself and returns before any
        // manager is created, which leaves those fields null.
        if (!PacketEvents.getAPI().isLoaded()) {
            getLogger().severe("PacketEvents failed to load or is not present. RealNpc requires PacketEvents 2.x!");
            getLogger().severe("Disabling RealNpc gracefully.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        PacketEvents.getAPI().init();

        this.npcManager = new NpcManager();
        this.dataManager = new DataManager(this);
        this.namesManager = new NamesManager(this);
        this.combatEngine = new CombatEngine(this);

        // Data is loaded only after all four managers exist.
        this.dataManager.loadData();

        // Register Listeners
        PacketEvents.getAPI().getEventManager().registerListener(new NpcPacketListener(this), PacketListenerPriority.NORMAL);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new NpcHitboxListener(this), this);

        // Remove any leftover RealNpcHitbox entities on startup
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                // A Zombie is removed only when its custom name is exactly RealNpcHitbox, the kind
                // of entity CombatEngine uses as an NPC hitbox; other zombies are left alone.
                if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
                    entity.remove();
                }
            }
        }

        // Register Commands
        getCommand("rnpc").setExecutor(new RnpcCommand(this));
        // The tab completer is a second RnpcCommand object, separate from the executor instance.
        getCommand("rnpc").setTabCompleter(new RnpcCommand(this));

        // Start Combat AI Loop
        combatEngine.start();

        // Autosave task
        getServer().getScheduler().runTaskTimerAsynchronously(this, () -> {
            // Runs off the main thread; 20 * 60 * 5 = 6000 ticks, so at 20 ticks per second the
            // first save and each later one come five minutes apart.
            dataManager.saveData();
        }, 20 * 60 * 5, 20 * 60 * 5); // Every 5 minutes

        getLogger().info("RealNpc has been enabled successfully.");
    }

    @Override
    public void onDisable() {
        // The null checks cover the case where onEnable returned early and no managers were
        // created.
        if (dataManager != null) {
            dataManager.saveData();
        }
        if (combatEngine != null) {
            combatEngine.stop();
        }
        if (npcManager != null) {
            npcManager.removeAll();
        }
        // Called even when enabling stopped early.
        PacketEvents.getAPI().terminate();
        getLogger().info("RealNpc has been disabled.");
    }

    /**
     * Returns null until onEnable has run.
     */
    public static RealNpcPlugin getInstance() {
        return instance;
    }

    public NpcManager getNpcManager() {
        return npcManager;
    }

    public NamesManager getNamesManager() {
        return namesManager;
    }
}
