/*
 * Sends the configured message to each joining player, but only while the shared message service
 * has its join option switched on.
 */
package de.dalvora.simplediscord;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JoinListener implements Listener {

    private final MessageService messageService;

    public JoinListener(MessageService messageService) {
        this.messageService = messageService;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The flag is read on every join, so a config reload takes effect without registering the
        // listener again.
        if (!this.messageService.isPresentOnJoin()) {
            return;
        }
        this.messageService.send(event.getPlayer());
    }
}
