/*
 * Handles the /rnpc command and its tab completion, sending each subcommand to its own handler
 * that checks a permission and the argument count before it reads or changes NPCs through the
 * plugin's NPC manager. The two spawn handlers fetch skins asynchronously and then hop back onto
 * the main server thread with the scheduler, so the NPC is created and registered there. Settings
 * such as the NPC cap, default difficulty and default aggro radius come from the plugin config on
 * every call, so config changes apply to the next command without a restart. Tab completion
 * suggests values by argument position and then keeps only those that start with what was typed.
 */
package com.solvedor.realnpc.commands;

import com.solvedor.realnpc.RealNpcPlugin;
import com.solvedor.realnpc.combat.Difficulty;
import com.solvedor.realnpc.npc.NpcSkinManager;
import com.solvedor.realnpc.npc.RealNpc;
import com.solvedor.realnpc.utils.ChatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;

/**
 * Registered as both executor and tab completer, so one instance serves command runs and
 * completion requests.
 */
public class RnpcCommand implements CommandExecutor, TabCompleter {

    /**
     * Gives access to the NPC manager, the config, the names manager, and the plugin handle the
     * scheduler needs for main-thread tasks.
     */
    private final RealNpcPlugin plugin;

    public RnpcCommand(RealNpcPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments at all also shows help, so a bare /rnpc is never an error.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        // Lowercased so subcommands match in any case, e.g. "SpawnMass" reaches the spawnmass
        // handler.
        String subCmd = args[0].toLowerCase();
        
        // Only exceptions raised while a handler runs synchronously reach the catch below; the
        // skin callbacks queued by the spawn handlers run later, outside this try.
        try {
            switch (subCmd) {
                case "spawn" -> handleSpawn(sender, args);
                case "spawnmass" -> handleSpawnMass(sender, args);
                case "remove" -> handleRemove(sender, args);
                case "removeall" -> handleRemoveAll(sender);
                case "list" -> handleList(sender);
                case "target" -> handleTarget(sender, args);
                case "hunt" -> handleHunt(sender, args);
                case "walkto" -> handleWalkTo(sender, args);
                case "stop" -> handleStop(sender, args);
                case "radius" -> handleRadius(sender, args);
                case "difficulty" -> handleDifficulty(sender, args);
                case "gear" -> handleGear(sender, args);
                default -> ChatUtils.sendError(sender, "Unknown subcommand. Type /rnpc help");
            }
        } catch (Exception e) {
            ChatUtils.sendError(sender, "An error occurred executing this command.");
            e.printStackTrace();
        }

        // Always true, even on error, so Bukkit never adds its own usage message on top of the
        // messages sent here.
        return true;
    }

    /**
     * Spawns one NPC at the player's position. The skin defaults to the NPC name, difficulty and
     * radius come from config, and the NPC is only registered once the skin has arrived.
     */
    private void handleSpawn(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.spawn")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (!(sender instanceof Player player)) { ChatUtils.sendError(sender, "Only players can use this command."); return; }
        if (args.length < 2) { ChatUtils.sendError(sender, "Usage: /rnpc spawn <name> [skinPlayerName]"); return; }

        String name = args[1];
        // This early check gives an immediate error, so no skin is fetched when the cap of
        // max_npcs (50 if unset) is already reached.
        if (plugin.getNpcManager().getCustomNpcs().size() >= plugin.getConfig().getInt("max_npcs", 50)) {
            ChatUtils.sendError(sender, "Max NPCs reached.");
            return;
        }

        if (plugin.getNpcManager().getNpc(name) != null) {
            ChatUtils.sendError(sender, "NPC with that name already exists.");
            return;
        }

        String skinName = args.length >= 3 ? args[2] : name;
        Difficulty diff = Difficulty.fromString(plugin.getConfig().getString("default_difficulty", "MEDIUM"));
        // A config value that fromString cannot resolve falls back to MEDIUM, so a typo in
        // default_difficulty never stops spawning.
        if (diff == null) diff = Difficulty.MEDIUM;
        
        double radius = plugin.getConfig().getDouble("default_radius", 10.0);

        // The location is taken now, so the NPC appears where the player stood when the command
        // ran, even if they move before the skin loads.
        RealNpc npc = new RealNpc(name, player.getLocation(), diff, radius);
        npc.setSkinName(skinName);
        
        ChatUtils.sendMessage(sender, "Fetching skin and spawning " + name + "...");
        
        // The NPC is registered only after its skin has loaded and the task is back on the main
        // thread. Until then it does not count toward the limit or the name check above, so both
        // are checked again there.
        NpcSkinManager.fetchSkin(skinName).thenAccept(skinData -> {
            Bukkit.getScheduler().runTask(plugin, () -> {
                if (plugin.getNpcManager().getCustomNpcs().size() >= plugin.getConfig().getInt("max_npcs", 50)) { ChatUtils.sendError(sender, "Max NPCs reached."); return; }
                if (plugin.getNpcManager().getNpc(name) != null) { ChatUtils.sendError(sender, "NPC with that name already exists."); return; }
                npc.setSkin(skinData);
                npc.spawn();
                plugin.getNpcManager().addNpc(npc);
                ChatUtils.sendSuccess(sender, "NPC " + name + " spawned!");
            });
        });
    }

