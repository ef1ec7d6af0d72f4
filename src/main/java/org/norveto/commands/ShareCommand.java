/*
 * Builds the "share" subcommand. It looks up one of the sender's saved waypoints and sends its
 * block coordinates, as a formatted chat card, to every online member of a chosen group. Both
 * arguments suggest from the sender's own data: waypoint names from PositionManager, and groups
 * the sender belongs to. A missing group or waypoint gets a localized reply, while I/O and
 * player-lookup failures are rethrown unchecked.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;

import java.io.IOException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.groups.GroupManager;
import org.norveto.groups.exceptions.GroupNotFoundException;
import org.norveto.language.LanguageManager;
import org.norveto.position.PositionManager;
import org.norveto.position.exception.PlayerNotFoundException;
import org.norveto.position.exception.PositionNotFoundException;

public class ShareCommand {
    public static CommandAPICommand getCommand() {
        Main plugin = Main.getInstance();
        LanguageManager languageManager = plugin.getLanguageManager();
        PositionManager positionManager = Main.getInstance().getPositionManager();
        GroupManager groupManager = Main.getInstance().getGroupManager();

        return new CommandAPICommand("share")
                .withArguments(new StringArgument("waypoint-name").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    Player player = (Player) info.sender();

                    // Either lookup failure yields an empty array, so tab completion shows nothing
                    // instead of failing.
                    try {
                        return positionManager.getPositions(player).keySet().toArray(new String[0]);
                    } catch (IOException e) {
                        return new String[0];
                    } catch (PlayerNotFoundException e) {
                        return new String[0];
                    }
                })))
                .withArguments(new StringArgument("group").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    Player player = (Player) info.sender();

                    return groupManager.getPlayerGroups(player).toArray(new String[0]);
                })))
                .withPermission("position.share")
                .executesPlayer((sender, args) -> {
                    try {
                        // The same waypoint name is used both to fetch the location and to label
                        // the card.
                        Component waypoint = toChatPosition(positionManager.getPosition(sender, (String) args.get("waypoint-name")), (String) args.get("waypoint-name"), sender.getName());

                        // The sender is among the recipients when they are a member, so they see
                        // the card too.
                        groupManager.getPlayers((String) args.get("group")).forEach(uuid -> {
                            Player player = Bukkit.getPlayer(uuid);

                            // Offline or unresolved members are skipped.
                            if (player == null || !player.isOnline()) return;

                            player.sendMessage(waypoint);
                        });

                    } catch (GroupNotFoundException e) {
                        sender.sendMessage(plugin.getPrefix().append(Component.text(languageManager.getMessage("command.share.group_not_found"))));
                    } catch (IOException e) {
                        // Rethrown unchecked, so these failures leave the executor as errors, not
                        // as replies.
                        throw new RuntimeException(e);
                    } catch (PlayerNotFoundException e) {
                        throw new RuntimeException(e);
                    } catch (PositionNotFoundException e) {
                        sender.sendMessage(plugin.getPrefix().append(Component.text(languageManager.getMessage("command.share.position_not_found"))));
                    }
                });
    }

    /**
     * Escapes both names so MiniMessage tags inside them print as literal text. Coordinates use
     * block values, which round down, so an x of -3.5 is shown as -4.
     */
    private static Component toChatPosition(Location position, String positionName, String playerName) {
        MiniMessage miniMessage = MiniMessage.miniMessage();

        // The leading newline and the trailing newline set the card apart from surrounding chat
        // lines.
        return miniMessage.deserialize("\n <color:#F3E2D4><b>Waypoint:</b></color> <color:#c5b0cd> " + miniMessage.escapeTags(positionName) + " (" + miniMessage.escapeTags(playerName) + ")</color>")
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>X:</b> </color><color:#568f87>" + position.getBlockX() + "</color>"))
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>Y:</b> </color><color:#568f87>" + position.getBlockY() + "</color>"))
                .append(miniMessage.deserialize("\n <color:#CADCAE><b>Z:</b> </color><color:#568f87>" + position.getBlockZ() + "</color> \n"));

    }
}
