package com.solvedor.realnpc.npc;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvedor.realnpc.RealNpcPlugin;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Looks a player's skin up in the profile service (name to UUID), then the session service (UUID to the signed
 * textures property), off the main thread.
 */
public class NpcSkinManager {

    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    /**
     * The textures property as the session service signed it.
     */
    public static class SkinData {
        public final String value;
        public final String signature;

        public SkinData(String value, String signature) {
            this.value = value;
            this.signature = signature;
        }
    }

    /**
     * Completes with null, never exceptionally, when the name has no account or a service can't be reached, so the
     * NPC still spawns, in the default skin.
     */
    public static CompletableFuture<SkinData> fetchSkin(String playerName) {
        FileConfiguration config = RealNpcPlugin.getInstance().getConfig();
        String profileUrl = config.getString("skin_profile_url", "https://api.mojang.com/users/profiles/minecraft/");
        String sessionUrl = config.getString("skin_session_url", "https://sessionserver.mojang.com/session/minecraft/profile/");
        return getJson(profileUrl + URLEncoder.encode(playerName, StandardCharsets.UTF_8))
                .thenCompose(profile -> getJson(sessionUrl + profile.get("id").getAsString() + "?unsigned=false"))
                .thenApply(session -> {
                    for (JsonElement property : session.getAsJsonArray("properties")) {
                        JsonObject texture = property.getAsJsonObject();
                        if ("textures".equals(texture.get("name").getAsString())) {
                            return new SkinData(texture.get("value").getAsString(), texture.get("signature").getAsString());
                        }
                    }
                    return null;
                })
                .exceptionally(error -> null);
    }

    private static CompletableFuture<JsonObject> getJson(String url) {
        return CompletableFuture.completedFuture(url)
                .thenCompose(address -> HTTP.sendAsync(HttpRequest.newBuilder(URI.create(address)).timeout(Duration.ofSeconds(10)).build(),
                        HttpResponse.BodyHandlers.ofString()))
                .thenApply(response -> {
                    if (response.statusCode() != 200) {
                        throw new IllegalStateException("HTTP " + response.statusCode() + " from " + url);
                    }
                    return JsonParser.parseString(response.body()).getAsJsonObject();
                });
    }
}
