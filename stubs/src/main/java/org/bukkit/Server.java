// Stand-in for the Paper server (org.bukkit.Server): it also hosts. One flat world named "world", always day; a main
// thread that ticks 20 times a second; a plug-in loaded from its plugin.yml as a server does.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
    }

    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();
    private final Logger logger = Logger.getLogger("Server");
    private final File root;
    private final World world = new World("world");
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private JavaPlugin plugin;
    private volatile Thread mainThread;

    /** A server whose plugins/ folder lies in root. */
    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /** Every entity, and every id that PacketEvents hands out, comes from this one counter. */
    public static int nextEntityId() {
        return ENTITY_IDS.incrementAndGet();
    }

    /** Reads plugin.yml through the loader, creates the main class and calls onLoad, then starts the main thread and enables it there. */
    public JavaPlugin start(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        // Only the labels under commands are registered here; the aliases in plugin.yml, which
        // Bukkit also registers, are not.
        for (Object label : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(label.toString(), new PluginCommand(plugin));
        }
        logger.info("Loading " + name);
        plugin.onLoad();
        mainThread = new Thread(this::loop, "Server thread");
        mainThread.start();
        call(() -> {
            logger.info("Enabling " + name);
            pluginManager.enablePlugin(plugin);
            return null;
        });
        return plugin;
    }

    /** Disables the plug-in on the main thread, then ends the main thread. */
    public void stop() throws Exception {
        call(() -> {
            pluginManager.disablePlugin(plugin);
            return null;
        });
        Thread thread = mainThread;
        mainThread = null;
        thread.join();
    }

    private void loop() {
        long next = System.nanoTime();
        while (mainThread != null) {
            scheduler.tick();
            world.tick();
            next += 50_000_000L;
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    /** Runs the work on the main thread at its next tick and waits for its result. */
    public <T> T call(Callable<T> work) throws Exception {
        // Bukkit's Server has no such method. On the main thread the work runs at once, because
        // that thread ticks the scheduler, and waiting there for a queued task would never end.
        if (Thread.currentThread() == mainThread) {
            return work.call();
        }
        FutureTask<T> task = new FutureTask<>(work);
        scheduler.runTask(null, task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Rethrows the work's own exception instead of the wrapper, so callers see what the
            // work threw; an Error cause stays wrapped.
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    public Player join(String name, boolean op, Location location) {
        Player player = new Player(name, op, location);
        players.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        broadcastMessage(event.getJoinMessage());
        return player;
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player);
        world.addEntity(player, false);
        broadcastMessage(event.getQuitMessage());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions of the last word of a partial command line, which may be empty. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (words.length < 2 || command == null || command.getTabCompleter() == null) {
            return List.of();
        }
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    /**
     * Matches only a whole name, ignoring case, where Bukkit's getPlayer also accepts the start of
     * a name.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Every player gets the message, with no check of the broadcast permission that Bukkit
     * applies.
     */
    public int broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

}
