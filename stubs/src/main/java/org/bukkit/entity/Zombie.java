// Stand-in for the Paper API (org.bukkit.entity.Zombie): burns in the stand-in world's endless daylight.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.inventory.ItemStack;

public class Zombie extends Mob {
    private boolean baby;

    public Zombie(Location location) {
        super(EntityType.ZOMBIE, location, 20);
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    /** Each second in daylight a combust event fires; unless it is cancelled, the zombie burns for 1 damage. */
    @Override
    public void tick() {
        super.tick();
        if (ticksLived % 20 == 0 && !dead) {
            EntityCombustEvent event = new EntityCombustEvent(this, 8);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                damage(1.0);
            }
        }
    }

    @Override
    protected void die() {
        die(new ArrayList<>(List.of(new ItemStack(Material.ROTTEN_FLESH))), 5);
    }

    @Override
    public String toString() {
        return super.toString() + (baby ? " baby" : "");
    }
}
