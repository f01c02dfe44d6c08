// Stand-in for the Paper API (org.bukkit.entity.LivingEntity): health, damage and death, effects, equipment, AI flag.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final double maxHealth;
    private double health;
    private boolean ai = true;
    private boolean invisible;
    private boolean canPickupItems;
    private boolean removeWhenFarAway = true;
    private int noDamageTicks;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final EntityEquipment equipment = new EntityEquipment(this);

    public LivingEntity(EntityType type, Location location, double maxHealth) {
        super(type, location);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check and no death at zero in this stub, unlike Bukkit, which rejects health
        // below zero or above the maximum.
        this.health = health;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gives the max health in this stub, whereas Paper returns the value of the
        // attribute asked for.
        return () -> maxHealth;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setCanPickupItems(boolean canPickupItems) {
        this.canPickupItems = canPickupItems;
    }

    public void setRemoveWhenFarAway(boolean removeWhenFarAway) {
        this.removeWhenFarAway = removeWhenFarAway;
    }

    /** The player who hit this entity last. */
    public Player getKiller() {
        return killer;
    }

    public int getNoDamageTicks() {
        return noDamageTicks;
    }

    /** A melee hit with the bare hand: 1 damage. */
    public void attack(Entity target) {
        if (target instanceof LivingEntity living) {
            living.damage(1.0, this);
        }
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** Fires the damage event; unless it is cancelled, lowers health, and at zero the entity dies. */
    public void damage(double amount, Entity source) {
        if (dead) {
            return;
        }
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, amount) : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (source instanceof Player player) {
            killer = player;
        }
        if (this instanceof Player) {
            // Only players get no-damage ticks here, and they never block a hit; in the game every
            // living entity gets them after being hurt.
            noDamageTicks = 10;
        }
        health = Math.max(0, health - amount);
        if (health == 0) {
            die();
        }
    }

    protected void die() {
        die(new ArrayList<>(), 0);
    }

    /** Fires the death event with the normal drops and experience, prints what the handlers left of them, then removes the entity. */
    protected void die(List<ItemStack> drops, int exp) {
        EntityDeathEvent event = new EntityDeathEvent(this, drops, exp);
        Bukkit.getPluginManager().callEvent(event);
        System.out.println("[death] " + getType() + " " + getEntityId() + " died, dropping " + event.getDrops() + " and " + event.getDroppedExp() + " exp");
        remove();
    }

    @Override
    public void tick() {
        super.tick();
        if (noDamageTicks > 0) {
            noDamageTicks--;
        }
    }

    @Override
    public String toString() {
        return super.toString() + " health " + health + "/" + maxHealth + (ai ? "" : " no-ai") + (invisible ? " invisible" : "") + (canPickupItems ? " picks-up" : "") + (removeWhenFarAway ? "" : " persistent")
                + " effects " + effects.keySet() + " equipment " + equipment;
    }
}
