// Stand-in for CommandAPI (dev.jorel.commandapi.CommandAPICommand): a command tree registered in the stand-in
// server's command map; it walks subcommands, checks each permission, parses arguments and answers Tab.
package dev.jorel.commandapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Stream;

import dev.jorel.commandapi.arguments.Argument;
import dev.jorel.commandapi.executors.CommandArguments;
import dev.jorel.commandapi.executors.PlayerCommandExecutor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAPICommand {
    private final String name;
    private final List<String> aliases = new ArrayList<>();
    private final List<CommandAPICommand> subcommands = new ArrayList<>();
    private final List<Argument> arguments = new ArrayList<>();
    private String permission;
    private PlayerCommandExecutor executor;

    public CommandAPICommand(String name) {
        this.name = name;
    }

    public CommandAPICommand withAliases(String... aliases) {
        this.aliases.addAll(Arrays.asList(aliases));
        return this;
    }

    public CommandAPICommand withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public CommandAPICommand withSubcommand(CommandAPICommand subcommand) {
        subcommands.add(subcommand);
        return this;
    }

    public CommandAPICommand withArguments(Argument... arguments) {
        this.arguments.addAll(Arrays.asList(arguments));
        return this;
    }

    public CommandAPICommand executesPlayer(PlayerCommandExecutor executor) {
        this.executor = executor;
        return this;
    }

    /** Puts the command in the command map under its name and aliases, in place of any earlier one. */
    public void register() {
        Command command = new Command(name) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                return run(sender, args, 0);
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return complete(sender, args, 0);
            }
        };
        Stream.concat(Stream.of(name), aliases.stream()).forEach(label -> Bukkit.getServer().getCommandMap().put(label.toLowerCase(), command));
    }

    private boolean permitted(CommandSender sender) {
        return permission == null || sender.hasPermission(permission);
    }

    private CommandAPICommand subcommand(CommandSender sender, String word) {
        return subcommands.stream().filter(sub -> sub.name.equalsIgnoreCase(word) && sub.permitted(sender)).findFirst().orElse(null);
    }

    private boolean run(CommandSender sender, String[] args, int index) {
        // A sender lacking the permission gets Bukkit's permission message here. In CommandAPI the
        // permission is a Brigadier requirement, so such a sender sees the command as unknown.
        if (!permitted(sender)) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return false;
        }
        CommandAPICommand sub = index < args.length ? subcommand(sender, args[index]) : null;
        if (sub != null) {
            return sub.run(sender, args, index + 1);
        }
        // Here a non-player sender gets the unknown-command reply, whereas CommandAPI answers that
        // the command has no implementation for that kind of sender.
        if (executor == null || !(sender instanceof Player player)) {
            sender.sendMessage("Unknown or incomplete command: " + String.join(" ", args));
            return false;
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (Argument argument : arguments) {
            if (index >= args.length) {
                if (!argument.isOptional()) {
                    sender.sendMessage("Incomplete command: missing <" + argument.getNodeName() + ">");
                    return false;
                }
                values.put(argument.getNodeName(), null);
                continue;
            }
            Object value = argument.parse(args[index]);
            if (value == null) {
                sender.sendMessage("Invalid <" + argument.getNodeName() + ">: " + args[index]);
                return false;
            }
            values.put(argument.getNodeName(), value);
            index++;
        }
        if (index < args.length) {
            sender.sendMessage("Incorrect argument for command: " + args[index]);
            return false;
        }
        try {
            executor.run(player, new CommandArguments(values));
        } catch (RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + name + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Suggestions for the last word of args, which is being typed. */
    private List<String> complete(CommandSender sender, String[] args, int index) {
        if (!permitted(sender)) {
            return List.of();
        }
        CommandAPICommand sub = index < args.length - 1 ? subcommand(sender, args[index]) : null;
        if (sub != null) {
            return sub.complete(sender, args, index + 1);
        }
        List<String> candidates = new ArrayList<>();
        int argumentIndex = args.length - 1 - index;
        if (argumentIndex == 0) {
            subcommands.stream().filter(s -> s.permitted(sender)).forEach(s -> candidates.add(s.name));
        }
        if (argumentIndex < arguments.size()) {
            candidates.addAll(Arrays.asList(arguments.get(argumentIndex).suggest(new SuggestionInfo(sender))));
        }
        String typed = args[args.length - 1].toLowerCase();
        return candidates.stream().filter(candidate -> candidate.toLowerCase().startsWith(typed)).toList();
    }
}
