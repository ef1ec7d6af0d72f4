// Stand-in for the Paper API (org.bukkit.plugin.PluginDescriptionFile): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> values = new Yaml().load(pluginYml);
        // A missing key gives the text "null" here, where Bukkit rejects the file.
        this.name = String.valueOf(values.get("name"));
        this.version = String.valueOf(values.get("version"));
        this.main = String.valueOf(values.get("main"));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
