// Stand-in for the Paper API (org.bukkit.Sound): only the sounds that the plug-in uses.
package org.bukkit;

public enum Sound {
    ENTITY_GENERIC_EAT, ENTITY_PLAYER_HURT
}
