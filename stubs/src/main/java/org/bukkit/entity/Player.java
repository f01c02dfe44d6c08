// Stand-in for the Paper API (org.bukkit.entity.Player): a joined player, whose client view (chat and packets) is kept
// here so that the console and tests can read what it was sent.
package org.bukkit.entity;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityHeadLook;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityTeleport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    /** The chat lines this player was sent, as plain text. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** The packets this player's client was sent, in order; of the movement packets sent every tick, only the first of each kind for each entity. */
    public final List<Object> packets = new CopyOnWriteArrayList<>();
    /** For each kind of movement packet and entity: the latest one, and how many more came after the first. */
    public final Map<String, Object[]> moves = new LinkedHashMap<>();

    public Player(String name, boolean op, Location location) {
        super(EntityType.PLAYER, location, 20);
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /** Ops hold every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public void sendMessage(String message) {
        message = message.replaceAll("\u00a7.", "");
        messages.add(message);
        System.out.println("[" + name + "'s chat] " + message);
    }

    /** What the client receives: a packet that got through the packet listeners. */
    public void receive(Object packet) {
        int entityId = packet instanceof WrapperPlayServerEntityTeleport teleport ? teleport.getEntityId()
                : packet instanceof WrapperPlayServerEntityHeadLook headLook ? headLook.getEntityId() : 0;
        String kind = entityId == 0 ? null : packet.getClass().getSimpleName() + " of entity " + entityId;
        synchronized (moves) {
            Object[] seen = kind == null ? null : moves.get(kind);
            if (seen == null) {
                packets.add(packet);
            }
            if (kind != null) {
                moves.put(kind, new Object[] {packet, seen == null ? 0 : (int) seen[1] + 1});
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " " + name + " " + gameMode + (op ? " op" : "");
    }
}
