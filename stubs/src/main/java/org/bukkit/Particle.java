// Stand-in for the Paper API (org.bukkit.Particle): only the particle that the plug-in uses.
package org.bukkit;

public enum Particle {
    ITEM
}
