// Paper API stand-in (stubs/).
package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    Server server;
    Map<?, ?> description;
    Path configFile;
    private FileConfiguration config;

    public abstract void onEnable();

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return Logger.getLogger((String) this.description.get("name"));
    }

    public PluginCommand getCommand(String name) {
        return this.description.get("commands") instanceof Map<?, ?> declared && declared.containsKey(name)
                ? this.commands.computeIfAbsent(name, key -> new PluginCommand())
                : null;
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public void reloadConfig() {
        try {
            // Throws on a missing or invalid file and adds no jar defaults; Bukkit logs the error,
            // loads an empty config and sets defaults.
            this.config = new FileConfiguration(new Yaml().load(Files.readString(this.configFile)));
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(this.configFile)) {
                Files.copy(this.getClass().getResourceAsStream("/config.yml"), Files.createDirectories(this.configFile.getParent()).resolve("config.yml"));
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
