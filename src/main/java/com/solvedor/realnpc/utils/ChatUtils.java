package com.solvedor.realnpc.utils;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.CommandSender;

/**
 * Sends replies written in MiniMessage; tags it does not know, such as <name> in the help, stay as written.
 */
public class ChatUtils {

    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(MINI_MESSAGE.deserialize(message));
    }

    public static void sendSuccess(CommandSender sender, String message) {
        sendMessage(sender, "<green>" + message);
    }

    public static void sendError(CommandSender sender, String message) {
        sendMessage(sender, "<red>" + message);
    }
}
