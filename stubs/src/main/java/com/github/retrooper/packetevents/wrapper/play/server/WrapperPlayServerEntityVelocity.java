// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityVelocity).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

/**
 * In this stub the velocity comes from velocity(), not getVelocity().
 */
public record WrapperPlayServerEntityVelocity(int entityId, Vector3d velocity) implements PacketWrapper<WrapperPlayServerEntityVelocity> {
}
