// Stand-in for CommandAPI (dev.jorel.commandapi.arguments.StringArgument): a single word.
package dev.jorel.commandapi.arguments;

public class StringArgument extends Argument {
    public StringArgument(String nodeName) {
        super(nodeName);
    }

    @Override
    public Object parse(String word) {
        return word;
    }
}
