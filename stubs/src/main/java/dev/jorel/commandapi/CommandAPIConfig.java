// Stand-in for CommandAPI's config (CommandAPI can't run here): a plain class other configs extend.
package dev.jorel.commandapi;

public class CommandAPIConfig {
    boolean verboseOutput;

    public void setVerboseOutput(boolean verboseOutput) {
        this.verboseOutput = verboseOutput;
    }
}
