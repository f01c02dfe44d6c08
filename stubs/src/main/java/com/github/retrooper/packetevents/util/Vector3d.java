// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.util.Vector3d).
package com.github.retrooper.packetevents.util;

public record Vector3d(double x, double y, double z) {
}
