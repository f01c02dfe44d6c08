// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.entity.type.EntityTypes): only the type that the plug-in sends.
package com.github.retrooper.packetevents.protocol.entity.type;

public final class EntityTypes {
    public static final EntityType PLAYER = new EntityType() {
        @Override
        public String toString() {
            return "minecraft:player";
        }
    };

    private EntityTypes() {
    }
}
