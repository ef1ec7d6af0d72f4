// Stand-in for the Paper API (org.bukkit.plugin.Plugin): what libraries ask of a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    InputStream getResource(String filename);

    boolean isEnabled();
}
