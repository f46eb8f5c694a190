// Paper API stand-in (stubs/): prints what it receives, a message as its chat JSON.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    /**
     * Ignores the permission name, unlike Bukkit.
     */
    public boolean hasPermission(String permission) {
        return this.op;
    }

    public void sendMessage(Component message) {
        this.receive(GsonComponentSerializer.gson().serialize(message));
    }

    protected void receive(String what) {
        System.out.println(this.name + " <- " + what);
    }
}
