/*
 * Drives each /rnpc subcommand through type and compares the chat reply text, then checks the NPC
 * state or packets that follow. Alice is an op in creative at x 0 and issues the commands. Carol
 * is a survival non-op at x 40, used for the permission checks and as a target. NPCs come from
 * spawn, which waits for the skin lookup, and asynchronous outcomes are polled with await.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;
import com.solvedor.realnpc.combat.Difficulty;
import com.solvedor.realnpc.npc.RealNpc;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerHarness {

    private Player alice;
    private Player carol;

    @BeforeEach
    void players() throws Exception {
        alice = join("Alice", true, 0, GameMode.CREATIVE);
        carol = join("Carol", false, 40, GameMode.SURVIVAL);
    }

    @Test
    void helpKeepsItsPlaceholdersAndAnUnknownSubcommandIsAnError() throws Exception {
        // The usage placeholders such as <name> must survive chat formatting, while the colour
        // tags must be consumed.
        String help = type(alice, "rnpc help");
        assertTrue(help.contains("/rnpc spawn <name> [skinPlayerName] - Spawns an NPC"));
        assertTrue(help.contains("/rnpc walkto <npcName> <x1> <y1> <z1> <x2> <y2> <z2> - Patrol"));
        assertFalse(help.contains("<gray>") || help.contains("<yellow>"));
        assertEquals("Unknown subcommand. Type /rnpc help", type(alice, "rnpc bogus"));
    }

    @Test
    void spawnRefusesWhatItMust() throws Exception {
        assertEquals("No permission.", type(carol, "rnpc spawn Bob"));
        List<String> console = new ArrayList<>();
        // A sender that is not a Player but holds every permission, so the only check left to fail
        // is the players-only one.
        CommandSender sender = new CommandSender() {
            public void sendMessage(String message) {
                console.add(message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        // The console reply is collected from the sendMessage override, not from a player's chat.
        on(() -> server.dispatchCommand(sender, "rnpc spawn Bob"));
        assertEquals(List.of("Only players can use this command."), console);
        assertEquals("Usage: /rnpc spawn <name> [skinPlayerName]", type(alice, "rnpc spawn"));
        spawn(alice, "Bob");
        // The lowercase bob is refused, so existing names are matched without regard to case.
        assertEquals("NPC with that name already exists.", type(alice, "rnpc spawn bob"));
        on(() -> {
            // The limit drops to 1 while Bob already exists, so the next spawn is refused.
            plugin.getConfig().set("max_npcs", 1);
            return null;
        });
        assertEquals("Max NPCs reached.", type(alice, "rnpc spawn Eve"));
    }

    @Test
    void spawnmassNamesFromTheNamesFileOrThePrefix() throws Exception {
        // With only Zed in the names file, three spawns must all be Zed with optional digits
        // appended, so a repeated name gets a number.
        Files.writeString(plugin.getDataFolder().toPath().resolve("npcs_names.txt"), "Zed\n");
        on(() -> {
            plugin.getNamesManager().loadNames();
            return null;
        });
        type(alice, "rnpc spawnmass 3");
        await(() -> plugin.getNpcManager().getCustomNpcs().size() == 3);
        assertNotNull(npc("Zed"));
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            assertTrue(npc.getName().matches("Zed\\d*"));
        }
        // Every player info packet Alice saw must carry a signed skin, so each mass-spawned NPC
        // went through the skin lookup.
        assertTrue(sent(alice, WrapperPlayServerPlayerInfoUpdate.class).stream().allMatch(info -> info.toString().contains("signed=true")));
        // With a prefix, the names are numbered from 1 (Guard1, Guard2), and the second word is
        // used as the skin for each of them.
        type(alice, "rnpc spawnmass 2 Guard Notch");
        await(() -> npc("Guard1") != null && npc("Guard2") != null);
        assertEquals("Notch", npc("Guard2").getSkinName());
        // 200 is the largest amount accepted; 201 is rejected.
        assertEquals("Amount must be between 1 and 200.", type(alice, "rnpc spawnmass 201"));
        assertEquals("Invalid amount.", type(alice, "rnpc spawnmass many"));
    }

    @Test
    void removeAndRemoveAllTakeNpcsAndOrphanedHitboxes() throws Exception {
        RealNpc bob = spawn(alice, "Bob");
        RealNpc eve = spawn(alice, "Eve");
        // A zombie carrying the hitbox name but belonging to no NPC; removeall must also clear it.
        Zombie orphan = on(() -> (Zombie) server.getWorlds().get(0).spawnEntity(at(5), EntityType.ZOMBIE));
        orphan.setCustomName("RealNpcHitbox");
        assertEquals("NPC Bob removed.", type(alice, "rnpc remove Bob"));
        assertNull(npc("Bob"));
        assertTrue(bob.getHitboxEntity().isDead());
        assertEquals("NPC not found.", type(alice, "rnpc remove Bob"));
        on(() -> {
            // An NPC named EVE is added directly, bypassing the command. Eve's hitbox dying and
            // her id no longer resolving show that a case-insensitive name clash replaces the
            // older NPC.
            RealNpc twin = new RealNpc("EVE", at(3), Difficulty.EASY, 5);
            twin.spawn();
            plugin.getNpcManager().addNpc(twin);
            return null;
        });
        assertTrue(eve.getHitboxEntity().isDead());
        assertNull(plugin.getNpcManager().getNpc(eve.getEntityId()));
        type(alice, "rnpc removeall");
        assertTrue(plugin.getNpcManager().getCustomNpcs().isEmpty());
        assertTrue(orphan.isDead());
    }

    @Test
    void listShowsEachNpcWithItsTarget() throws Exception {
        assertEquals("No NPCs currently spawned.", type(alice, "rnpc list"));
        spawn(alice, "Bob");
        // One line per NPC follows the header, with None while there is no target.
        assertEquals("Active NPCs:\n- Bob (Target: None)", type(alice, "rnpc list"));
        assertEquals("No permission.", type(carol, "rnpc list"));
    }

    @Test
    void targetAndHuntSetTheTargetOfOneOrAll() throws Exception {
        RealNpc bob = spawn(alice, "Bob");
        RealNpc eve = spawn(alice, "Eve");
        assertEquals("Bob is now targeting Carol", type(alice, "rnpc target Bob Carol"));
        assertEquals(carol, bob.getTarget());
        assertNull(eve.getTarget());
        assertEquals("Player not found.", type(alice, "rnpc target Bob Nobody"));
        assertEquals("NPC not found.", type(alice, "rnpc target Zed Carol"));
        // ALL in place of an NPC name targets every NPC at once.
        type(alice, "rnpc target ALL Alice");
        assertTrue(bob.getTarget() == alice && eve.getTarget() == alice);
        // hunt reports how many NPCs it turned, here both Bob and Eve.
        assertEquals("2 NPCs are now hunting Carol organically!", type(alice, "rnpc hunt Carol"));
        assertTrue(bob.getTarget() == carol && eve.getTarget() == carol);
    }

    @Test
    void walktoPatrolsBetweenTwoPointsUntilStopped() throws Exception {
        RealNpc bob = spawn(alice, "Bob");
        // One bad coordinate rejects the whole command, and no patrol starts.
        assertEquals("Coordinates must be numbers.", type(alice, "rnpc walkto Bob 0 64 0 x 64 0"));
        assertFalse(bob.isPatrolling());
        assertEquals("Bob is now patrolling between point 1 and 2.", type(alice, "rnpc walkto Bob 0 64 0 6 64 0"));
        Zombie hitbox = bob.getHitboxEntity();
        // The hitbox must first pass x 3.5 toward point 2 at x 6, then come back below 2.5 toward
        // point 1, which shows the patrol turns around.
        await(() -> hitbox.getLocation().getX() > 3.5);
        await(() -> hitbox.getLocation().getX() < 2.5);
        assertEquals("Bob stopped.", type(alice, "rnpc stop Bob"));
        assertFalse(bob.isPatrolling());
        // After stop, the hitbox must not move during the next 300 ms.
        double x = hitbox.getLocation().getX();
        Thread.sleep(300);
        assertEquals(x, on(() -> hitbox.getLocation().getX()));
    }

    @Test
    void radiusAndDifficultyTakeOnlyValidValues() throws Exception {
        RealNpc bob = spawn(alice, "Bob");
        assertEquals("Bob aggro radius set to 6.5", type(alice, "rnpc radius Bob 6.5"));
        assertEquals(6.5, bob.getAggroRadius());
        assertEquals("Invalid number.", type(alice, "rnpc radius Bob far"));
        // Both the NPC name and the difficulty are matched without case, and the reply shows the
        // upper-case constant.
        assertEquals("Bob difficulty set to HARD", type(alice, "rnpc difficulty bob Hard"));
        assertEquals(Difficulty.HARD, bob.getDifficulty());
        assertEquals("Invalid difficulty. Use easy, medium, or hard.", type(alice, "rnpc difficulty Bob insane"));
        // A rejected value leaves the previous difficulty in place.
        assertEquals(Difficulty.HARD, bob.getDifficulty());
    }

    @Test
    void gearDressesTheNpcAndItsHitbox() throws Exception {
        RealNpc bob = spawn(alice, "Bob");
        assertEquals("Gear updated for 1 NPC(s).", type(alice, "rnpc gear diamond Bob"));
        assertEquals(Material.DIAMOND_SWORD, bob.getHitboxEntity().getEquipment().getItemInMainHand().getType());
        // The armour reaches Alice as an equipment packet, while the sword is set on the hitbox
        // itself.
        assertTrue(sent(alice, WrapperPlayServerEntityEquipment.class).get(0).toString().contains("DIAMOND_CHESTPLATE"));
        type(alice, "rnpc gear netherite all");
        assertEquals(Material.NETHERITE_SWORD, bob.getHitboxEntity().getEquipment().getItemInMainHand().getType());
        type(alice, "rnpc gear clear Bob");
        assertEquals(Material.AIR, bob.getHitboxEntity().getEquipment().getItemInMainHand().getType());
        assertEquals("Invalid gear type. Use diamond, netherite, or clear.", type(alice, "rnpc gear gold Bob"));
        assertEquals(2, sent(alice, WrapperPlayServerEntityEquipment.class).size());
    }

    @Test
    void tabCompletionOffersWhatEachWordTakes() throws Exception {
        spawn(alice, "Bob");
        // Completion filters by the typed prefix and is case-insensitive, as the c that gives
        // Carol shows. It offers nothing past a command's last argument, NPC names where an NPC is
        // expected, and all before the names for gear.
        assertEquals(List.of("spawn", "spawnmass"), on(() -> server.tabComplete(alice, "rnpc sp")));
        assertEquals(List.of("Alice"), on(() -> server.tabComplete(alice, "rnpc hunt A")));
        assertEquals(List.of(), on(() -> server.tabComplete(alice, "rnpc hunt Alice x")));
        assertEquals(List.of("Carol"), on(() -> server.tabComplete(alice, "rnpc target Bob c")));
        assertEquals(List.of("Bob"), on(() -> server.tabComplete(alice, "rnpc radius ")));
        assertEquals(List.of("all", "Bob"), on(() -> server.tabComplete(alice, "rnpc gear diamond ")));
        // For the y coordinate, 64 is offered, which matches Alice's own y.
        assertEquals(List.of("64"), on(() -> server.tabComplete(alice, "rnpc walkto Bob 0 ")));
    }
}
