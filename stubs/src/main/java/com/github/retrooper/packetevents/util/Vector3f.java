// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.util.Vector3f).
package com.github.retrooper.packetevents.util;

public record Vector3f(float x, float y, float z) {
}
