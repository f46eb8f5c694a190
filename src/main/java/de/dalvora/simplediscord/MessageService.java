/*
 * Turns the plugin config into chat components and delivers them, with an optional sound for
 * players. load reads the '&'-coded text lines (hex colours included), attaches one shared hover
 * and click event to every line, stores them as a list that cannot be modified, and then resets
 * and resolves the sound settings. send and playSound only read what load stored, so load must run
 * before them and again after each config reload. Until load runs, lines is empty and send sends
 * nothing.
 */
package de.dalvora.simplediscord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class MessageService {

    private static final LegacyComponentSerializer LEGACY =
            LegacyComponentSerializer.builder().character('&').hexColors().build();

    private final SimpleDiscordPlugin plugin;

    /**
     * Replaced as a whole on each load rather than edited in place.
     */
    private List<Component> lines = List.of();
    private boolean presentOnJoin;

    private boolean soundEnabled;
    /**
     * After loadSound, at most one of sound and soundKey is set: sound for a plain constant name,
     * soundKey for a value with '.' or ':'.
     */
    private Sound sound;
    private String soundKey;
    private float volume = 1.0f;
    private float pitch = 1.0f;

    public MessageService(SimpleDiscordPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        final FileConfiguration config = this.plugin.getConfig();

        this.presentOnJoin = config.getBoolean("message.presentOnJoin", false);

        final String hoverRaw = config.getString("message.textHover", "");
        // A missing or blank hover text gives no hover event, and the same hover is shared by
        // every line.
        final HoverEvent<Component> hover =
                (hoverRaw == null || hoverRaw.isBlank()) ? null : HoverEvent.showText(LEGACY.deserialize(hoverRaw));

        final ClickEvent click = this.buildClickEvent(config.getString("message.textClick", ""));

        final List<Component> built = new ArrayList<>();
        // Null entries become empty lines instead of being skipped, so the number of lines sent
        // matches the config list.
        for (final String raw : config.getStringList("message.text")) {
            Component line = LEGACY.deserialize(raw == null ? "" : raw);
            if (hover != null) {
                line = line.hoverEvent(hover);
            }
            if (click != null) {
                line = line.clickEvent(click);
            }
            built.add(line);
        }
        this.lines = List.copyOf(built);
        // An empty list is only logged as a warning and is not an error, so /discord then prints
        // nothing.
        if (this.lines.isEmpty()) {
            this.plugin.getLogger().warning("'message.text' ist leer - /discord sendet aktuell keine Nachricht.");
        }

        this.loadSound(config);
    }

    /**
     * Each line is sent as its own chat message, in config order.
     */
    public void send(CommandSender recipient) {
        for (final Component line : this.lines) {
            recipient.sendMessage(line);
        }
    }

    /**
     * The resolved constant takes precedence over the string key; if neither is set, nothing plays
     * even when enabled.
     */
    public void playSound(Player player) {
        if (!this.soundEnabled) {
            return;
        }
        if (this.sound != null) {
            player.playSound(player.getLocation(), this.sound, this.volume, this.pitch);
        } else if (this.soundKey != null) {
            player.playSound(player.getLocation(), this.soundKey, this.volume, this.pitch);
        }
    }

    public boolean isPresentOnJoin() {
        return this.presentOnJoin;
    }

    private ClickEvent buildClickEvent(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }

        final String target = value.trim();
        final String lower = target.toLowerCase(Locale.ROOT);

        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return ClickEvent.openUrl(target);
        }
        if (target.startsWith("/")) {
            return ClickEvent.runCommand(target);
        }

        this.plugin
                .getLogger()
                .warning("'message.textClick' ist keine g\u00fcltige URL (" + target
                        + ") - der Text wird beim Klick stattdessen in die Zwischenablage kopiert.");
        return ClickEvent.copyToClipboard(target);
    }

    private void loadSound(FileConfiguration config) {
        // Volume and pitch are read even when the sound is off, and both sound fields are cleared
        // first so a reload never keeps an earlier sound.
        this.soundEnabled = config.getBoolean("sound.enabled", false);
        this.volume = (float) config.getDouble("sound.volume", 1.0);
        this.pitch = (float) config.getDouble("sound.pitch", 1.0);
        this.sound = null;
        this.soundKey = null;

        if (!this.soundEnabled) {
            return;
        }

        final String value = config.getString("sound.value", "");
        // An enabled sound with no value is quietly switched off, without a warning.
        if (value == null || value.isBlank()) {
            this.soundEnabled = false;
            return;
        }

        final String trimmed = value.trim();
        // Values containing '.' or ':' are treated as resource keys rather than Sound constant names
        final boolean namespaced = trimmed.indexOf('.') >= 0 || trimmed.indexOf(':') >= 0;
        if (namespaced) {
            // Lower-cased here, so a key such as 'A.B' is stored as 'a.b'.
            this.soundKey = trimmed.toLowerCase(Locale.ROOT);
            return;
        }

        // A plain name such as 'abc' is looked up as the field 'ABC'; if no match is found, a
        // warning is logged and the sound is disabled.
        this.sound = this.resolveSoundConstant(trimmed);
        if (this.sound == null) {
            this.plugin.getLogger().warning("Unbekannter Sound '" + trimmed + "' - der Sound wird deaktiviert.");
            this.soundEnabled = false;
        }
    }

    /**
     * Looks the name up as a public static field of Sound by reflection. A missing field, an
     * access failure or a value that is not a Sound all yield null.
     */
    private Sound resolveSoundConstant(String name) {
        try {
            final Field field = Sound.class.getField(name.toUpperCase(Locale.ROOT));
            final Object value = field.get(null);
            return value instanceof Sound resolved ? resolved : null;
        } catch (ReflectiveOperationException | RuntimeException exception) {
            return null;
        }
    }
}
