// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.entity.data.EntityData): one metadata entry.
package com.github.retrooper.packetevents.protocol.entity.data;

public record EntityData<T>(int index, EntityDataType<T> type, T value) {
}
