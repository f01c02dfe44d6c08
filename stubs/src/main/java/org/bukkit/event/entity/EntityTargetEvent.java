// Stand-in for the Paper API (org.bukkit.event.entity.EntityTargetEvent).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityTargetEvent extends EntityEvent implements Cancellable {
    private final Entity target;
    private final TargetReason reason;

    public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) {
        super(entity);
        this.target = target;
        this.reason = reason;
    }

    public Entity getTarget() {
        return target;
    }

    public TargetReason getReason() {
        return reason;
    }

    /**
     * Only two reasons exist here, where Paper's enum has many more.
     */
    public enum TargetReason {
        CLOSEST_PLAYER, CUSTOM
    }
}
