// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes): only the type that the plug-in sends.
package com.github.retrooper.packetevents.protocol.entity.data;

public final class EntityDataTypes {
    public static final EntityDataType<Byte> BYTE = new EntityDataType<>("byte");

    private EntityDataTypes() {
    }
}
