// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity).
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.util.Vector3f;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Optional;

public record WrapperPlayClientInteractEntity(int entityId, InteractAction action, InteractionHand hand, Optional<Vector3f> target,
        Optional<Boolean> sneaking) implements PacketWrapper<WrapperPlayClientInteractEntity> {
    /** Reads the packet that is being received. */
    public WrapperPlayClientInteractEntity(PacketReceiveEvent event) {
        // Copies the record that the event carries, where PacketEvents reads the packet's bytes.
        this((WrapperPlayClientInteractEntity) event.getLastUsedWrapper());
    }

    private WrapperPlayClientInteractEntity(WrapperPlayClientInteractEntity packet) {
        this(packet.entityId, packet.action, packet.hand, packet.target, packet.sneaking);
    }

    public int getEntityId() {
        return entityId;
    }

    public InteractAction getAction() {
        return action;
    }

    public enum InteractAction {
        INTERACT, ATTACK, INTERACT_AT
    }
}