    /**
     * Queues up to 200 NPCs. Each one gets a name checked for uniqueness now, a skin fetch that
     * runs in the background, and a main-thread task that places it once its skin is ready.
     */
    private void handleSpawnMass(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.spawn")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (!(sender instanceof Player player)) { ChatUtils.sendError(sender, "Only players can use this command."); return; }
        if (args.length < 2) { ChatUtils.sendError(sender, "Usage: /rnpc spawnmass <amount> [namePrefix] [skinPlayerName]"); return; }

        int amount;
        try { amount = Integer.parseInt(args[1]); } catch (NumberFormatException e) { ChatUtils.sendError(sender, "Invalid amount."); return; }
        // Bounds are inclusive: 1 and 200 are accepted, while 0, negative values and 201 are
        // refused before any work starts.
        if (amount <= 0 || amount > 200) { ChatUtils.sendError(sender, "Amount must be between 1 and 200."); return; }

        // When no prefix argument is given, the prefix is not used and names come from the names
        // manager instead; the two code paths below depend on args.length for that reason.
        String prefix = args.length >= 3 ? args[2] : "Bot";
        String skinName = args.length >= 4 ? args[3] : "Steve";
        Difficulty tempDiff = Difficulty.fromString(plugin.getConfig().getString("default_difficulty", "MEDIUM"));
        if (tempDiff == null) tempDiff = Difficulty.MEDIUM;
        final Difficulty diff = tempDiff;
        double radius = plugin.getConfig().getDouble("default_radius", 10.0);

        ChatUtils.sendMessage(sender, "Spawning " + amount + " NPCs (fetching skins in background)...");
        
        // Skins picked at random for each NPC when no skin name is given.
        String[] skinPool = {"Dream", "Technoblade", "Grian", "MumboJumbo", "DanTDM", "Notch", "Jeb_", "CaptainSparklez", "AntVenom", "BajanCanadian", "Steve", "Alex", "TommyInnit", "Philza"};
        
        // Holds the lowercased names already given out in this batch. Without it, two NPCs of the
        // same batch could get the same name, because none of them is registered with the manager
        // until its skin loads.
        Set<String> batchNames = new HashSet<>();
        for (int i = 1; i <= amount; i++) {
            String name = args.length >= 3 ? prefix + i : plugin.getNamesManager().getRandomName();
            int attempts = 0;
            // A name is unique when no registered NPC and no earlier NPC of this batch has it.
            // Uniqueness is retried at most 100 times. After that, the last candidate is used as
            // it stands. Example with prefix "Bot" and i = 3: the first try is "Bot3", and retries
            // are "Bot" followed by a number from 3 to 1002.
            while ((plugin.getNpcManager().getNpc(name) != null || batchNames.contains(name.toLowerCase())) && attempts < 100) {
                // On the random-name path a retry appends a number from 0 to 99 to a fresh random
                // name, e.g. a picked name followed by 57.
                name = args.length >= 3 ? prefix + (i + (int)(Math.random() * 1000)) : plugin.getNamesManager().getRandomName() + (int)(Math.random() * 100);
                attempts++;
            }
            batchNames.add(name.toLowerCase());
            final String npcName = name;
            // An explicit skin argument applies to every NPC in the batch. Otherwise each NPC
            // draws its own skin from the pool.
            final String chosenSkin = args.length >= 4 ? skinName : skinPool[(int)(Math.random() * skinPool.length)];

            NpcSkinManager.fetchSkin(chosenSkin).thenAccept(skinData -> {
                // These tasks run one at a time on the main thread, and each one reads the current
                // count just before adding its NPC. If 40 NPCs exist under a cap of 50 and 20 are
                // requested, roughly the first 10 callbacks to finish spawn and the rest return
                // silently.
                Bukkit.getScheduler().runTask(plugin, () -> {
                    if (plugin.getNpcManager().getCustomNpcs().size() >= plugin.getConfig().getInt("max_npcs", 50)) {
                        return; // Stop spawning if limit is reached
                    }
                    // Cloned because getLocation is read at callback time and add mutates it. The
                    // player's position is read when each skin arrives, not when the command ran.
                    Location loc = player.getLocation().clone();
                    // Scatters each NPC up to 2.5 blocks from the player on X and Z, leaving Y
                    // unchanged. For example, a random value of 0.9 gives (0.9 - 0.5) * 5.0 = +2.0
                    // blocks.
                    loc.add((Math.random() - 0.5) * 5.0, 0, (Math.random() - 0.5) * 5.0);
                    
                    RealNpc npc = new RealNpc(npcName, loc, diff, radius);
                    npc.setSkinName(chosenSkin);
                    npc.setSkin(skinData);
                    npc.spawn();
                    plugin.getNpcManager().addNpc(npc);
                });
            });
        }
        
        // Sent right away, before any skin has loaded. How many NPCs actually appear depends on
        // the cap checks in the callbacks.
        ChatUtils.sendSuccess(sender, "Initiated spawn sequence for " + amount + " NPCs! They will appear as their skins load.");
    }

