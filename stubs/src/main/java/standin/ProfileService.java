// Stand-in for the game's profile service (name to UUID) and session service (UUID to the signed textures property),
// on loopback. A valid name (3 to 16 letters, digits or _) gets a UUID derived from it and a textures value naming that
// player and a skin address, signed with a key made at start; any other name is not found.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileService {
    public static final String PROFILES = "/users/profiles/minecraft/";
    public static final String SESSIONS = "/session/minecraft/profile/";
    private final KeyPair key;
    private final HttpServer http;
    private final Map<String, String> namesById = new ConcurrentHashMap<>();

    /** Port 0 takes a free port. */
    public ProfileService(int port) throws IOException, GeneralSecurityException {
        key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PROFILES, exchange -> {
            String name = lastPart(exchange);
            if (!name.matches("\\w{3,16}")) {
                reply(exchange, 404, "{\"errorMessage\":\"Couldn't find any profile with name " + name + "\"}");
                return;
            }
            // A name-based UUID, the same for a name on every run, where the real service gives
            // each account a random UUID.
            String id = UUID.nameUUIDFromBytes(("profile:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            namesById.put(id, name);
            reply(exchange, 200, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}");
        });
        http.createContext(SESSIONS, exchange -> {
            String id = lastPart(exchange);
            // Only ids handed out by a name lookup since start are known; any other id gets an
            // empty 204 reply.
            String name = namesById.get(id);
            if (name == null) {
                reply(exchange, 204, "");
                return;
            }
            String textures = "{\"timestamp\":" + System.currentTimeMillis() + ",\"profileId\":\"" + id + "\",\"profileName\":\"" + name
                    + "\",\"textures\":{\"SKIN\":{\"url\":\"" + getAddress() + "texture/" + id + "\"}}}";
            String value = Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8));
            // Always signed, where the real session service signs only when asked with
            // unsigned=false; the key is made at start, so the real public key cannot verify it.
            reply(exchange, 200, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"properties\":[{\"name\":\"textures\",\"value\":\""
                    + value + "\",\"signature\":\"" + sign(value) + "\"}]}");
        });
        http.start();
    }

    public String getAddress() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private String sign(String value) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(value.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String lastPart(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        ProfileService service = new ProfileService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Profile service at " + service.getAddress() + ", profiles under " + PROFILES.substring(1) + ", sessions under " + SESSIONS.substring(1));
    }
}
