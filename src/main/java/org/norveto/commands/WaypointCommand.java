/*
 * Builds the /waypoint command tree with save, remove and get subcommands, each limited to players
 * and guarded by its own permission under position.waypoint. Every branch hands its work to the
 * PositionManager, LanguageManager and prefix fetched once from Main when getCommand runs, so
 * Main's managers must exist before the command is built. Checked exceptions from the manager
 * become localized chat messages, and remove and get suggest the sender's saved waypoint names.
 * toChatPosition formats a stored location as a four-line colored chat block.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;

import java.io.IOException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.language.LanguageManager;
import org.norveto.position.PositionManager;
import org.norveto.position.exception.PlayerNotFoundException;
import org.norveto.position.exception.PositionDuplicateException;
import org.norveto.position.exception.PositionNotFoundException;

import static net.kyori.adventure.text.Component.text;

public class WaypointCommand {
    public static CommandAPICommand getCommand() {
        // These references are captured by every lambda below, so if Main later replaces its
        // managers, this command instance keeps using the old ones.
        Main main = Main.getInstance();
        PositionManager positionManager = main.getPositionManager();
        LanguageManager languageManager = main.getLanguageManager();
        Component prefix = main.getPrefix();
        CommandAPICommand waypoint = new CommandAPICommand("waypoint")
                .withPermission("position.waypoint")
                .withSubcommand(new CommandAPICommand("save")
                        .withArguments(new StringArgument("name"))
                        .withPermission("position.waypoint.save").
                        executesPlayer((sender, args) -> {
                            try {
                                // The confirmation is sent only when newPosition returns true; a
                                // false result produces no message at all.
                                if (positionManager.newPosition(sender, (String) args.get("name"), sender.getLocation())) {
                                    sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.save.position_saved").replace("%position-name%", (String) args.get("name")))));
                                }

                            } catch (IOException e) {
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.error_occurred"))));
                            } catch (PositionDuplicateException e) {
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.save.position_already_saved"))));
                            }
                        }))
                .withSubcommand(new CommandAPICommand("remove")
                        .withArguments(new StringArgument("name").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                            // Suggestions come from the keys of the sender's position map, so they
                            // show what is saved when the player types; an IOException or
                            // PlayerNotFoundException gives no suggestions instead of an error.
                            Player sender = (Player) info.sender();
                            try {
                                return positionManager.getPositions(sender).keySet().toArray(new String[0]);
                            } catch (IOException e) {
                                return new String[0];
                            } catch (PlayerNotFoundException e) {
                                return new String[0];
                            }
                        })))
                        .withPermission("position.waypoint.remove")
                        .executesPlayer((sender, args) -> {
                            try {
                                // As with save, removal is confirmed only on a true result, and
                                // each failure type has its own message key.
                                if (positionManager.removePosition(sender, (String) args.get("name"))) {
                                    sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.remove.position_removed").replace("%position-name%", (String) args.get("name")))));
                                }
                            } catch (IOException e) {
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.error_occurred"))));
                            } catch (PlayerNotFoundException e) {
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.remove.player_not_found"))));
                            } catch (PositionNotFoundException e) {
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.remove.position_not_found"))));
                            }

                        }))
                .withSubcommand(new CommandAPICommand("get")
                        .withArguments(new StringArgument("name").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                            // Uses the same suggestion source as remove, so both subcommands offer
                            // the same names.
                            Player sender = (Player) info.sender();
                            try {
                                return positionManager.getPositions(sender).keySet().toArray(new String[0]);
                            } catch (IOException e) {
                                return new String[0];
                            } catch (PlayerNotFoundException e) {
                                return new String[0];
                            }
                        })))
                        .withPermission("position.waypoint.get")
                        .executesPlayer((sender, args) -> {
                            try {
                                String name = (String) args.get("name");
                                // The name is read once and used both for the lookup and for the
                                // header line of the formatted output.
                                sender.sendMessage(toChatPosition(positionManager.getPosition(sender, name), name));
                            } catch (IOException e) {
                                // Here an IOException is rethrown unchecked instead of being sent
                                // as the generic error message that save and remove use.
                                throw new RuntimeException(e);
                            } catch (PlayerNotFoundException | PositionNotFoundException e) {
                                // A missing player record and a missing waypoint both produce the
                                // same not-found message.
                                sender.sendMessage(prefix.append(text(languageManager.getMessage("command.waypoint.get.position_not_found"))));
                            }
                        }));

        return waypoint;
    }

    /**
     * Uses block coordinates, which floor each axis, so an X of 10.7 shows as 10 and -0.5 as -1.
     * The waypoint name goes through escapeTags before it is spliced into the MiniMessage string,
     * so a name such as <red>a shows literally instead of changing colors.
     */
    private static Component toChatPosition(Location location, String waypointName) {
        MiniMessage miniMessage = MiniMessage.miniMessage();
        return miniMessage.deserialize("\n <color:#F3E2D4><b>Waypoint:</b></color> <color:#c5b0cd>" + miniMessage.escapeTags(waypointName) + "</color>")
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>X:</b> </color><color:#568f87>" + location.getBlockX() + "</color>"))
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>Y:</b> </color><color:#568f87>" + location.getBlockY() + "</color>"))
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>Z:</b> </color><color:#568f87>" + location.getBlockZ() + "</color> \n"));
    }
}
