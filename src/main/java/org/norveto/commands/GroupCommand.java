/*
 * Builds the "group" subcommand with create, invite, leave, remove and accept branches. Each
 * branch works through the shared GroupManager and replies with language-file messages placed
 * behind the plugin prefix. An invitation is stored as an Invite of inviter and invitee, mapped to
 * the group name. The invite branch stores one; accept looks it up by building the same pair in
 * the same order and removes it once the join succeeds. Each manager failure arrives as a checked
 * exception and is turned into a reply to the sender instead of being thrown further.
 */
package org.norveto.commands;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.PlayerArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.groups.GroupManager;
import org.norveto.groups.Invite;
import org.norveto.groups.exceptions.DuplicateGroupException;
import org.norveto.groups.exceptions.GroupNotFoundException;
import org.norveto.language.LanguageManager;

public class GroupCommand {
    /**
     * Reads the managers and prefix once, when the tree is built. The language manager must
     * already exist at that point, which is why Main builds the command tree only after onEnable
     * creates it.
     */
    public static CommandAPICommand getCommand() {
        Main plugin = Main.getInstance();
        GroupManager groupManager = plugin.getGroupManager();
        LanguageManager languageManager = plugin.getLanguageManager();
        // A local Component prefix, not the legacy string field of the same name on Main.
        Component NORVETO_PREFIX = plugin.getPrefix();
        CommandAPICommand command = new CommandAPICommand("group")
                .withPermission("position.group")
                .withSubcommand(new CommandAPICommand("create").withArguments(new StringArgument("group")).withPermission("position.group.create").executesPlayer((sender, args) -> {
                    String groupName = (String) args.get("group");

                    try {
                        // Creates the group first, then adds the creator as its first member. A
                        // duplicate name stops before addPlayer runs. A group that is missing at
                        // addPlayer ends in the not-found reply.
                        groupManager.addGroup(groupName);
                        groupManager.addPlayer(groupName, sender);
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.create.group_created").replace("%group%", groupName))));
                    } catch (DuplicateGroupException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_already_exists").replace("%group%", groupName))));
                    } catch (IOException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.error_saving_group").replace("%group%", groupName))));
                    } catch (GroupNotFoundException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_not_found").replace("%group%", groupName))));
                    }

                }))
                .withSubcommand(new CommandAPICommand("invite").withArguments(new StringArgument("group").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    // Suggestions cast the sender to Player and list only groups the sender
                    // belongs to, though any typed string is still accepted.
                    Player player = (Player) info.sender();

                    return groupManager.getPlayerGroups(player).toArray(new String[0]);
                }))).withArguments(new PlayerArgument("player")).withPermission("position.group.invite").executesPlayer((sender, args) -> {
                    Player player = (Player) args.get("player");
                    String groupName = (String) args.get("group");

                    // Stops with the not-online reply when no player was resolved or that player
                    // has since left.
                    if (player == null || !player.isOnline()) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.invite.player_not_online"))));
                        return;
                    } else {
                        try {
                            // The sender must be a member and the target must not be. A missing
                            // group throws GroupNotFoundException on the first lookup and ends in
                            // the catch below.
                            if (!groupManager.getPlayers(groupName).contains(sender.getUniqueId())) {
                                sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.invite.failed_not_in_group"))));
                                return;
                            } else if (groupManager.getPlayers(groupName).contains(player.getUniqueId())) {
                                sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.invite.player_already_in_group"))));
                                return;
                            }
                        } catch (GroupNotFoundException e) {
                            sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_not_found").replace("%group%", groupName))));
                            return;
                        }
                    }

                    // Inviter first, invitee second; accept builds its key in the same order so it
                    // finds this entry.
                    Invite invite = new Invite(sender, player);

                    // An existing entry for this inviter and invitee pair, as Invite compares
                    // them, blocks a second invite. The group is not part of the key.
                    if (groupManager.getInvites().asMap().containsKey(invite)) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.invite.player_already_invited"))));
                        return;
                    }

                    // Built with BungeeCord chat components so the clickable part can carry hover
                    // text and a click action; the header comes first, then the click text.
                    TextComponent inviteMessage = new TextComponent(languageManager.getMessage("group.invite.message.header"));

                    TextComponent click = new TextComponent(languageManager.getMessage("group.invite.message.click"));
                    click.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(languageManager.getMessage("group.invite.message.hover"))));
                    // A click runs the accept subcommand with the inviter's name, as in /position
                    // group accept <inviter>.
                    click.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/position group accept " + sender.getName()));

                    inviteMessage.addExtra(click);

                    // The invite is stored before the target is told, so accepting from the
                    // message finds it.
                    groupManager.addInvite(invite, groupName);

                    player.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("group.invite.message.received").replace("%player-name%", sender.getName()))));
                    // Two messages go out: a plain line naming the inviter, then the clickable
                    // line sent through the Spigot API.
                    player.spigot().sendMessage(inviteMessage);

                }))
                .withSubcommand(new CommandAPICommand("leave").withArguments(new StringArgument("group").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    Player player = (Player) info.sender();

                    return groupManager.getPlayerGroups(player).toArray(new String[0]);
                }))).withPermission("position.group.leave")
                        .executesPlayer((sender, args) -> {
                            String groupName = (String) args.get("group");

                            try {
                                // Non-members get their own reply; a missing group falls through
                                // to the not-found catch.
                                if (!groupManager.getPlayers(groupName).contains(sender.getUniqueId())) {
                                    sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.leave.not_in_group"))));
                                    return;
                                }

                                // The sender is removed before the emptiness check. If the last
                                // member leaves, the group is deleted. Otherwise the remaining
                                // members, who no longer include the sender, get the leave notice.
                                groupManager.removePlayer(groupName, sender);

                                if (groupManager.getPlayers(groupName).isEmpty()) {
                                    sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.leave.none_more_in_the_group"))));
                                    groupManager.removeGroup(groupName);
                                    return;
                                } else {
                                    groupManager.getPlayers(groupName).forEach(uuid -> {
                                        Player member = Bukkit.getPlayer(uuid);
                                        // Offline members are skipped, because Bukkit.getPlayer
                                        // returns null for them.
                                        if (member == null) return;

                                        member.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.leave.player_left_group").replace("%player-name%", sender.getName()).replace("%group-name%", groupName))));
                                    });
                                }
                            } catch (GroupNotFoundException e) {
                                sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_not_found").replace("%group%", groupName))));
                            } catch (IOException e) {
                                sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.error_saving_group").replace("%group%", groupName))));
                            }
                        }))
                .withSubcommand(new CommandAPICommand("remove").withArguments(new StringArgument("group").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    Player player = (Player) info.sender();

                    return groupManager.getPlayerGroups(player).toArray(new String[0]);
                }))).withPermission("position.group.remove").executesPlayer((sender, args) -> {
                    String groupName = (String) args.get("group");

                    try {
                        // Any member passes this check, so removing a group is not limited to the
                        // member who created it.
                        if (!groupManager.getPlayers(groupName).contains(sender.getPlayer().getUniqueId())) {
                            sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.remove.not_in_group"))));
                            return;
                        }

                        // Members are read before removeGroup so the notice can still reach them,
                        // the sender included.
                        List<UUID> players = groupManager.getPlayers(groupName);
                        groupManager.removeGroup(groupName);

                        players.forEach(uuid -> {
                            Player member = Bukkit.getPlayer(uuid);
                            if (member == null) return;

                            member.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.remove.success").replace("%group%", groupName).replace("%player-name%", sender.getName()))));
                        });
                    } catch (GroupNotFoundException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_not_found").replace("%group%", groupName))));
                    } catch (IOException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.error_saving_group").replace("%group%", groupName))));
                    }
                }))
                .withSubcommand(new CommandAPICommand("accept").withArguments(new PlayerArgument("player")).withPermission("position.group.accept").executesPlayer((sender, args) -> {

                    // A map view of the pending invites; the accepted entry is removed from it at
                    // the end.
                    Map<Invite, String> invites = groupManager.getInvites().asMap();
                    Player player = (Player) args.get("player");

                    if (player == null) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.accept.player_not_online"))));
                        return;
                    }

                    // Built with the named player as inviter and the sender as invitee, matching
                    // the order used by the invite branch.
                    Invite invite = new Invite(player, sender);

                    if (!invites.containsKey(invite)) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.accept.no_invitation_from_player"))));
                        return;
                    }

                    String groupName = invites.get(invite);

                    try {
                        // A sender who is already in the group is told so, and the invite stays
                        // pending.
                        if (groupManager.getPlayers(groupName).contains(sender.getUniqueId())) {
                            sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.accept.already_in_group"))));
                            return;
                        }

                        groupManager.addPlayer(groupName, sender);

                        // Every member except the one who just joined hears about the join.
                        groupManager.getPlayers(groupName).forEach(uuid -> {
                            if (sender.getPlayer().getUniqueId().equals(uuid)) return;

                            Player member = Bukkit.getPlayer(uuid);
                            if (member == null) return;

                            member.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.accept.success").replace("%player-name%", sender.getName()).replace("%group-name%", groupName))));
                        });
                    } catch (GroupNotFoundException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.group_not_found").replace("%group%", groupName))));
                        return;
                    } catch (IOException e) {
                        sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.error_saving_group").replace("%group%", groupName))));
                        return;
                    }

                    // The confirmation fills %player-name% with the inviter's name.
                    sender.sendMessage(NORVETO_PREFIX.append(Component.text(languageManager.getMessage("command.group.accept.joined_the_group").replace("%player-name%", player.getName()))));

                    // Reached only after a successful join; each early return above leaves the
                    // invite in place.
                    invites.remove(invite);
                }));

        return command;
    }

}
