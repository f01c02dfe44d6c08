// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.TextureProperty).
package com.github.retrooper.packetevents.protocol.player;

import java.util.Base64;

public record TextureProperty(String name, String value, String signature) {
    /** Shows the value decoded where it is Base64, as the textures value is. */
    @Override
    public String toString() {
        String shown;
        try {
            shown = new String(Base64.getDecoder().decode(value));
        } catch (IllegalArgumentException e) {
            shown = value;
        }
        return "TextureProperty[name=" + name + ", value=" + shown + ", signed=" + (signature != null) + "]";
    }
}
