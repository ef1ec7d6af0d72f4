/*
 * Defines the player-only /untrack command: it takes an online player argument, needs
 * position.untrack, passes sender and target to the tracking manager and reports success with the
 * target's name.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.PlayerArgument;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.norveto.Main;

import static net.kyori.adventure.text.Component.text;

public class UntrackCommand {
    public static CommandAPICommand getCommand() {
        return new CommandAPICommand("untrack")
                .withArguments(new PlayerArgument("player"))
                .withPermission("position.untrack")
                .executesPlayer((sender, args) -> {
                    Main main = Main.getInstance();
                    Component prefix = main.getPrefix();

                    Player target = (Player) args.get("player");
                    // A missing target gets the localized not-online message, and the tracking
                    // manager is not called.
                    if (target == null) {
                        sender.sendMessage(prefix.append(text(Main.getInstance().getLanguageManager().getMessage("command.untrack.player_not_online"))));
                        return;
                    }

                    main.getTrackingManager().untrackPlayer(sender, target);
                    // The %player-name% placeholder is filled with the target's name, and the
                    // message is sent whenever untrackPlayer returns normally.
                    sender.sendMessage(prefix.append(text(Main.getInstance().getLanguageManager().getMessage("command.untrack.success").replace("%player-name%", target.getName()))));
                });
    }
}
