// Stand-in for the Paper API (org.bukkit.event.entity.EntityDamageEvent).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    /**
     * The damage is not stored, so this stub has no getDamage, unlike Paper's event.
     */
    public EntityDamageEvent(Entity damagee, double damage) {
        super(damagee);
    }
}
