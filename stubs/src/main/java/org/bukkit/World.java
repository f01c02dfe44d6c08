// Stand-in for the Paper API (org.bukkit.World): a flat world that keeps its entities and ticks them.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

public class World {
    private final String name;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** Only zombies can be spawned in the stand-in. */
    public Entity spawnEntity(Location location, EntityType type) {
        if (type != EntityType.ZOMBIE) {
            throw new UnsupportedOperationException("The stand-in spawns only zombies");
        }
        return new Zombie(location);
    }

    /** Called by each entity as it is made and as it is removed. */
    public void addEntity(Entity entity, boolean add) {
        if (add) {
            entities.add(entity);
        } else {
            entities.remove(entity);
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + location);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        System.out.println("[particles] " + count + " " + particle + " of " + data + " at " + location);
    }

    public void tick() {
        entities.forEach(Entity::tick);
    }
}
