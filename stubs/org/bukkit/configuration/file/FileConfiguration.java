// Paper API stand-in (stubs/).
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FileConfiguration {

    private final Object root;

    public FileConfiguration(Object root) {
        this.root = root;
    }

    private Object get(String path) {
        Object node = this.root;
        for (final String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    public boolean getBoolean(String path, boolean def) {
        return this.get(path) instanceof Boolean value ? value : def;
    }

    public double getDouble(String path, double def) {
        return this.get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public String getString(String path, String def) {
        return Objects.toString(this.get(path), def);
    }

    public List<String> getStringList(String path) {
        // Keeps null and nested entries, which Bukkit's getStringList skips.
        return this.get(path) instanceof List<?> list ? list.stream().map(entry -> Objects.toString(entry, null)).toList() : List.of();
    }
}
