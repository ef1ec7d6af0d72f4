/*
 * Handles the plugin's text command for players by dispatching on the first argument: saving and
 * removing waypoints, sharing positions, tracking boss bars, per-player settings, group
 * membership, a debug readout and a config reload. Each call builds fresh Settings,
 * PositionMessageTransformer and GetPositionConfig helpers, and takes the shared LanguageManager,
 * PositionManager, GroupManager and tracking manager from the Main instance. Player-facing text
 * comes from language keys. It is sent as the plugin prefix, a dark gray " ◘ " separator, then the
 * message with its %...% placeholders filled by String.replace. Group invites link two branches:
 * the invite branch sends a clickable message, and a click runs the accept branch with the
 * inviter's name.
 */
package org.norveto.commands;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import net.dorbetor.chathead.API.ChatHeadAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.groups.GroupManager;
import org.norveto.groups.Invite;
import org.norveto.groups.exceptions.DuplicateGroupException;
import org.norveto.groups.exceptions.GroupNotFoundException;
import org.norveto.language.LanguageManager;
import org.norveto.position.PositionManager;
import org.norveto.position.exception.PlayerNotFoundException;
import org.norveto.position.exception.PositionDuplicateException;
import org.norveto.position.exception.PositionNotFoundException;
import org.norveto.utils.GetPositionConfig;
import org.norveto.utils.PositionMessageTransformer;
import org.norveto.utils.Settings;

public class Commands implements CommandExecutor {

    // Konstruktor
    public Commands(Main main) {
        this.main = main;
    }

    /**
     * Source of every shared manager and of the message prefix; it is set once in the constructor
     * and is the only state kept between calls.
     */
    Main main;

