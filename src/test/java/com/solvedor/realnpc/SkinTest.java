/*
 * Checks NPC skins through the player-info packets that a joined player receives: a name found by
 * the profile service brings that profile's signed texture, and an unknown name brings an empty
 * texture list.
 */
package com.solvedor.realnpc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerPlayerInfoUpdate;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SkinTest extends ServerHarness {

    @Test
    void skinsComeSignedFromTheProfileServiceAndAnUnknownNameGetsTheDefault() throws Exception {
        Player alice = join("Alice", true, 0, GameMode.CREATIVE);
        spawn(alice, "Bob Notch");
        spawn(alice, "Eve no-such!");
        String bob = sent(alice, WrapperPlayServerPlayerInfoUpdate.class).get(0).toString();
        // The stub TextureProperty prints its value Base64-decoded, so the profileName inside the
        // JSON can be matched as plain text.
        assertTrue(bob.contains("name=Bob") && bob.contains("\"profileName\":\"Notch\"") && bob.contains("signed=true"), bob);
        String eve = sent(alice, WrapperPlayServerPlayerInfoUpdate.class).get(1).toString();
        assertTrue(eve.contains("name=Eve, textureProperties=[]"), eve);
    }
}
