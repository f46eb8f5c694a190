/*
 * Plugin entry point. It writes the default config if none exists, creates and loads a single
 * MessageService, then hands that service to the discord command handler and to the join listener.
 * reloadPluginConfig re-reads the config file and reloads the same instance, so both users of the
 * service see the new settings.
 */
package de.dalvora.simplediscord;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleDiscordPlugin extends JavaPlugin {

    private MessageService messageService;

    @Override
    public void onEnable() {
        this.saveDefaultConfig();

        this.messageService = new MessageService(this);
        this.messageService.load();

        final PluginCommand command = this.getCommand("discord");
        // If the command is not declared, the plugin disables itself before the join listener is
        // registered.
        if (command == null) {
            this.getLogger().severe("Der Befehl /discord konnte nicht registriert werden - ist die plugin.yml besch\u00e4digt?");
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }

        final DiscordCommand executor = new DiscordCommand(this, this.messageService);

        command.setExecutor(executor);
        command.setTabCompleter(executor);

        this.getServer().getPluginManager().registerEvents(new JoinListener(this.messageService), this);
    }

    public void reloadPluginConfig() {
        this.reloadConfig();
        this.messageService.load();
    }
}
