// Stand-in for the Paper API (org.bukkit.event.entity.EntityCombustByBlockEvent); nothing in the stand-in fires it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByBlockEvent extends EntityCombustEvent {
    public EntityCombustByBlockEvent(Entity combustee, float duration) {
        super(combustee, duration);
    }
}
