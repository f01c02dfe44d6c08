/*
 * Drives every custom NPC once per server tick. For each living NPC, updateTarget keeps or drops
 * the current player target and otherwise picks the nearest eligible player. moveAndFight then
 * steers the NPC's Zombie hitbox, using vanilla pathfinding for patrols and chasing. It also
 * handles eating to heal, crowding around a shared target and timed swings. Each branch ends by
 * teleporting the NPC to the hitbox, so the NPC follows the zombie. Per-difficulty cooldown and
 * miss chance come from the plugin config. start must be called for anything to run, and stop
 * cancels the repeating task.
 */
package com.solvedor.realnpc.combat;

import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.npc.RealNpc;

import java.util.Collection;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class CombatEngine {

    private final RealNpcPlugin plugin;
    private BukkitTask task;
    private final Random random = new Random();

    public CombatEngine(RealNpcPlugin plugin) {
        this.plugin = plugin;
    }

    public void start() {
        // The task repeats every tick on the main thread, starting after one tick, so the Bukkit
        // entity calls below run synchronously.
        task = Bukkit.getScheduler().runTaskTimer(plugin, this::tick, 1L, 1L);
    }

    public void stop() {
        if (task != null) {
            task.cancel();
        }
    }

    private void tick() {
        Collection<RealNpc> npcs = plugin.getNpcManager().getCustomNpcs();
        for (RealNpc npc : npcs) {
            // Dead NPCs keep whatever target they had, because they are skipped before targeting.
            if (npc.isDead()) continue;

            updateTarget(npc);
            moveAndFight(npc);
        }
    }

    private void updateTarget(RealNpc npc) {
        Player currentTarget = npc.getTarget();

        // Validate current target
        if (currentTarget != null) {
            // The drop test compares squared distance against r² × 2, so a target is released only
            // beyond √2 times the aggro radius. With r = 10, a player is picked up within 10
            // blocks but kept until about 14.14 blocks (squared 200).
            if (!currentTarget.isOnline() || currentTarget.isDead() ||
                currentTarget.getGameMode() == GameMode.CREATIVE ||
                currentTarget.getGameMode() == GameMode.SPECTATOR ||
                currentTarget.getWorld() != npc.getLocation().getWorld() ||
                currentTarget.getLocation().distanceSquared(npc.getLocation()) > npc.getAggroRadius() * npc.getAggroRadius() * 2.0) {
                npc.setTarget(null);
                currentTarget = null;
            }
        }

        // Find new target if none
        if (currentTarget == null) {
            // The search starts at r² and uses a strict less-than, so a player exactly on the
            // radius is not picked; on ties, the first player found wins.
            double closestDist = npc.getAggroRadius() * npc.getAggroRadius();
            Player closest = null;
            for (Player p : npc.getLocation().getWorld().getPlayers()) {
                if (p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR) continue;
                double dist = p.getLocation().distanceSquared(npc.getLocation());
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = p;
                }
            }
            // If nobody qualifies, the NPC stays without a target.
            if (closest != null) {
                npc.setTarget(closest);
            }
        }
    }

    private void moveAndFight(RealNpc npc) {
        if (npc.isDead()) return;
        Zombie hitbox = npc.getHitboxEntity();
        if (hitbox == null || hitbox.isDead()) return;

        Player target = npc.getTarget();

        // Cloned, so setting direction or yaw below does not change the hitbox's own location
        // object.
        Location currentLoc = hitbox.getLocation().clone();

        if (target == null) {
            // If in patrol mode, use vanilla pathfinding, otherwise stand still
            if (npc.isPatrolling()) {
                if (!hitbox.hasAI()) hitbox.setAI(true);
                Location dest = npc.getCurrentPatrolTarget() == 1 ? npc.getPatrolLoc1() : npc.getPatrolLoc2();
                if (dest != null) {
                    // Within 2 blocks (squared 4) of the current waypoint, the NPC switches
                    // between points 1 and 2 and heads for the other one.
                    if (currentLoc.distanceSquared(dest) < 4.0) {
                        npc.setCurrentPatrolTarget(npc.getCurrentPatrolTarget() == 1 ? 2 : 1);
                        dest = npc.getCurrentPatrolTarget() == 1 ? npc.getPatrolLoc1() : npc.getPatrolLoc2();
                    }
                    hitbox.getPathfinder().moveTo(dest);
                    // Face movement direction
                    Vector dir = dest.toVector().subtract(currentLoc.toVector());
                    // A zero vector is skipped because a location cannot take a direction from it.
                    if (dir.lengthSquared() > 0) currentLoc.setDirection(dir);
                }
            } else {
                // Without a target or patrol, AI is off and the hitbox's own yaw and pitch are
                // kept, so the NPC stands still facing the same way.
                if (hitbox.hasAI()) hitbox.setAI(false);
                currentLoc.setYaw(hitbox.getLocation().getYaw());
                currentLoc.setPitch(hitbox.getLocation().getPitch());
            }
            npc.teleport(currentLoc);
            return;
        }

        // Gaining a target ends any patrol.
        if (npc.isPatrolling()) {
            npc.stopPatrolling();
        }
        if (!hitbox.hasAI()) hitbox.setAI(true);

        // Real Eating Mechanic Check
        if (hitbox.getHealth() <= 8.0 && !npc.isEating() && System.currentTimeMillis() - npc.getLastEatingTime() > 20000) {
            npc.startEating();
        }

        if (npc.isEating()) {
            long elapsed = System.currentTimeMillis() - npc.getEatingStartTime();
            if (elapsed <= 3000) {
                // With ticks about 50 ms apart, this fires for roughly one tick in each 500 ms
                // window; for example, elapsed 1020 gives 1020 % 500 = 20, so it plays.
                if (elapsed % 500 < 50) {
                    hitbox.getWorld().playSound(hitbox.getLocation(), Sound.ENTITY_GENERIC_EAT, 1.0f, 1.0f);
                    hitbox.getWorld().spawnParticle(Particle.ITEM, hitbox.getLocation().add(0, 1.5, 0), 5, 0.1, 0.1, 0.1, 0.05, new ItemStack(Material.GOLDEN_APPLE));
                }
                if (target != null) {
                    // While eating, the NPC paths toward a point 5 blocks straight away from the
                    // target.
                    Vector away = hitbox.getLocation().toVector().subtract(target.getLocation().toVector()).normalize().multiply(5);
                    Location runDest = hitbox.getLocation().add(away);
                    hitbox.getPathfinder().moveTo(runDest);
                }
                if (!hitbox.hasAI()) hitbox.setAI(true);
                // Speed amplifier 1 (Speed II) for 40 ticks without particles; it is reapplied
                // every tick, so it never runs out during combat.
                hitbox.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 1, false, false));
                npc.teleport(hitbox.getLocation());
                return;
            } else {
                // After 3000 ms eating ends, and the same tick carries on into normal combat.
                npc.finishEating();
            }
        }

        hitbox.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 1, false, false));
        
        double distSq = currentLoc.distanceSquared(target.getLocation());
        
        // Difficulty Modifiers
        String diffKey = npc.getDifficulty().name();
        // Keys take the form difficulty_settings.<EASY|MEDIUM|HARD>.<setting>, and the second
        // argument is the default used when a key is absent.
        int cooldownMs = plugin.getConfig().getInt("difficulty_settings." + diffKey + ".attack_cooldown_ms", 600);
        double missChance = plugin.getConfig().getDouble("difficulty_settings." + diffKey + ".miss_chance", 0.10);
        double strafeChance = plugin.getConfig().getDouble("difficulty_settings." + diffKey + ".strafe_chance", 0.50);
        int reactionDelay = plugin.getConfig().getInt("difficulty_settings." + diffKey + ".reaction_delay_ms", 500);
        
        // Target Memory: evaluate if we should attack this player based on crowd size
        boolean shouldHoldBack = false;
        // Counts other living NPCs that chase the same player and stand strictly closer to that
        // player than this one.
        int closerBots = 0;
        for (RealNpc other : plugin.getNpcManager().getCustomNpcs()) {
            if (other != npc && other.getHitboxEntity() != null && !other.isDead() && other.getTarget() == target) {
                double otherDistSq = other.getHitboxEntity().getLocation().distanceSquared(target.getLocation());
                if (otherDistSq < distSq) closerBots++;
            }
        }
        // For example, if three NPCs stand at 1, 2 and 3 blocks from one player, the one at 3
        // blocks holds back, because it is within 4 blocks (squared 16) and two others are closer.
        if (closerBots >= 2 && distSq < 16.0) { // 2+ bots are closer, and we are close enough
            shouldHoldBack = true;
        }

        if (shouldHoldBack) {
            // Stop pathing, just stand there and swing occasionally or look at target
            hitbox.setTarget(null);
            // Flocking separation if holding back
            Vector separation = new Vector(0,0,0);
            for (RealNpc other : plugin.getNpcManager().getCustomNpcs()) {
                if (other != npc && other.getHitboxEntity() != null) {
                    double dSq = currentLoc.distanceSquared(other.getHitboxEntity().getLocation());
                    // Neighbours within 2 blocks push horizontally with strength 0.1 / distance:
                    // 0.5 blocks gives 0.2 and 1.5 blocks about 0.067. The 0.01 floor keeps
                    // near-overlapping hitboxes from producing huge pushes.
                    if (dSq > 0.01 && dSq < 4.0) {
                        Vector push = currentLoc.toVector().subtract(other.getHitboxEntity().getLocation().toVector()).setY(0);
                        if (push.lengthSquared() > 0) {
                            push.normalize().multiply(0.1 / Math.sqrt(dSq));
                            separation.add(push);
                        }
                    }
                }
            }
            if (separation.lengthSquared() > 0) {
                // The push is added to the current velocity instead of replacing it, so existing
                // motion is kept.
                hitbox.setVelocity(hitbox.getVelocity().add(separation));
            }
        } else {
            // Let vanilla AI path through!
            hitbox.setTarget(target);
        }
        
        // Turn to face player so swings are visible from some distance
        if (distSq < 100) { // Within 10 blocks
            // Within 10 blocks (squared 100) the NPC turns to face the target; farther away it
            // keeps the hitbox's heading.
            currentLoc.setDirection(target.getLocation().toVector().subtract(currentLoc.toVector()));
        } else {
            currentLoc.setYaw(hitbox.getLocation().getYaw());
            currentLoc.setPitch(hitbox.getLocation().getPitch());
        }

        npc.teleport(currentLoc);

        // Swinging execution
        long now = System.currentTimeMillis();
        // A swing needs the target within 2 blocks and more than cooldownMs since the last swing;
        // the timer resets even when the swing misses.
        if (distSq <= 4.0 && now - npc.getLastAttackTime() > cooldownMs) {
            npc.setLastAttackTime(now);
            npc.swingArm();
            // Apply damage directly if target is not in invulnerability ticks and miss chance fails
            if (random.nextDouble() > missChance) {
                // Damage is only applied while the target has no invulnerability ticks left; each
                // hit does 1.0 (half a heart), credited to the hitbox zombie.
                if (target.getNoDamageTicks() == 0) {
                    target.damage(1.0, hitbox);
                }
            }
        }
    }
}
