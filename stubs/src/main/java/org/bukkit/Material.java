// Stand-in for the Paper API (org.bukkit.Material): only the materials that the plug-in and the stand-in use.
package org.bukkit;

public enum Material {
    AIR, ROTTEN_FLESH, GOLDEN_APPLE,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_SWORD,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, NETHERITE_SWORD
}
