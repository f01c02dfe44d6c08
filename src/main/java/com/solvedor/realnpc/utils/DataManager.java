/*
 * Saves the live NPCs to data.yml and brings them back on load. saveData builds a fresh YAML tree
 * under npcs with one numbered entry per NPC. Each entry holds the name, world name, position,
 * difficulty, aggro radius and skin name, plus two patrol points only while the NPC patrols.
 * writeLocation and readLocation share the x, y, z, yaw and pitch keys, and every location in an
 * entry is read back in that entry's world. loadData returns before any NPC exists, because each
 * one is finished only after its skin lookup completes.
 */
package com.solvedor.realnpc.utils;

import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.combat.Difficulty;
import com.solvedor.realnpc.npc.NpcSkinManager;
import com.solvedor.realnpc.npc.RealNpc;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the live NPCs in data.yml in the data folder, so that they come back after a restart.
 */
public class DataManager {

    private final RealNpcPlugin plugin;
    private final File file;

    public DataManager(RealNpcPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.yml");
    }

    /**
     * Brings each saved NPC back as /rnpc spawn makes one: its skin is fetched first, then it spawns on the main thread.
     */
    public void loadData() {
        // A file with no npcs section, such as one saved while no NPC was alive, restores nothing.
        ConfigurationSection npcs = YamlConfiguration.loadConfiguration(file).getConfigurationSection("npcs");
        if (npcs == null) return;
        for (String key : npcs.getKeys(false)) {
            ConfigurationSection saved = npcs.getConfigurationSection(key);
            World world = Bukkit.getWorld(saved.getString("world", ""));
            if (world == null) {
                plugin.getLogger().warning("NPC " + saved.getString("name") + " is in a world that is gone; not restored.");
                continue;
            }
            // Difficulty text that fromString does not recognise gives null and falls back to
            // MEDIUM, as a missing key does.
            Difficulty diff = Difficulty.fromString(saved.getString("difficulty", "MEDIUM"));
            RealNpc npc = new RealNpc(saved.getString("name"), readLocation(world, saved),
                    diff == null ? Difficulty.MEDIUM : diff, saved.getDouble("radius", 10.0));
            npc.setSkinName(saved.getString("skin"));
            // fetchSkin completes with null instead of failing, so this callback runs for every
            // restored entry. It may run off the main thread, which is why runTask wraps all work
            // on the NPC. A null skinData leaves the default skin.
            NpcSkinManager.fetchSkin(npc.getSkinName()).thenAccept(skinData -> {
                Bukkit.getScheduler().runTask(plugin, () -> {
                    npc.setSkin(skinData);
                    npc.spawn();
                    plugin.getNpcManager().addNpc(npc);
                    // saveData writes patrol1 and patrol2 together, so patrol2 is read whenever
                    // patrol1 is present.
                    if (saved.contains("patrol1")) {
                        npc.setPatrolPoints(readLocation(world, saved.getConfigurationSection("patrol1")),
                                readLocation(world, saved.getConfigurationSection("patrol2")));
                    }
                });
            });
        }
    }

    /**
     * Writes the whole file from the live NPCs, so a removed or dead one does not come back.
     */
    public void saveData() {
        YamlConfiguration data = new YamlConfiguration();
        // index counts only the NPCs written, so the keys have no gaps: of three NPCs with the
        // middle one dead, the other two are saved as npcs.0 and npcs.1.
        int index = 0;
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            if (npc.isDead()) continue;
            String path = "npcs." + index++;
            data.set(path + ".name", npc.getName());
            // The world is stored once per NPC, and loadData reuses it for the patrol points.
            data.set(path + ".world", npc.getLocation().getWorld().getName());
            writeLocation(data, path, npc.getLocation());
            data.set(path + ".difficulty", npc.getDifficulty().name());
            data.set(path + ".radius", npc.getAggroRadius());
            data.set(path + ".skin", npc.getSkinName());
            if (npc.isPatrolling()) {
                writeLocation(data, path + ".patrol1", npc.getPatrolLoc1());
                writeLocation(data, path + ".patrol2", npc.getPatrolLoc2());
            }
        }
        try {
            data.save(file);
        } catch (IOException e) {
            // A failed write is logged rather than thrown, so the caller carries on.
            plugin.getLogger().warning("Could not save data.yml: " + e.getMessage());
        }
    }

    private static void writeLocation(YamlConfiguration data, String path, Location location) {
        data.set(path + ".x", location.getX());
        data.set(path + ".y", location.getY());
        data.set(path + ".z", location.getZ());
        // Yaw and pitch are floats. They are stored widened to double, and readLocation casts them
        // back.
        data.set(path + ".yaw", (double) location.getYaw());
        data.set(path + ".pitch", (double) location.getPitch());
    }

    private static Location readLocation(World world, ConfigurationSection section) {
        // Missing keys read as 0.0.
        return new Location(world, section.getDouble("x"), section.getDouble("y"), section.getDouble("z"),
                (float) section.getDouble("yaw"), (float) section.getDouble("pitch"));
    }
}
