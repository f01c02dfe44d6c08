// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.entity.data.EntityDataType).
package com.github.retrooper.packetevents.protocol.entity.data;

/**
 * This stub holds only a name to print, while PacketEvents' type also reads and writes values.
 */
public class EntityDataType<T> {
    private final String name;

    public EntityDataType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
