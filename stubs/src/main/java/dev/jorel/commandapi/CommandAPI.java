// Stand-in for CommandAPI (dev.jorel.commandapi.CommandAPI), which needs the Minecraft server's internals and
// brigadier: here commands go straight into the stand-in server's command map, so its hooks have nothing to set up.
package dev.jorel.commandapi;

public final class CommandAPI {
    private CommandAPI() {
    }

    public static void onLoad(CommandAPIBukkitConfig config) {
    }

    public static void onEnable() {
    }

    public static void onDisable() {
    }
}
