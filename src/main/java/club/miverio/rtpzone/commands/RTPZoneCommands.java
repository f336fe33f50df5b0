/*
 * Handles the admin command for senders with rtpzone.admin. The reload sub-command calls the
 * plug-in's reload. The set and reset sub-commands first check the region id with the region
 * manager, then change that region's cooldown through the cooldown manager. Every reply is a
 * config message with its placeholders filled in, and every path returns true, so Bukkit adds no
 * usage text of its own.
 */
package club.miverio.rtpzone.commands;

import club.miverio.rtpzone.RTPZonePlugin;
import club.miverio.rtpzone.managers.ConfigManager;
import club.miverio.rtpzone.utils.TimeFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RTPZoneCommands implements CommandExecutor {
    private final RTPZonePlugin plugin;

    public RTPZoneCommands(RTPZonePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager config = plugin.getConfigManager();
        if (!sender.hasPermission("rtpzone.admin")) {
            sender.sendMessage(config.getMessage("no-permission"));
            return true;
        }

        // With no arguments sub is empty and matches nothing, so the sender gets the usage
        // message; only the sub-command is lower-cased, and the region id keeps its case.
        String sub = args.length > 0 ? args[0].toLowerCase() : "";
        if (sub.equals("reload")) {
            plugin.reload();
            sender.sendMessage(config.getMessage("reloaded"));
            return true;
        }
        // && binds before ||, so only set with exactly three words or reset with exactly two get
        // past; that keeps args[1], and for set args[2], in range below.
        if (!(sub.equals("set") && args.length == 3 || sub.equals("reset") && args.length == 2)) {
            sender.sendMessage(config.getMessage("usage"));
            return true;
        }

        String regionId = args[1];
        if (!plugin.getRegionManager().regionExists(regionId)) {
            sender.sendMessage(config.getMessage("region-not-found")
                    .replace("%region%", regionId)
                    .replace("%regions%", String.join(", ", plugin.getRegionManager().getRegionIds())));
            return true;
        }

        if (sub.equals("reset")) {
            plugin.getCooldownManager().resetCooldown(regionId);
            sender.sendMessage(config.getMessage("cooldown-reset").replace("%region%", regionId));
            return true;
        }

        // One to nine digits rule out signs and anything above 999,999,999, so parseInt cannot
        // overflow; -3 fails, while 0 passes.
        if (!args[2].matches("\\d{1,9}")) {
            sender.sendMessage(config.getMessage("invalid-number").replace("%value%", args[2]));
            return true;
        }

        int seconds = Integer.parseInt(args[2]);
        plugin.getCooldownManager().setCooldown(regionId, seconds);
        sender.sendMessage(config.getMessage("cooldown-set")
                .replace("%region%", regionId)
                .replace("%time%", TimeFormatter.format(seconds, config.getCooldownFormat())));
        return true;
    }
}