    /**
     * Returns true on every path except a waypoint call with fewer than three arguments. That case
     * returns false, so Bukkit also prints the command's usage text. Non-player senders and calls
     * with no arguments get no reply.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Init objects
        Settings settings = new Settings(main);
        PositionMessageTransformer messageTransform = new PositionMessageTransformer();


        GetPositionConfig getPositionConfig = new GetPositionConfig(main);
        LanguageManager languageManager = main.getLanguageManager();

        // The pattern binding gives the sender as p; console and command-block senders skip
        // everything below and still get true.
        if (sender instanceof Player p) {

            // Top-level commands
            List<String> topLevelcommands = Arrays.asList("share", "settings", "get", "debug", "help", "save", "remove", "track", "clear", "code", "group", "reload", "remove", "waypoint");

            // The list check is case-sensitive, so "Track" is rejected here even though the
            // branches below use equalsIgnoreCase. Only lowercase subcommands reach them, and
            // anything else gets the not-enough-arguments message in the else branch.
            if(args.length >= 1){
                // Running commands
                if(topLevelcommands.contains(args[0])){

                    if(args[0].equalsIgnoreCase("clear")){

                    }else if(args[0].equalsIgnoreCase("track")){

                        // "track" without a player name does nothing.
                        if(args.length > 1){
                            if(Bukkit.getPlayer(args[1]) == null){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.track.player_not_online"));
                            }else{
                                // A boss bar is created only if the bar creator's list does not
                                // already hold the target's UUID, so repeating "track Steve" does
                                // not add a second bar for Steve.
                                if(!main.getTrackingManager().getTrackingBarCreator().getBossBarList().contains(Bukkit.getPlayer(args[1]).getUniqueId())){
                                    main.getTrackingManager().getTrackingBarCreator().createBossBar(Bukkit.getPlayer(args[1]).getUniqueId());
                                }
                            }
                        }
                    // Share command / For existing positions
                    }else if(args[0].equalsIgnoreCase("share")){

                        // With a name, the sender's own position file is loaded. Only if
                        // positions.<name> exists are the stored Location and a label (the name,
                        // then the sender's name in gray) passed to TransformToChatPublic; an
                        // unknown name gets no reply. Without a name, a PositionBrodcast is built
                        // from the sender's current location; its constructor does all the work
                        // and the object is not kept.
                        if(args.length > 1){
                            String positionname = args[1];
                            // The file is read anew on every share, so the lookup sees the latest
                            // saved positions.
                            YamlConfiguration pconfig = YamlConfiguration.loadConfiguration(getPositionConfig.getPlayerConfig(p));

                            if(pconfig.contains("positions." + positionname)){
                                messageTransform.TransformToChatPublic(pconfig.getLocation("positions." + positionname), positionname + " " + ChatColor.GRAY + p.getName() );
                            }
                        }else{

                            // Brodcast position without name
                            PositionBrodcast positionBrodcast = new PositionBrodcast(main, p);
                        }

                    // Debug command
                    }else if(args[0].equalsIgnoreCase("debug")){


                        // Shows the same lines as the CommandAPI debug command, plus the sender's
                        // chat head string appended directly after "COMMAND: debug" with no
                        // separator.
                        p.sendMessage(ChatColor.GOLD + "§lDEBUG\n" +
                                ChatColor.GOLD + "Actionbarvisibility: §f" +
                                settings.getActionbarVisibility(p.getUniqueId()) + "\n" +
                                ChatColor.GOLD + "ActiveWorkers: §f" +
                                Bukkit.getScheduler().getActiveWorkers().size() + "\n" +
                                ChatColor.GOLD + "PendingTasks: §f" +
                                Bukkit.getScheduler().getPendingTasks().size() + "\n"+
                                ChatColor.GOLD + "Actionbarrequest's: §f" +
                                "COMMAND: debug" +
                                ChatHeadAPI.getInstance().getHeadAsString(p.getUniqueId(), true, ChatHeadAPI.defaultSource));
                    }

                    // waypoint command
                    else if(args[0].equalsIgnoreCase("waypoint")){
                        // Check if args are enough
                        if(args.length <= 2){
                            // waypoint needs three arguments, e.g. "waypoint save home". With
                            // "waypoint save" the player gets this message, and the false return
                            // makes Bukkit print the usage too.
                            p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.not_enough_arguments"));
                            return false;
                        }
                        // Init Position Manager for calling functions
                        PositionManager positionManager = main.getPositionManager();

                        // Waypoint Save command
                        if(args[1].equalsIgnoreCase("save")) {
                            try{
                                // Stores the sender's current location under args[2]. The
                                // confirmation is sent only when newPosition returns true, so a
                                // false return sends nothing. A name that is already saved arrives
                                // as PositionDuplicateException instead.
                                if (positionManager.newPosition(p, args[2], p.getLocation())){
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.save.position_saved").replace("%position-name%",  args[2]));
                                }
                            }catch (IOException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.error_occurred"));
                            }catch (PositionDuplicateException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.save.position_already_saved"));
                            }

                        // Waypoint Get command
                        }else if(args[1].equalsIgnoreCase("get")){

                        // Waypoint Remove command
                        }else if(args[1].equalsIgnoreCase("remove")){
                            try {
                                // Removal failures arrive as exceptions rather than a false
                                // return. Missing player data and a missing position each map to
                                // their own message, and a failed save maps to the generic error.
                                if (positionManager.removePosition(p, args[2])) {
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.remove.position_removed").replace("%position-name%", args[2]));
                                }
                            }catch (IOException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.error_occurred"));
                            }catch (PlayerNotFoundException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.remove.player_not_found"));
                            }catch (PositionNotFoundException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.waypoint.remove.position_not_found"));
                            }
                        }
                    }

                    // Settings command
                    else if(args[0].equalsIgnoreCase("settings")){

                        // "settings" alone lacks the option name.
                        if(args.length == 1){
                            p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.settings.not_enough_arguments"));
                        }else{

                            if(args[1].equalsIgnoreCase("actionbar")){
                                    if(args.length == 2){
                                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.settings.actionbar.not_enough_arguments"));
                                    }else{
                                        // Boolean.valueOf yields true only for "true" in any
                                        // letter case, so "yes", "1" or "on" all turn the action
                                        // bar off. No confirmation is sent.
                                        Boolean b = Boolean.valueOf(args[2]);
                                        settings.setActionbarVisibility(p, b);
                                    }


                            }else if(args[1].equalsIgnoreCase("color")){
                                if(args.length <= 2){
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.settings.color.not_enough_arguments"));
                                }else{
                                    try {
                                        // ChatColor.valueOf needs the exact enum constant name,
                                        // such as "RED" or "DARK_AQUA". "red" throws
                                        // IllegalArgumentException, which the catch below answers
                                        // with the not-enough-arguments text. On success, %color%
                                        // becomes the color's formatting code and %color-name% its
                                        // constant name.
                                        ChatColor color = ChatColor.valueOf(args[2]);
                                        settings.setColor(p.getUniqueId(), color);
                                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.settings.color.set_success").replace("%color%", color.toString()).replace("%color-name%", color.name()));
                                    }catch (Exception e){
                                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.settings.color.not_enough_arguments"));
                                    }
                                }
                            }
                        }

                    }

                    // Groups command
                    else if(args[0].equalsIgnoreCase("group")){
                        // Group subcommands take the form "group <action> <group> [player]".
                        // Membership is held by the GroupManager from Main, not by this call.
                        GroupManager groupManager = main.getGroupManager();
                        if(args.length <= 1){
                            p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.not_enough_arguments"));
                            return true;
                        }

                        // Create group command
                        if(args[1].equalsIgnoreCase("create")) {
                            // Creating the group must come before adding the creator as its first
                            // member. A duplicate name throws from addGroup, so addPlayer is never
                            // reached. With fewer than three arguments nothing is sent.
                            if(args.length >= 3){
                                String groupname = args[2];
                                try {
                                    groupManager.addGroup(groupname);
                                    groupManager.addPlayer(groupname, p);
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.create.group_created").replace("%group%", groupname));

                                }catch (DuplicateGroupException e){
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.group_already_exists").replace("%group%", groupname));
                                    return true;
                                }catch (IOException e) {
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.error_saving_group").replace("%group%", groupname));
                                    return true;
                                }catch (GroupNotFoundException e){
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.group_not_found").replace("%group%", groupname));
                                    return true;
                                }
                            }
                        }

                        // Player invite command
                        else if(args[1].equalsIgnoreCase("invite")){
                            // Needs "group invite <group> <player>"; with fewer arguments it ends
                            // without a reply.
                            if(args.length <= 3){return true;}

                            // Getting player by name
                            Player target = Bukkit.getPlayer(args[3]);

                            if(target != null && target.isOnline()){
                                // Checking if the Player who wants to invite others is part of the group
                                try {
                                    // There are two membership checks: the inviter must already
                                    // belong to the group, and the target must not. Each failure
                                    // answers and stops before any Invite is created. An unknown
                                    // group throws GroupNotFoundException from getPlayers.
                                    if(!groupManager.getPlayers(args[2]).contains(p.getUniqueId())){
                                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.invite.failed_not_in_group"));
                                        return true;
                                    }
                                    if(groupManager.getPlayers(args[2]).contains(target.getUniqueId())){
                                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.invite.player_already_in_group"));
                                        return true;
                                    }
                                } catch (GroupNotFoundException e) {
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("group_not_found").replace("%group%", args[2]));
                                    return true;
                                }
                                // The Invite takes the inviter first and the target second, the
                                // same order the accept branch uses. The target then gets a plain
                                // text notice followed by a separate clickable component message.
                                new Invite(p, target);
                                TextComponent invitemessage = new TextComponent(languageManager.getMessage("group.invite.message.header"));
                                TextComponent accept = new TextComponent(languageManager.getMessage("group.invite.message.click"));
                                accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(languageManager.getMessage("group.invite.message.hover"))));
                                // A click runs "/position group accept <inviter name>", with the
                                // label fixed to position in this string. That reaches the accept
                                // branch below with the inviter's name as args[2]. Hovering shows
                                // the hover text.
                                accept.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND, "/position group accept " + p.getName()));
                                invitemessage.addExtra(accept);
                                target.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("group.invite.message.received").replace("%player-name%", p.getName()));
                                target.spigot().sendMessage(invitemessage);
                                return true;
                            }
                            // Reached when no online player matches args[3].
                            p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.invite.player_not_online"));
                            return true;

                        }

                        //Group Leave command
                        else if(args[1].equalsIgnoreCase("leave")){
                            if(args.length <= 2){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.leave.not_enough_arguments"));
                                return true;
                            }
                            try {
                                // Only members are removed. A successful leave sends no message,
                                // and a save failure in removePlayer arrives as IOException.
                                if(groupManager.getPlayers(args[2]).contains(p.getUniqueId())){
                                    groupManager.removePlayer(args[2], p);
                                    return true;
                                }
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.leave.not_in_group"));
                                return true;
                            } catch (GroupNotFoundException e) {
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.group_not_found").replace("%group%", args[2]));
                                return true;
                            } catch (IOException e) {
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("error_saving_group").replace("%group%", args[2]));
                                return true;
                            }

                        }

                        // Group remove command
                        else if(args[1].equalsIgnoreCase("remove")){
                            if(args.length <= 2){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.remove.not_enough_arguments"));
                                return true;
                            }
                            try {
                                // Membership is the only check before deleting, so any member, not
                                // just the creator, can remove the whole group.
                                if(!groupManager.getPlayers(args[2]).contains(p.getUniqueId())){
                                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.remove.not_in_group"));
                                    return true;
                                }
                                groupManager.removeGroup(args[2]);
                                // The success text is sent only after removeGroup returns; an
                                // IOException skips it and sends the save error instead.
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.remove.success").replace("%group%", args[2]));
                            } catch (GroupNotFoundException e) {
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("group_not_found").replace("%group%", args[2]));
                                return true;
                            }catch (IOException e){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("error_saving_group").replace("%group%", args[2]));
                            }
                        }

                        // Group accept command
                        else if(args[1].equalsIgnoreCase("accept")){
                            if(args.length <= 2){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.accept.not_enough_arguments"));
                                return true;
                            }
                            // args[2] is the inviter's name, as filled in by the invite click
                            // command. The inviter must still be online, or the accept is refused.
                            if(Bukkit.getPlayer(args[2]) == null){
                                p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.group.accept.player_not_online"));
                                return true;
                            }
                            // The inviter is resolved by name a second time here. This branch
                            // sends no reply itself.
                            new Invite(Bukkit.getPlayer(args[2]), p);
                        }
                    }else if(args[0].equals("reload")){
                        // The config is reloaded before the language messages. The success text is
                        // looked up afterwards, so it comes from the freshly loaded language.
                        main.reloadConfig();
                        languageManager.reloadLanguage();
                        p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.reload.reload_success"));
                    }
                }else{
                    // The first argument is not in the subcommand list.
                    p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + languageManager.getMessage("command.not_enough_arguments"));
                }
            }

        }
    return true;
    }
}
