// Stand-in for the Paper API (org.bukkit.event.entity.EntityCombustByEntityEvent); nothing in the stand-in fires it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByEntityEvent extends EntityCombustEvent {
    public EntityCombustByEntityEvent(Entity combuster, Entity combustee, float duration) {
        super(combustee, duration);
    }
}
