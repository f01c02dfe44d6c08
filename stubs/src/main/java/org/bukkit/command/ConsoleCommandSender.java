// Stand-in for the Paper API (org.bukkit.command.ConsoleCommandSender): prints what it is sent; holds every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println(message.replaceAll("\u00a7.", ""));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
