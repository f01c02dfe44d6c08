// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon).
package com.github.retrooper.packetevents.protocol.packettype;

public interface PacketTypeCommon {
}
