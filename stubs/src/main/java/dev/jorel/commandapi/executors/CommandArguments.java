// Stand-in for CommandAPI (dev.jorel.commandapi.executors.CommandArguments): parsed arguments by name.
package dev.jorel.commandapi.executors;

import java.util.Map;

public class CommandArguments {
    private final Map<String, Object> values;

    public CommandArguments(Map<String, Object> values) {
        this.values = values;
    }

    /** The parsed value, or null for an omitted optional argument. */
    public Object get(String name) {
        return values.get(name);
    }
}
