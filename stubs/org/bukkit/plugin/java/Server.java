// Paper server stand-in (stubs/, see the README), also its plug-in manager.
package org.bukkit.plugin.java;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.yaml.snakeyaml.Yaml;

public final class Server {

    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;

    public Server(Path pluginsFolder) throws ReflectiveOperationException {
        final Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        this.plugin.server = this;
        this.plugin.description = description;
        this.plugin.configFile = pluginsFolder.resolve(description.get("name") + "/config.yml");
        // Calls onEnable with no onLoad first, unlike Bukkit.
        this.plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server(Path.of("plugins"));
        final Scanner console = new Scanner(System.in);
        for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop");) {
            server.dispatch(line);
        }
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored; Bukkit ties the handlers to it.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listeners.add(listener);
    }

    /**
     * Drops every listener and calls no onDisable; Bukkit disables only the given plugin.
     */
    public void disablePlugin(JavaPlugin plugin) {
        this.listeners.clear();
    }

    // -1 keeps a trailing empty argument.
    public void dispatch(String line) throws ReflectiveOperationException {
        final String[] words = line.split(" ", -1);
        final int at = words[1].equals("tab") ? 2 : 1;
        final CommandSender sender = words[0].equals("console") ? new CommandSender("Konsole", true) : new Player(words[0]);
        final String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        final PluginCommand command = this.plugin.getCommand(words[at]);
        if (words[0].equals("join")) {
            for (final Listener listener : this.listeners) {
                for (final Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                        method.invoke(listener, new PlayerJoinEvent(new Player(words[1])));
                    }
                }
            }
        } else if (at == 2) {
            System.out.println(command.getTabCompleter().onTabComplete(sender, command, words[at], args));
        } else {
            command.getExecutor().onCommand(sender, command, words[at], args);
        }
    }
}
