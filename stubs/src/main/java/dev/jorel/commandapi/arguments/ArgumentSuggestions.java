// Stand-in for CommandAPI (dev.jorel.commandapi.arguments.ArgumentSuggestions): what Tab offers for an argument.
package dev.jorel.commandapi.arguments;

import java.util.function.Function;

import dev.jorel.commandapi.SuggestionInfo;

@FunctionalInterface
public interface ArgumentSuggestions {
    String[] suggest(SuggestionInfo info);

    static ArgumentSuggestions strings(Function<SuggestionInfo, String[]> suggestions) {
        return suggestions::apply;
    }
}
