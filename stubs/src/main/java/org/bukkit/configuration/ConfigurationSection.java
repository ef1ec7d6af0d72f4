// Stand-in for the Paper API (org.bukkit.configuration.ConfigurationSection): a section of a configuration.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
