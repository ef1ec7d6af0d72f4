// Stand-in for the ChatHeadAPI library, which no registry serves: its heads are drawn from skin servers that can't
// be reached here, so a head is given as plain text built from its arguments. Compiled with the plug-in's sources.
package net.dorbetor.chathead.API;

import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public class ChatHeadAPI {
    public static SkinSourceEnum defaultSource = SkinSourceEnum.MOJANG;
    private static ChatHeadAPI instance;

    public static void initialize(JavaPlugin plugin) {
        instance = new ChatHeadAPI();
    }

    public static ChatHeadAPI getInstance() {
        return instance;
    }

    public String getHeadAsString(UUID uuid, boolean overlay, SkinSourceEnum source) {
        return "[head of " + uuid + " from " + source + (overlay ? " with overlay" : "") + "]";
    }
}
