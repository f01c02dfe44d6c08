// Stand-in for the Paper API (org.bukkit.entity.Mob): a target and Paper's pathfinder, walked in a straight line.
package org.bukkit.entity;

import com.destroystokyo.paper.entity.Pathfinder;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.util.Vector;

public class Mob extends LivingEntity {
    /** Blocks a tick: a zombie's walking speed. */
    private static final double SPEED = 0.23;
    private LivingEntity target;
    private Location destination;

    public Mob(EntityType type, Location location, double maxHealth) {
        super(type, location, maxHealth);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        changeTarget(target, TargetReason.CUSTOM);
    }

    private void changeTarget(LivingEntity target, TargetReason reason) {
        EntityTargetEvent event = new EntityTargetEvent(this, target, reason);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            this.target = (LivingEntity) event.getTarget();
        }
    }

    public Pathfinder getPathfinder() {
        return new Pathfinder() {
            @Override
            public boolean moveTo(Location location) {
                // Always reports success in this stub, with no check that the place can be
                // reached; Paper returns false when it finds no path.
                destination = location.clone();
                return true;
            }

            @Override
            public void stopPathfinding() {
                destination = null;
            }
        };
    }

    private static boolean canFight(Player player) {
        return player.isOnline() && !player.isDead() && player.getGameMode() != GameMode.CREATIVE && player.getGameMode() != GameMode.SPECTATOR;
    }

    /** With AI: drops a player who can no longer be fought, looks for the nearest one within 16 blocks, then walks toward its target (stopping a block short) or else its destination. */
    @Override
    public void tick() {
        super.tick();
        if (!hasAI() || dead) {
            return;
        }
        if (target instanceof Player player && !canFight(player)) {
            // Dropping the target fires no target event in this stub, unlike the game, where a mob
            // losing its target fires one.
            target = null;
        }
        if (target == null) {
            Player nearest = null;
            double nearestDistance = 256;
            for (Player player : getWorld().getPlayers()) {
                double distance = player.getLocation().distanceSquared(location);
                if (canFight(player) && distance < nearestDistance) {
                    nearest = player;
                    nearestDistance = distance;
                }
            }
            if (nearest != null) {
                changeTarget(nearest, TargetReason.CLOSEST_PLAYER);
            }
        }
        Location goal = target != null ? target.getLocation() : destination;
        if (goal == null) {
            return;
        }
        Vector way = goal.toVector().subtract(location.toVector());
        double distance = way.length() - (target != null ? 1 : 0);
        if (distance > 0) {
            location.setDirection(way);
            location.add(way.normalize().multiply(Math.min(SPEED, distance)));
        } else if (target == null) {
            destination = null;
        }
    }

    @Override
    public String toString() {
        return super.toString() + (target == null ? "" : " target " + (target instanceof Player p ? p.getName() : target.getEntityId()))
                + (destination == null ? "" : " walking to " + destination);
    }
}
