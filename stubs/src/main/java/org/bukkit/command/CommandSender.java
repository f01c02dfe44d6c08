// Stand-in for the Paper API (org.bukkit.command.CommandSender): an Adventure Audience, as in Paper.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    /** The stand-in shows a component as its plain text. */
    @Override
    default void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
    boolean hasPermission(String permission);
}
