// Stand-in for the Paper API (org.bukkit.event.entity.EntityCombustEvent): catching fire from no entity or block.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityCombustEvent extends EntityEvent implements Cancellable {
    public EntityCombustEvent(Entity combustee, float duration) {
        super(combustee);
    }
}
