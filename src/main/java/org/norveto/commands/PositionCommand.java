/*
 * The constructor builds and registers the root "position" command, alias "pos", so creating an
 * instance is what registers it. Waypoint, reload and debug are always attached. Track/untrack and
 * group/share depend on config flags read at that moment.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;

import org.bukkit.configuration.file.FileConfiguration;
import org.norveto.Main;

public class PositionCommand {
    public PositionCommand() {
        Main plugin = Main.getInstance();
        FileConfiguration config = plugin.getConfig();

        CommandAPICommand command = new CommandAPICommand("position")
                .withAliases("pos")
                .withPermission("position")
                .withSubcommand(WaypointCommand.getCommand())
                .withSubcommand(ReloadCommand.getCommand())
                .withSubcommand(DebugCommand.getCommand());

        if (config.getBoolean("track")) {
            command.withSubcommand(TrackCommand.getCommand())
                    .withSubcommand(UntrackCommand.getCommand());
        }

        if (config.getBoolean("groups")) {
            command.withSubcommand(GroupCommand.getCommand()).withSubcommand(ShareCommand.getCommand());
        }

        command.register();
    }
}
