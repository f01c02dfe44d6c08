/*
 * Checks how a spawned NPC picks, keeps and drops a target, chases and hits it, heals itself,
 * shares a target with other NPCs and is shown to joining players. Each test adds survival players
 * at chosen x positions on the line y 64, z 0. It then polls the shared state through await or on
 * until the expected target or health appears.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityEquipment;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSpawnEntity;
import com.solvedor.realnpc.npc.RealNpc;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest extends ServerHarness {

    private Player alice;
    private RealNpc bob;

    /** Bob spawns at x 0 beside Alice, who is in creative. */
    @BeforeEach
    void bob() throws Exception {
        // Alice is in creative, so Bob never picks her and the players joined later are his only
        // candidates.
        alice = join("Alice", true, 0, GameMode.CREATIVE);
        bob = spawn(alice, "Bob");
    }

    @Test
    void aSurvivalPlayerInRangeIsPickedChasedAndHit() throws Exception {
        Player carol = join("Carol", false, 6, GameMode.SURVIVAL);
        // Full health is 20, so any drop means Bob landed a hit; the harness sets misses to zero.
        await(() -> carol.getHealth() < 20);
        assertEquals(carol, bob.getTarget());
        // Bob starts at x 0 and Carol stands at 6, so passing 3.5 shows the hitbox ran toward her.
        assertTrue(bob.getHitboxEntity().getLocation().getX() > 3.5);
    }

    @Test
    void aTargetIsPickedInsideTheRadiusAndKeptUntilTwiceItsSquare() throws Exception {
        Player carol = join("Carol", false, 10.5, GameMode.SURVIVAL);
        // The pause gives Bob ticks to choose; at 10.5 he must still have no target.
        Thread.sleep(200);
        assertNull(on(bob::getTarget));
        on(() -> carol.teleport(at(9)));
        await(() -> bob.getTarget() == carol);
        // Positions are relative to Bob, who moves while chasing. With a radius of 10, a gap of 14
        // gives 196, under 2 × 100 = 200, so Carol is kept; a gap of 15 gives 225, so she is
        // dropped.
        on(() -> carol.teleport(at(bob.getLocation().getX() + 14)));
        Thread.sleep(200);
        assertEquals(carol, on(bob::getTarget));
        on(() -> carol.teleport(at(bob.getLocation().getX() + 15)));
        await(() -> bob.getTarget() == null);
    }

    @Test
    void aCreativeTargetIsDroppedAndAQuittingOneAtOnce() throws Exception {
        Player carol = join("Carol", false, 3, GameMode.SURVIVAL);
        await(() -> bob.getTarget() == carol);
        on(() -> {
            carol.setGameMode(GameMode.CREATIVE);
            return null;
        });
        await(() -> bob.getTarget() == null);
        Player dave = join("Dave", false, 3, GameMode.SURVIVAL);
        await(() -> bob.getTarget() == dave);
        // The target is read in the same call as the quit, so it must already be cleared by the
        // time the quit returns, with no tick in between.
        assertNull(on(() -> {
            server.quit(dave);
            return bob.getTarget();
        }));
    }

    @Test
    void atLowHealthItEatsAndHeals() throws Exception {
        Player carol = join("Carol", false, 3, GameMode.SURVIVAL);
        await(() -> bob.getTarget() == carol);
        on(() -> {
            // Health 6 of 20 counts as low; after eating, the test expects 16, a gain of 10.
            bob.getHitboxEntity().setHealth(6);
            return null;
        });
        await(bob::isEating);
        assertTrue(sent(carol, WrapperPlayServerEntityEquipment.class).get(0).toString().contains("GOLDEN_APPLE"));
        await(() -> !bob.isEating());
        assertEquals(16, bob.getHitboxEntity().getHealth());
    }

    @Test
    void itHoldsBackWhenTwoCloserNpcsShareTheTarget() throws Exception {
        // Alice is moved first so that each spawn lands where she stands. Dan is placed at x 1 and
        // Eve at x 3.5.
        on(() -> alice.teleport(at(1)));
        RealNpc dan = spawn(alice, "Dan");
        on(() -> alice.teleport(at(3.5)));
        RealNpc eve = spawn(alice, "Eve");
        Player carol = join("Carol", false, -1, GameMode.SURVIVAL);
        // Carol at x -1 is 1 from Bob, 2 from Dan and 4.5 from Eve. Eve chooses Carol but her
        // hitbox stays idle, while the two closer hitboxes go for Carol.
        await(() -> eve.getTarget() == carol && eve.getHitboxEntity().getTarget() == null && dan.getHitboxEntity().getTarget() == carol);
        assertEquals(carol, bob.getHitboxEntity().getTarget());
    }

    @Test
    void aJoiningPlayerIsShownTheNpcs() throws Exception {
        // Dave joins at x 40, far outside any radius, yet still gets the player info and spawn
        // packets for Bob.
        Player dave = join("Dave", false, 40, GameMode.SURVIVAL);
        assertTrue(sent(dave, WrapperPlayServerPlayerInfoUpdate.class).get(0).toString().contains("name=Bob"));
        assertEquals(bob.getEntityId(), sent(dave, WrapperPlayServerSpawnEntity.class).get(0).entityId());
    }
}
