// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.wrapper.PacketWrapper): an interface here, so that each wrapper is a
// record whose fields the console shows.
package com.github.retrooper.packetevents.wrapper;

public interface PacketWrapper<T extends PacketWrapper<T>> {
}
