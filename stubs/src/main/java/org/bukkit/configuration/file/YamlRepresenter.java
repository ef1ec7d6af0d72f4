// Stand-in for the Paper API (org.bukkit.configuration.file.YamlRepresenter): writes plain values as YAML.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {
    public YamlRepresenter() {
        super(new DumperOptions());
    }
}
