// The stand-in server's console: starts the stand-in Paper server with the plug-in jar given, then reads its own
// commands from standard input, one a line, and runs each on the main thread. Type "help" for them.
package standin;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class Console {
    private static final String HELP = """
            join <player> [op] [x y z]     a player joins (at 0 64 0 unless given)
            quit <player>                  the player leaves
            tp <player> <x> <y> <z>        teleports the player
            gamemode <player> <mode>       survival, creative, adventure or spectator
            as <player> <command>          the player types the command, e.g. as Alice rnpc list
            /<command>                     the console types the command
            tab <player> <partial command> the completions of its last word, e.g. tab Alice rnpc hunt A
            attack <player> <entity id>    the player's client sends an attack on that entity
            entities                       the world's entities
            sent <player>                  what the player's client was sent since last asked
            wait <seconds>                 pauses the console, while the server ticks on
            stop                           disables the plug-in and exits""";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar paper-standin-1.0-server.jar <plug-in jar>");
            System.exit(2);
        }
        Server server = new Server(new File("."));
        server.start(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            String[] words = line.trim().split(" +");
            try {
                if (words[0].equals("wait")) {
                    Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                } else if (!words[0].isEmpty()) {
                    String command = line.stripLeading();
                    String answer = server.call(() -> run(server, words, command));
                    if (answer != null) {
                        System.out.println(answer);
                    }
                }
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    private static String run(Server server, String[] words, String line) {
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return null;
        }
        if (words[0].equals("entities")) {
            StringBuilder list = new StringBuilder();
            for (Entity entity : server.getWorlds().get(0).getEntities()) {
                list.append(entity).append('\n');
            }
            return list.toString().strip();
        }
        if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            int at = op ? 3 : 2;
            World world = server.getWorlds().get(0);
            Location location = words.length >= at + 3
                    ? new Location(world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]))
                    : new Location(world, 0, 64, 0);
            return "Joined: " + server.join(words[1], op, location);
        }
        Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
        if (player == null) {
            return words.length > 1 ? "No player named " + words[1] + " is online." : HELP;
        }
        String rest = line.split(" +", 3).length > 2 ? line.split(" +", 3)[2] : "";
        switch (words[0]) {
            case "quit" -> server.quit(player);
            case "tp" -> player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "gamemode" -> player.setGameMode(GameMode.valueOf(words[2].toUpperCase(Locale.ROOT)));
            case "as" -> server.dispatchCommand(player, rest.replaceFirst("^/", ""));
            case "tab" -> {
                return "Completions: " + server.tabComplete(player, rest.replaceFirst("^/", ""));
            }
            case "attack" -> PacketEvents.getAPI().getPlayerManager().receivePacket(player, new WrapperPlayClientInteractEntity(
                    Integer.parseInt(words[2]), WrapperPlayClientInteractEntity.InteractAction.ATTACK, InteractionHand.MAIN_HAND, Optional.empty(), Optional.of(false)));
            case "sent" -> {
                return sent(player);
            }
            default -> {
                return HELP;
            }
        }
        return "Done.";
    }

    /** The packets in order, then how many more movement packets of each kind each entity got, with the latest. */
    private static String sent(Player player) {
        StringBuilder shown = new StringBuilder();
        synchronized (player.moves) {
            player.packets.forEach(packet -> shown.append(packet).append('\n'));
            player.moves.forEach((kind, latest) -> {
                if ((int) latest[1] > 0) {
                    shown.append(latest[1]).append(" more ").append(kind).append(", the latest: ").append(latest[0]).append('\n');
                }
            });
            player.packets.clear();
            player.moves.clear();
        }
        return shown.isEmpty() ? "Nothing." : shown.toString().strip();
    }
}
