// Stand-in for the Paper API (com.destroystokyo.paper.entity.Pathfinder): a mob walks to the given location.
package com.destroystokyo.paper.entity;

import org.bukkit.Location;

public interface Pathfinder {
    boolean moveTo(Location location);

    void stopPathfinding();
}
