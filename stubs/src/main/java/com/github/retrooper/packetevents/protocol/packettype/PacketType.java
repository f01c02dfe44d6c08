// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.packettype.PacketType): only the play packets of the
// stand-in's wrappers.
package com.github.retrooper.packetevents.protocol.packettype;

public final class PacketType {
    private PacketType() {
    }

    /**
     * No packet ids are held in this stub, while PacketEvents maps each type to ids for each
     * client version.
     */
    public static final class Play {
        private Play() {
        }

        public enum Client implements PacketTypeCommon {
            INTERACT_ENTITY
        }

        public enum Server implements PacketTypeCommon {
            SPAWN_ENTITY, ENTITY_TELEPORT, ENTITY_HEAD_LOOK, ENTITY_METADATA, ENTITY_EQUIPMENT, ENTITY_ANIMATION,
            ENTITY_STATUS, ENTITY_VELOCITY, DESTROY_ENTITIES, PLAYER_INFO_UPDATE, PLAYER_INFO_REMOVE
        }
    }
}
