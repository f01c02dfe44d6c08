// Stand-in for the Paper API (org.bukkit.entity.Entity): a class here, with an id from the server's one counter.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final int entityId = Server.nextEntityId();
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    protected Location location;
    protected boolean dead;
    protected int ticksLived;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible;
    private boolean silent;

    /** Puts the new entity into the location's world. */
    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().addEntity(this, true);
    }

    public int getEntityId() {
        return entityId;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always succeeds here and fires no event, though Paper fires a teleport event for players;
     * the entity also stays in its first world's entity list.
     */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        getWorld().addEntity(this, false);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /** One server tick: the entity moves by its velocity, which then halves, down to rest. */
    public void tick() {
        ticksLived++;
        if (velocity.lengthSquared() < 1.0E-4) {
            velocity = new Vector(0, 0, 0);
        } else {
            location.add(velocity);
            velocity.multiply(0.5);
        }
    }

    @Override
    public String toString() {
        return entityId + " " + type + (customName == null ? "" : " \"" + customName + "\"") + " at " + location
                + (silent ? " silent" : "") + (customNameVisible ? " name-visible" : "");
    }
}
