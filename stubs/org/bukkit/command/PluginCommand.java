// Paper API stand-in (stubs/).
package org.bukkit.command;

public final class PluginCommand extends Command {

    /**
     * Null until set; Bukkit defaults to the plugin.
     */
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return this.executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public TabCompleter getTabCompleter() {
        return this.tabCompleter;
    }
}
