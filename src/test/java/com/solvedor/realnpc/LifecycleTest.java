/*
 * Checks what happens across enable, disable and restart. Enabling writes the default files, kills
 * leftover hitboxes and registers the command. Disabling saves the NPCs to data.yml and then
 * removes them. A restart brings back their difficulty, radius, skin name, position and patrol,
 * while NPCs removed before the stop stay gone. beforeEnable plants entities in the world before
 * the plug-in starts, and restart reuses the same data folder.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import com.solvedor.realnpc.combat.Difficulty;
import com.solvedor.realnpc.npc.RealNpc;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerHarness {

    private Zombie leftover;

    /** A hitbox left from an earlier run, and a zombie of the world. */
    @Override
    void beforeEnable() {
        // Only this zombie carries the hitbox name; the one at x 60 does not.
        leftover = (Zombie) server.getWorlds().get(0).spawnEntity(at(50), EntityType.ZOMBIE);
        leftover.setCustomName("RealNpcHitbox");
        server.getWorlds().get(0).spawnEntity(at(60), EntityType.ZOMBIE);
    }

    private File data(String name) {
        return new File(plugin.getDataFolder(), name);
    }

    @Test
    void enablingWritesItsFilesRemovesLeftoverHitboxesAndRegistersTheCommand() throws Exception {
        assertTrue(data("config.yml").isFile());
        assertTrue(data("npcs_names.txt").length() > 0);
        assertTrue(leftover.isDead());
        // The untagged zombie is the only entity left, since no player has joined yet.
        assertEquals(1, server.getWorlds().get(0).getEntities().size());
        Player alice = join("Alice", true, 0, GameMode.CREATIVE);
        assertTrue(type(alice, "rnpc").contains("--- RealNpc Help ---"));
    }

    @Test
    void disablingSavesTheNpcsThenRemovesThem() throws Exception {
        Player alice = join("Alice", true, 0, GameMode.CREATIVE);
        RealNpc bob = spawn(alice, "Bob");
        server.stop();
        assertEquals("Bob", YamlConfiguration.loadConfiguration(data("data.yml")).getString("npcs.0.name"));
        assertTrue(bob.getHitboxEntity().isDead());
        // Exactly one destroy packet reaches Alice, for Bob.
        assertEquals(1, sent(alice, WrapperPlayServerDestroyEntities.class).size());
    }

    @Test
    void npcsComeBackAfterARestartWithTheirSettingsAndPatrol() throws Exception {
        Player alice = join("Alice", true, 0, GameMode.CREATIVE);
        // The second word is Bob's skin name; spawn waits for Bob by the first word.
        spawn(alice, "Bob Notch");
        // Eve spawns where Alice stands, at x 20.
        on(() -> alice.teleport(at(20)));
        spawn(alice, "Eve");
        type(alice, "rnpc difficulty Bob hard");
        type(alice, "rnpc radius Bob 6");
        type(alice, "rnpc walkto Eve 20 64 0 28 64 0");
        restart();
        await(() -> npc("Bob") != null && npc("Eve") != null);
        RealNpc bob = npc("Bob");
        assertEquals(Difficulty.HARD, bob.getDifficulty());
        assertEquals(6.0, bob.getAggroRadius());
        assertEquals("Notch", bob.getSkinName());
        // Bob comes back at his saved x 0.
        assertEquals(0, bob.getLocation().getX());
        RealNpc eve = npc("Eve");
        assertTrue(eve.isPatrolling());
        assertEquals(28, eve.getPatrolLoc2().getX());
        // Eve's hitbox moving past 22 toward the second point at 28 shows the restored patrol is
        // running.
        await(() -> eve.getHitboxEntity().getLocation().getX() > 22);
    }

    @Test
    void removedNpcsDoNotComeBack() throws Exception {
        Player alice = join("Alice", true, 0, GameMode.CREATIVE);
        spawn(alice, "Bob");
        type(alice, "rnpc removeall");
        server.stop();
        // removeall before the stop leaves no NPC to write, so the saved file has no npcs section.
        assertNull(YamlConfiguration.loadConfiguration(data("data.yml")).getConfigurationSection("npcs"));
        restart();
        // Time for any restored NPC to finish its skin lookup, had one been saved.
        Thread.sleep(500);
        assertFalse(on(() -> plugin.getNpcManager().getCustomNpcs().iterator().hasNext()));
    }
}
