/*
 * Gives every test a fresh server in its own temporary folder, with the plug-in loaded and its
 * config adjusted before the test body runs. Skin lookups point at a local profile service shared
 * by all tests. The MEDIUM difficulty gets a 100 ms attack cooldown and no misses, so combat
 * results come quickly and predictably. Tests touch server state only through on, poll with await
 * for up to 6 s, read chat replies through type and read sent packets through sent.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvedor.realnpc.npc.RealNpc;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ProfileService;

/**
 * Loads the plug-in into the stand-in server as a server does, in a fresh folder for each test, with skins looked up
 * in the stand-in profile service and swings that never miss.
 */
abstract class ServerHarness {

    /**
     * Static, so a single profile service is created by the first test and reused by all later
     * ones.
     */
    private static ProfileService profiles;

    @TempDir
    Path folder;
    Server server;
    RealNpcPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        // A subclass hook runs before the plug-in starts, so it can place entities the plug-in
        // must find on enable.
        if (profiles == null) profiles = new ProfileService(0);
        server = new Server(folder.toFile());
        beforeEnable();
        plugin = (RealNpcPlugin) server.start(getClass().getClassLoader());
        on(() -> {
            FileConfiguration config = plugin.getConfig();
            config.set("skin_profile_url", profiles.getAddress() + ProfileService.PROFILES.substring(1));
            config.set("skin_session_url", profiles.getAddress() + ProfileService.SESSIONS.substring(1));
            config.set("difficulty_settings.MEDIUM.attack_cooldown_ms", 100);
            config.set("difficulty_settings.MEDIUM.miss_chance", 0.0);
            // Saving to config.yml carries these settings into restart(), which does not set them
            // again.
            config.save(new File(plugin.getDataFolder(), "config.yml"));
            return null;
        });
    }

    void beforeEnable() {
    }

    @AfterEach
    void stopServer() throws Exception {
        // Tests that stop the server themselves have already disabled the plug-in, so the server
        // is not stopped twice.
        if (plugin.isEnabled()) server.stop();
    }

    void restart() throws Exception {
        stopServer();
        // The same folder keeps config.yml and data.yml, so the new plug-in loads what the old one
        // saved.
        server = new Server(folder.toFile());
        plugin = (RealNpcPlugin) server.start(getClass().getClassLoader());
    }

    <T> T on(Callable<T> work) throws Exception {
        // Every world or plug-in access in the tests goes through here, which hands back the
        // work's result.
        return server.call(work);
    }

    void await(BooleanSupplier condition) throws Exception {
        // Checks every 20 ms, each time through on, and fails once 6 s have passed without the
        // condition holding.
        long end = System.currentTimeMillis() + 6000;
        while (!on(condition::getAsBoolean)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }

    Location at(double x) {
        return new Location(server.getWorlds().get(0), x, 64, 0);
    }

    Player join(String name, boolean op, double x, GameMode mode) throws Exception {
        return on(() -> {
            Player player = server.join(name, op, at(x));
            player.setGameMode(mode);
            return player;
        });
    }

    /** What the player is told in chat while the command runs. */
    String type(Player player, String command) throws Exception {
        // Only messages added during this command are kept, joined by newlines, so a multi-line
        // reply such as list comes back as one string.
        int before = player.messages.size();
        on(() -> server.dispatchCommand(player, command));
        return String.join("\n", player.messages.subList(before, player.messages.size()));
    }

    RealNpc spawn(Player player, String name) throws Exception {
        type(player, "rnpc spawn " + name);
        // Text after the first space is the skin name, so the NPC is looked up by the first word
        // alone.
        String npcName = name.split(" ")[0];
        // The NPC appears only after its skin lookup, so it is polled for rather than read at
        // once.
        await(() -> npc(npcName) != null);
        return npc(npcName);
    }

    RealNpc npc(String name) {
        return plugin.getNpcManager().getNpc(name);
    }

    <T> List<T> sent(Player player, Class<T> type) {
        // The player's recorded packets, filtered to one wrapper type and kept in send order.
        return player.packets.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
