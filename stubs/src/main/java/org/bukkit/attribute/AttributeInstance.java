// Stand-in for the Paper API (org.bukkit.attribute.AttributeInstance).
package org.bukkit.attribute;

public interface AttributeInstance {
    double getValue();
}
