// Stand-in for PacketEvents 2.x (com.github.retrooper.packetevents.protocol.player.UserProfile): a player's id, name and textures.
package com.github.retrooper.packetevents.protocol.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the PacketEvents class, it has no getters, so its fields show only through toString.
 */
public class UserProfile {
    private final UUID uuid;
    private final String name;
    private List<TextureProperty> textureProperties = new ArrayList<>();

    public UserProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public void setTextureProperties(List<TextureProperty> textureProperties) {
        this.textureProperties = textureProperties;
    }

    @Override
    public String toString() {
        return "UserProfile[uuid=" + uuid + ", name=" + name + ", textureProperties=" + textureProperties + "]";
    }
}
