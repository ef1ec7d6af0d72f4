// Stand-in for the Paper API (org.bukkit.command.CommandSender): who runs a command; an adventure Audience.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    String getName();

    boolean hasPermission(String node);

    void sendMessage(String message);
}
