// Stand-in for the Paper API (org.bukkit.entity.EntityType): only the types that the stand-in world holds.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, PLAYER
}
