/*
 * Handles the discord command: a first argument of reload, from a sender with the reload
 * permission, reloads the config, while any other input sends MessageService's message, with its
 * sound for players. Tab completion offers only reload.
 */
package de.dalvora.simplediscord;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class DiscordCommand implements CommandExecutor, TabCompleter {

    private final SimpleDiscordPlugin plugin;
    private final MessageService messageService;

    public DiscordCommand(SimpleDiscordPlugin plugin, MessageService messageService) {
        this.plugin = plugin;
        this.messageService = messageService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Case-sensitive; arguments after reload are ignored, and any other first argument falls
        // through to sending the message.
        if (args.length > 0 && args[0].equals("reload")) {
            if (sender.hasPermission("simplediscord.reload")) {
                this.plugin.reloadPluginConfig();
                sender.sendMessage(Component.text("Konfiguration neu geladen."));
            } else {
                sender.sendMessage(Component.text("Dazu fehlt dir die Berechtigung."));
            }
            return true;
        }
        this.messageService.send(sender);
        // Senders that are not players, such as the console, get only the message.
        if (sender instanceof Player player) {
            this.messageService.playSound(player);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // A partial first argument such as re, or an empty one, matches; without the reload
        // permission the list is empty.
        return args.length == 1 && sender.hasPermission("simplediscord.reload") && "reload".startsWith(args[0])
                ? List.of("reload")
                : List.of();
    }
}
