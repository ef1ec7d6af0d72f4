// Stand-in for CommandAPI (dev.jorel.commandapi.arguments.Argument): one named word of a command.
package dev.jorel.commandapi.arguments;

import dev.jorel.commandapi.SuggestionInfo;

public abstract class Argument {
    private final String nodeName;
    private boolean optional;
    private ArgumentSuggestions suggestions;

    protected Argument(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public boolean isOptional() {
        return optional;
    }

    public Argument setOptional(boolean optional) {
        this.optional = optional;
        return this;
    }

    public Argument replaceSuggestions(ArgumentSuggestions suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    /** The value of the typed word, or null when the word is not one. */
    public abstract Object parse(String word);

    protected String[] defaultSuggestions() {
        return new String[0];
    }

    public String[] suggest(SuggestionInfo info) {
        return suggestions != null ? suggestions.suggest(info) : defaultSuggestions();
    }
}
