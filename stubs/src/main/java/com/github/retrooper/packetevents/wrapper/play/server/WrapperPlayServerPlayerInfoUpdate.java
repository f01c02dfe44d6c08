// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate).
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.chat.RemoteChatSession;
import com.github.retrooper.packetevents.protocol.player.GameMode;
import com.github.retrooper.packetevents.protocol.player.UserProfile;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.Arrays;
import java.util.EnumSet;

import net.kyori.adventure.text.Component;

public record WrapperPlayServerPlayerInfoUpdate(EnumSet<Action> actions, PlayerInfo... entries) implements PacketWrapper<WrapperPlayServerPlayerInfoUpdate> {
    /**
     * This stub has two actions, while PacketEvents also has others, such as UPDATE_GAME_MODE and
     * UPDATE_LATENCY.
     */
    public enum Action {
        ADD_PLAYER, UPDATE_LISTED
    }

    public record PlayerInfo(UserProfile gameProfile, boolean listed, int latency, GameMode gameMode, Component displayName,
            RemoteChatSession chatSession) {
    }

    @Override
    public String toString() {
        return "WrapperPlayServerPlayerInfoUpdate[actions=" + actions + ", entries=" + Arrays.toString(entries) + "]";
    }
}
