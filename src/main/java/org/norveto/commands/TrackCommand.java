/*
 * Builds the "track" subcommand, which starts tracking a named player for the sender through the
 * shared TrackingManager and confirms it with a localized message.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.PlayerArgument;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.norveto.Main;

public class TrackCommand {
    public static CommandAPICommand getCommand() {
        return new CommandAPICommand("track")
                .withArguments(new PlayerArgument("player").setOptional(true))
                .withPermission("position.track")
                .executesPlayer((sender, args) -> {
                    Player player = (Player) args.get("player");
                    Main plugin = Main.getInstance();
                    Component NORVETO_PREFIX = plugin.getPrefix();

                    // An omitted optional argument reads as null, which lands in the not-online
                    // reply.
                    if (player == null) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(Main.getInstance().getLanguageManager().getMessage("command.track.player_not_online"))));
                        return;
                    }

                    // Tracking is recorded first, and the confirmation names the tracked player.
                    plugin.getTrackingManager().trackPlayer(sender, player);

                    sender.sendMessage(NORVETO_PREFIX.append(Component.text(Main.getInstance().getLanguageManager().getMessage("command.track.success").replace("%player-name%", player.getName()))));
                });
    }
}