    /**
     * Looks the NPC up first, so an unknown name gets a clear error instead of a silent call to
     * removeNpc.
     */
    private void handleRemove(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.remove")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 2) { ChatUtils.sendError(sender, "Usage: /rnpc remove <name>"); return; }

        String name = args[1];
        if (plugin.getNpcManager().getNpc(name) == null) {
            ChatUtils.sendError(sender, "NPC not found.");
            return;
        }

        plugin.getNpcManager().removeNpc(name);
        ChatUtils.sendSuccess(sender, "NPC " + name + " removed.");
    }

    /**
     * Removes all NPCs through the manager, then sweeps every loaded world for hitbox zombies that
     * may still be around.
     */
    private void handleRemoveAll(CommandSender sender) {
        if (!sender.hasPermission("realnpc.remove")) { ChatUtils.sendError(sender, "No permission."); return; }
        plugin.getNpcManager().removeAll();
        
        // Clean up any hidden hitboxes just in case
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                // The match uses only the entity type and the exact custom name, so any zombie
                // named "RealNpcHitbox" is removed, whoever created it.
                if (entity instanceof Zombie && "RealNpcHitbox".equals(entity.getCustomName())) {
                    entity.remove();
                }
            }
        }
        
        ChatUtils.sendSuccess(sender, "All NPCs and orphaned hitboxes removed.");
    }

    /**
     * Lists each NPC's name and its current target's name, or "None" when it has no target.
     */
    private void handleList(CommandSender sender) {
        if (!sender.hasPermission("realnpc.list")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (plugin.getNpcManager().getCustomNpcs().isEmpty()) {
            ChatUtils.sendMessage(sender, "No NPCs currently spawned.");
            return;
        }

        ChatUtils.sendMessage(sender, "Active NPCs:");
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            String target = npc.getTarget() == null ? "None" : npc.getTarget().getName();
            ChatUtils.sendMessage(sender, "- " + npc.getName() + " (Target: " + target + ")");
        }
    }

    /**
     * The player is resolved before the NPC, so an unknown player is reported even when the NPC
     * name is also wrong.
     */
    private void handleTarget(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.target")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 3) { ChatUtils.sendError(sender, "Usage: /rnpc target <npcName|all> <playerName>"); return; }

        Player target = Bukkit.getPlayer(args[2]);
        if (target == null) {
            ChatUtils.sendError(sender, "Player not found.");
            return;
        }

        String npcName = args[1].toLowerCase();
        // "all" is matched in any case. A single NPC is looked up with the original argument text,
        // so that lookup does not lowercase the name.
        if (npcName.equals("all")) {
            for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
                npc.setTarget(target);
            }
            ChatUtils.sendSuccess(sender, "All NPCs are now targeting " + target.getName());
        } else {
            RealNpc npc = plugin.getNpcManager().getNpc(args[1]);
            if (npc == null) {
                ChatUtils.sendError(sender, "NPC not found.");
                return;
            }
            npc.setTarget(target);
            ChatUtils.sendSuccess(sender, npc.getName() + " is now targeting " + target.getName());
        }
    }

    /**
     * Has the same effect as "target all", but reports how many NPCs were set; the count is 0 when
     * no NPCs exist.
     */
    private void handleHunt(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.hunt")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 2) { ChatUtils.sendError(sender, "Usage: /rnpc hunt <playerName>"); return; }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            ChatUtils.sendError(sender, "Player not found.");
            return;
        }

        int count = 0;
        for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
            npc.setTarget(target);
            count++;
        }
        ChatUtils.sendSuccess(sender, count + " NPCs are now hunting " + target.getName() + " organically!");
    }

    /**
     * Needs eight arguments: the subcommand, the NPC name and two sets of x y z. All six numbers
     * are parsed before anything changes, so one bad number leaves the NPC exactly as it was.
     */
    private void handleWalkTo(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.walkto")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 8) { ChatUtils.sendError(sender, "Usage: /rnpc walkto <npcName> <x1> <y1> <z1> <x2> <y2> <z2>"); return; }

        RealNpc npc = plugin.getNpcManager().getNpc(args[1]);
        if (npc == null) {
            ChatUtils.sendError(sender, "NPC not found.");
            return;
        }

        try {
            double x1 = Double.parseDouble(args[2]);
            double y1 = Double.parseDouble(args[3]);
            double z1 = Double.parseDouble(args[4]);
            double x2 = Double.parseDouble(args[5]);
            double y2 = Double.parseDouble(args[6]);
            double z2 = Double.parseDouble(args[7]);

            // Both points are placed in the world of the NPC's hitbox, not the sender's world. No
            // message is sent when the NPC has no hitbox entity.
            Zombie hitbox = npc.getHitboxEntity();
            if (hitbox != null) {
                // Clearing the target before setting patrol points makes the NPC switch from
                // chasing to patrolling.
                npc.setTarget(null); // Stop chasing
                Location loc1 = new Location(hitbox.getWorld(), x1, y1, z1);
                Location loc2 = new Location(hitbox.getWorld(), x2, y2, z2);
                npc.setPatrolPoints(loc1, loc2);
                ChatUtils.sendSuccess(sender, npc.getName() + " is now patrolling between point 1 and 2.");
            }
        } catch (NumberFormatException e) {
            ChatUtils.sendError(sender, "Coordinates must be numbers.");
        }
    }

    /**
     * Shares the walkto permission. It clears the target and the patrol together, so after this
     * command the NPC is doing neither.
     */
    private void handleStop(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.walkto")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 2) { ChatUtils.sendError(sender, "Usage: /rnpc stop <npcName>"); return; }

        RealNpc npc = plugin.getNpcManager().getNpc(args[1]);
        if (npc == null) {
            ChatUtils.sendError(sender, "NPC not found.");
            return;
        }

        npc.setTarget(null);
        npc.stopPatrolling();
        ChatUtils.sendSuccess(sender, npc.getName() + " stopped.");
    }

    private void handleRadius(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.radius")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 3) { ChatUtils.sendError(sender, "Usage: /rnpc radius <npcName> <blocks>"); return; }

        RealNpc npc = plugin.getNpcManager().getNpc(args[1]);
        if (npc == null) {
            ChatUtils.sendError(sender, "NPC not found.");
            return;
        }

        try {
            // Any value that Double.parseDouble accepts is passed on; no range is applied here.
            double radius = Double.parseDouble(args[2]);
            npc.setAggroRadius(radius);
            ChatUtils.sendSuccess(sender, npc.getName() + " aggro radius set to " + radius);
        } catch (NumberFormatException e) {
            ChatUtils.sendError(sender, "Invalid number.");
        }
    }

    private void handleDifficulty(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.difficulty")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 3) { ChatUtils.sendError(sender, "Usage: /rnpc difficulty <npcName> <easy|medium|hard>"); return; }

        RealNpc npc = plugin.getNpcManager().getNpc(args[1]);
        if (npc == null) {
            ChatUtils.sendError(sender, "NPC not found.");
            return;
        }

        // The same lookup used for the config default, but here an unknown value is reported to
        // the sender instead of falling back to MEDIUM.
        Difficulty diff = Difficulty.fromString(args[2]);
        if (diff == null) {
            ChatUtils.sendError(sender, "Invalid difficulty. Use easy, medium, or hard.");
            return;
        }

        npc.setDifficulty(diff);
        ChatUtils.sendSuccess(sender, npc.getName() + " difficulty set to " + diff.name());
    }

    /**
     * The argument order is gear type first, then NPC name or "all". Both cases fill one list so
     * that a single loop equips them.
     */
    private void handleGear(CommandSender sender, String[] args) {
        if (!sender.hasPermission("realnpc.gear")) { ChatUtils.sendError(sender, "No permission."); return; }
        if (args.length < 3) { ChatUtils.sendError(sender, "Usage: /rnpc gear <diamond|netherite|clear> <npcName|all>"); return; }

        String type = args[1].toLowerCase();
        String targetName = args[2].toLowerCase();

        List<RealNpc> targets = new ArrayList<>();
        if (targetName.equals("all")) {
            // Copied into a new list, so the loop works on a snapshot of the NPCs that exist at
            // this moment.
            targets.addAll(plugin.getNpcManager().getCustomNpcs());
        } else {
            RealNpc npc = plugin.getNpcManager().getNpc(args[2]);
            if (npc == null) {
                ChatUtils.sendError(sender, "NPC not found.");
                return;
            }
            targets.add(npc);
        }

        // New ItemStacks are created for each NPC, so no two NPCs share an item instance.
        for (RealNpc npc : targets) {
            switch (type) {
                case "diamond" -> npc.setEquipment(new ItemStack(Material.DIAMOND_HELMET), new ItemStack(Material.DIAMOND_CHESTPLATE), new ItemStack(Material.DIAMOND_LEGGINGS), new ItemStack(Material.DIAMOND_BOOTS), new ItemStack(Material.DIAMOND_SWORD));
                case "netherite" -> npc.setEquipment(new ItemStack(Material.NETHERITE_HELMET), new ItemStack(Material.NETHERITE_CHESTPLATE), new ItemStack(Material.NETHERITE_LEGGINGS), new ItemStack(Material.NETHERITE_BOOTS), new ItemStack(Material.NETHERITE_SWORD));
                // Passing null for every slot is how this handler empties all five equipment
                // slots.
                case "clear" -> npc.setEquipment(null, null, null, null, null);
                // Every NPC shares one type, so an unknown type ends the command on the first NPC
                // before any NPC is changed. With an empty list the loop never runs and success is
                // reported for 0 NPCs.
                default -> {
                    ChatUtils.sendError(sender, "Invalid gear type. Use diamond, netherite, or clear.");
                    return;
                }
            }
        }
        ChatUtils.sendSuccess(sender, "Gear updated for " + targets.size() + " NPC(s).");
    }

    private void sendHelp(CommandSender sender) {
        ChatUtils.sendMessage(sender, "<yellow>--- RealNpc Help ---");
        ChatUtils.sendMessage(sender, "/rnpc spawn <name> [skinPlayerName] <gray>- Spawns an NPC");
        ChatUtils.sendMessage(sender, "/rnpc remove <name> <gray>- Removes an NPC");
        ChatUtils.sendMessage(sender, "/rnpc removeall <gray>- Removes all NPCs");
        ChatUtils.sendMessage(sender, "/rnpc list <gray>- Lists NPCs");
        ChatUtils.sendMessage(sender, "/rnpc target <npcName> <playerName> <gray>- Forces NPC to target player");
        ChatUtils.sendMessage(sender, "/rnpc radius <npcName> <blocks> <gray>- Sets aggro radius");
        ChatUtils.sendMessage(sender, "/rnpc difficulty <npcName> <easy|medium|hard> <gray>- Sets NPC difficulty");
        ChatUtils.sendMessage(sender, "/rnpc gear <diamond|netherite|clear> <npcName> <gray>- Sets NPC gear");
        ChatUtils.sendMessage(sender, "/rnpc hunt <playerName> <gray>- All bots hunt player organically");
        ChatUtils.sendMessage(sender, "/rnpc walkto <npcName> <x1> <y1> <z1> <x2> <y2> <z2> <gray>- Patrol");
        ChatUtils.sendMessage(sender, "/rnpc stop <npcName> <gray>- Stop patrol or target");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            completions.addAll(Arrays.asList("spawn", "spawnmass", "remove", "removeall", "list", "target", "radius", "difficulty", "gear", "hunt", "walkto", "stop", "help"));
        } else if (args.length == 2) {
            // Each subcommand whose second argument is an NPC name is offered the names of the
            // current NPCs.
            if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("target") || args[0].equalsIgnoreCase("radius") || args[0].equalsIgnoreCase("difficulty") || args[0].equalsIgnoreCase("walkto") || args[0].equalsIgnoreCase("stop")) {
                for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
                    completions.add(npc.getName());
                }
            } else if (args[0].equalsIgnoreCase("gear")) {
                completions.addAll(Arrays.asList("diamond", "netherite", "clear"));
            } else if (args[0].equalsIgnoreCase("spawnmass")) {
                completions.addAll(Arrays.asList("10", "20", "50", "100"));
            } else if (args[0].equalsIgnoreCase("hunt")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    completions.add(p.getName());
                }
            }
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("gear")) {
                completions.add("all");
                for (RealNpc npc : plugin.getNpcManager().getCustomNpcs()) {
                    completions.add(npc.getName());
                }
            } else if (args[0].equalsIgnoreCase("difficulty")) {
                completions.addAll(Arrays.asList("easy", "medium", "hard"));
            } else if (args[0].equalsIgnoreCase("target")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    completions.add(p.getName());
                }
            } else if (args[0].equalsIgnoreCase("walkto")) {
                // Suggests the player's own block coordinates for walkto. Positions 3 to 5 map to
                // x1 y1 z1 and positions 6 to 8 map to x2 y2 z2, which is why the branches below
                // pair 4 with 7 and 5 with 8.
                if (sender instanceof Player p) {
                    completions.add(String.valueOf(p.getLocation().getBlockX()));
                }
            }
        } else if (args.length == 4 || args.length == 7) {
            if (args[0].equalsIgnoreCase("walkto")) {
                if (sender instanceof Player p) {
                    completions.add(String.valueOf(p.getLocation().getBlockY()));
                }
            }
        } else if (args.length == 5 || args.length == 8) {
            if (args[0].equalsIgnoreCase("walkto")) {
                if (sender instanceof Player p) {
                    completions.add(String.valueOf(p.getLocation().getBlockZ()));
                }
            }
        } else if (args.length == 6) {
            if (args[0].equalsIgnoreCase("walkto")) {
                if (sender instanceof Player p) {
                    completions.add(String.valueOf(p.getLocation().getBlockX()));
                }
            }
        }
        
        // Keeps only suggestions that start with the text typed so far, ignoring case. For
        // example, "sp" keeps "spawn" and "spawnmass", and an empty last argument keeps every
        // suggestion.
        List<String> result = new ArrayList<>();
        for (String c : completions) {
            if (c.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                result.add(c);
            }
        }
        return result;
    }
}
