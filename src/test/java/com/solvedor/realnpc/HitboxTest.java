/*
 * Checks the split between the NPC that players see, known by getEntityId, and its zombie hitbox,
 * known by its own entity id. click injects an interact packet as if the player's client had sent
 * it. Only an attack on the NPC's id may damage the hitbox and turn the NPC on the attacker. The
 * tests also cover death, which must broadcast, drop nothing and remove both parts. Finally, the
 * hitbox must keep its AI without acting on its own and must never show its equipment to players.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity.InteractAction;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerDestroyEntities;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import com.solvedor.realnpc.npc.RealNpc;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HitboxTest extends ServerHarness {

    private Player alice;
    private RealNpc bob;
    private Zombie hitbox;

    @BeforeEach
    void bob() throws Exception {
        alice = join("Alice", true, 0, GameMode.CREATIVE);
        bob = spawn(alice, "Bob");
        hitbox = bob.getHitboxEntity();
    }

    /** The player's client clicks the entity. */
    private void click(Player player, int entityId, InteractAction action) throws Exception {
        on(() -> {
            // The packet goes through the packet library's receive path, so the plug-in's
            // listeners treat it as a real click. The two optionals are the target position
            // (absent) and the sneaking flag.
            PacketEvents.getAPI().getPlayerManager().receivePacket(player, new WrapperPlayClientInteractEntity(
                    entityId, action, InteractionHand.MAIN_HAND, Optional.empty(), Optional.of(false)));
            return null;
        });
    }

    @Test
    void anAttackOnTheNpcHitsItsHitboxAndTheNpcTurnsOnTheAttacker() throws Exception {
        Player carol = join("Carol", false, 2, GameMode.SURVIVAL);
        Player dave = join("Dave", false, 5, GameMode.SURVIVAL);
        await(() -> bob.getTarget() == carol);
        // An interact on the NPC and an attack sent straight to the hitbox id must both leave the
        // hitbox at 20 health.
        click(dave, bob.getEntityId(), InteractAction.INTERACT);
        click(dave, hitbox.getEntityId(), InteractAction.ATTACK);
        Thread.sleep(200);
        assertEquals(20, on(hitbox::getHealth));
        click(dave, bob.getEntityId(), InteractAction.ATTACK);
        // One attack on the NPC's id costs the hitbox 1 health and switches Bob from Carol to
        // Dave.
        await(() -> hitbox.getHealth() == 19 && bob.getTarget() == dave);
    }

    @Test
    void itsDeathIsBroadcastDropsNothingAndRemovesIt() throws Exception {
        // Records the item drop count and the experience of every death event, so a clean death
        // leaves exactly [0, 0].
        List<Integer> drops = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDeath(EntityDeathEvent event) {
                drops.add(event.getDrops().size());
                drops.add(event.getDroppedExp());
            }
        }, plugin);
        Player carol = join("Carol", false, 20, GameMode.SURVIVAL);
        on(() -> {
            // At 1 health a single hit kills.
            hitbox.setHealth(1);
            return null;
        });
        click(carol, bob.getEntityId(), InteractAction.ATTACK);
        await(() -> npc("Bob") == null);
        assertTrue(carol.messages.contains("Bob was slain by Carol"));
        assertEquals(List.of(0, 0), drops);
        assertTrue(hitbox.isDead());
        // The destroy packet must name the NPC's entity id, so its player entity disappears from
        // Carol's client.
        assertTrue(sent(carol, WrapperPlayServerDestroyEntities.class).get(0).toString().contains("[" + bob.getEntityId() + "]"));
    }

    @Test
    void theHitboxNeitherBurnsNorTargetsOnItsOwnNorShowsItsEquipment() throws Exception {
        // A radius of 0 keeps Bob from choosing Carol, and the patrol keeps the hitbox moving.
        // Over the 1.5 s pause the hitbox must still have its AI, no target of its own and full
        // health.
        type(alice, "rnpc radius Bob 0");
        type(alice, "rnpc walkto Bob 0 64 0 8 64 0");
        Player carol = join("Carol", false, 3, GameMode.SURVIVAL);
        Thread.sleep(1500);
        assertTrue(on(hitbox::hasAI));
        assertNull(on(hitbox::getTarget));
        assertEquals(20, on(hitbox::getHealth));
        type(alice, "rnpc gear diamond Bob");
        List<Integer> equipped = sent(carol, WrapperPlayServerEntityEquipment.class).stream().map(WrapperPlayServerEntityEquipment::getEntityId).toList();
        // Carol must see equipment only on the NPC's id, never on the hitbox's.
        assertEquals(List.of(bob.getEntityId()), equipped);
    }
}
