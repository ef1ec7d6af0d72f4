// Stand-in for CommandAPI (dev.jorel.commandapi.SuggestionInfo): who asks for suggestions.
package dev.jorel.commandapi;

import org.bukkit.command.CommandSender;

public record SuggestionInfo(CommandSender sender) {
}
