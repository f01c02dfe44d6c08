// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.event.ProtocolPacketEvent): a packet between the server and one
// player, which a listener may cancel.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Locale;

public abstract class ProtocolPacketEvent {
    private final Object player;
    private final PacketWrapper<?> packet;
    private boolean cancelled;

    protected ProtocolPacketEvent(Object player, PacketWrapper<?> packet) {
        this.player = player;
        this.packet = packet;
    }

    /** Named after the wrapper: WrapperPlayServerEntityEquipment is ENTITY_EQUIPMENT. */
    public PacketTypeCommon getPacketType() {
        String name = packet.getClass().getSimpleName();
        // The type comes from the class name, not the packet id as in PacketEvents; both prefixes
        // are 17 letters, so InteractEntity gives INTERACT_ENTITY.
        String type = name.substring(17).replaceAll("(?<=[a-z])(?=[A-Z])", "_").toUpperCase(Locale.ROOT);
        return name.startsWith("WrapperPlayServer") ? PacketType.Play.Server.valueOf(type) : PacketType.Play.Client.valueOf(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlayer() {
        return (T) player;
    }

    public PacketWrapper<?> getLastUsedWrapper() {
        return packet;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
