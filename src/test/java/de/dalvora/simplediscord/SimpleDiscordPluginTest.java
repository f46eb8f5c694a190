/*
 * Runs the plugin through Server, with a fresh temp plugins folder for each test, and checks the
 * printed output: chat JSON, sounds and tab lists. Configs are rewritten and then reloaded by the
 * console.
 */
package de.dalvora.simplediscord;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.java.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleDiscordPluginTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Path config;
    private Server server;

    @BeforeEach
    void start(@TempDir Path plugins) throws Exception {
        System.setOut(new PrintStream(this.out, true));
        // A new Server creates and enables a new plugin, so no state carries between tests.
        this.server = new Server(plugins);
        this.config = plugins.resolve("SimpleDiscord/config.yml");
    }

    // What the lines print, with ' for " in the chat JSON.
    private String run(String... lines) throws Exception {
        this.out.reset();
        for (final String line : lines) {
            this.server.dispatch(line);
        }
        return this.out.toString().replace('"', '\'');
    }

    private String discordAfterReload(String message, String sound) throws Exception {
        // The message is inserted as raw YAML, so callers pass flow mappings such as {text: [x]}.
        Files.writeString(this.config, "message: " + message + "\nsound: {enabled: true, value: " + sound + "}");
        // Only the console may reload; its reply is dropped by the next run's reset.
        this.run("console discord reload");
        return this.run("Steve discord");
    }

    @Test
    void discordSendsTheDefaultConfigAndOnlyTheConsoleReloadsAndCompletes() throws Exception {
        assertTrue(this.run("console discord").startsWith("Konsole <- {'bold'"));
        assertTrue(this.run("Steve discord").endsWith("}\nSteve <- Sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0\n"));
        Files.writeString(this.config, "message: {presentOnJoin: true, text: [Neu], textClick: ' '}\nsound: {enabled: true, value: entity_experience_orb_pickup}");
        // No text on join: the refused reload left presentOnJoin off.
        assertEquals("Steve <- 'Dazu fehlt dir die Berechtigung.'\n[]\n", this.run("Steve discord reload", "join Bob", "Steve tab discord "));
        assertEquals("Konsole <- 'Konfiguration neu geladen.'\n[reload]\n[]\n",
                this.run("console discord reload", "console tab discord re", "console tab discord x"));
        // Alex gets Neu on join and again from discord, so the console reload turned presentOnJoin
        // on.
        assertEquals("Alex <- 'Neu'\nAlex <- 'Neu'\nAlex <- Sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0\n", this.run("join Alex", "Alex discord"));
    }

    @Test
    void colourHoverClickAndSoundRules() throws Exception {
        // Expects an open_url click kept as written, a yellow show_text hover, green and #FF0000
        // text, and the sound key lower-cased.
        assertTrue(this.discordAfterReload("{text: ['&aA&#ff0000B'], textHover: '&eH', textClick: 'HTTPS://X'}", "Minecraft:A.B")
                .matches(".*open_url.*HTTPS://X.*show_text.*yellow.*green.*#FF0000.*\n.*Sound minecraft:a.b 1.0 1.0\n"));
        // A blank hover is left out, a click starting with / runs as a command, and the sound nope
        // prints no sound line.
        assertEquals("Steve <- {'click_event':{'action':'run_command','command':'/x'},'text':'x'}\n",
                this.discordAfterReload("{text: [x], textHover: ' ', textClick: /x}", "nope"));
        // Other click text is copied to the clipboard, and an empty sound prints nothing.
        assertEquals("Steve <- {'click_event':{'action':'copy_to_clipboard','value':'x'},'text':'x'}\n",
                this.discordAfterReload("{text: [x], textClick: x}", "''"));
    }
}
