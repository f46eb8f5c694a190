// Paper API stand-in (stubs/): a player without operator rights.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public final class Player extends CommandSender {

    public Player(String name) {
        super(name, false);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        this.playSound(location, sound.name(), volume, pitch);
    }

    /**
     * Prints the sound instead of playing it as Bukkit does.
     */
    public void playSound(Location location, String sound, float volume, float pitch) {
        this.receive("Sound " + sound + " " + volume + " " + pitch);
    }
}
