// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityAnimation).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public record WrapperPlayServerEntityAnimation(int entityId, EntityAnimationType type) implements PacketWrapper<WrapperPlayServerEntityAnimation> {
    /**
     * This stub has two values, while PacketEvents has others too, such as SWING_OFF_HAND.
     */
    public enum EntityAnimationType {
        SWING_MAIN_ARM, HURT
    }
}
