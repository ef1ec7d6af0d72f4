// Stand-in for CommandAPI (dev.jorel.commandapi.CommandAPIBukkitConfig): the settings given to onLoad.
package dev.jorel.commandapi;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandAPIBukkitConfig {
    private final JavaPlugin plugin;
    private boolean silentLogs;

    public CommandAPIBukkitConfig(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public CommandAPIBukkitConfig silentLogs(boolean silentLogs) {
        this.silentLogs = silentLogs;
        return this;
    }
}
