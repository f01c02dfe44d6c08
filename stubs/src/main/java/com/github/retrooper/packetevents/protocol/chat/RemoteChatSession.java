// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.chat.RemoteChatSession): never set in the stand-in.
package com.github.retrooper.packetevents.protocol.chat;

public class RemoteChatSession {
}
