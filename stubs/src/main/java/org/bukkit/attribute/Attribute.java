// Stand-in for the Paper API (org.bukkit.attribute.Attribute): only the attribute that the plug-in reads.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
