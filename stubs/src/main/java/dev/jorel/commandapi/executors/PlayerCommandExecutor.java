// Stand-in for CommandAPI (dev.jorel.commandapi.executors.PlayerCommandExecutor): runs a command for a player.
package dev.jorel.commandapi.executors;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface PlayerCommandExecutor {
    void run(Player sender, CommandArguments args);
}
