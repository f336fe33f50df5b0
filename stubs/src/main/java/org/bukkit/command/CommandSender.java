// Stand-in for Bukkit's CommandSender: prints what it is sent, colour codes stripped, and keeps it; only an op has permissions.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    public final List<String> received = new ArrayList<>();
    public boolean op;
    protected final String name;

    public CommandSender(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * Only op counts here; Bukkit also applies permission defaults.
     */
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println((name == null ? "" : "[" + name + "] ") + message.replaceAll("§.", ""));
    }
}
