// Stand-in for CommandAPI (dev.jorel.commandapi.arguments.PlayerArgument): the name of an online player.
package dev.jorel.commandapi.arguments;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerArgument extends Argument {
    public PlayerArgument(String nodeName) {
        super(nodeName);
    }

    @Override
    public Object parse(String word) {
        // Only an exact online name parses; CommandAPI also takes selectors such as @p.
        return Bukkit.getPlayer(word);
    }

    @Override
    protected String[] defaultSuggestions() {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName).toArray(String[]::new);
    }
}
