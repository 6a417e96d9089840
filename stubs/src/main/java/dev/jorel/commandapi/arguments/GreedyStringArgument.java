// Stand-in for CommandAPI's greedy string argument (CommandAPI can't run here): the rest of the input, under its node name.
package dev.jorel.commandapi.arguments;

public record GreedyStringArgument(String nodeName) {
}
