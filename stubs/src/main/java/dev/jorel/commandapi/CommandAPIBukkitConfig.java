// Stand-in for CommandAPI (dev.jorel.commandapi.CommandAPIBukkitConfig): the settings given to onLoad; the
// stand-in has no logs to silence, so it keeps none of them.
package dev.jorel.commandapi;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandAPIBukkitConfig {
    public CommandAPIBukkitConfig(JavaPlugin plugin) {
    }

    public CommandAPIBukkitConfig silentLogs(boolean silentLogs) {
        return this;
    }
}
