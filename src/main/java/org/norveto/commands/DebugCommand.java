/*
 * Builds a player-only CommandAPI "debug" command that prints the sender's action bar setting, the
 * scheduler's active worker and pending task counts, and a fixed marker line.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.norveto.Main;
import org.norveto.utils.Settings;

public class DebugCommand {

    public static CommandAPICommand getCommand(){

        Main main = Main.getInstance();
        // This Settings instance is created once per getCommand call and captured by the lambda,
        // so every execution of the built command reuses it.
        Settings settings = new Settings(main);

        return new CommandAPICommand("debug").executesPlayer((player, args) -> {
            player.sendMessage(ChatColor.GOLD + "§lDEBUG\n" +
                    ChatColor.GOLD + "Actionbarvisibility: §f" +
                    settings.getActionbarVisibility(player.getUniqueId()) + "\n" +
                    ChatColor.GOLD + "ActiveWorkers: §f" +
                    Bukkit.getScheduler().getActiveWorkers().size() + "\n" +
                    ChatColor.GOLD + "PendingTasks: §f" +
                    Bukkit.getScheduler().getPendingTasks().size() + "\n"+
                    ChatColor.GOLD + "Actionbarrequest's: §f" +
                    "COMMAND: debug");
        });
    }
}
