/*
 * Answers %rtpzone_cooldown_<region>% for PlaceholderAPI. While the cooldown manager reports a
 * reset period it gives the configured reset message; otherwise it gives the remaining cooldown,
 * put through TimeFormatter with the configured format.
 */
package club.miverio.rtpzone.placeholders;

import club.miverio.rtpzone.RTPZonePlugin;
import club.miverio.rtpzone.utils.TimeFormatter;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class RTPZonePlaceholders extends PlaceholderExpansion {
    private final RTPZonePlugin plugin;

    public RTPZonePlaceholders(RTPZonePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() { return "rtpzone"; }

    @Override
    public String getAuthor() { return "miverio"; }

    @Override
    public String getVersion() { return plugin.getDescription().getVersion(); }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // %rtpzone_cooldown_<region>%
        if (!params.startsWith("cooldown_")) return null;

        // params arrives without the identifier and its underscore, so cooldown_spawn yields
        // spawn.
        String regionId = params.substring("cooldown_".length());
        // A region missing from the config gives null, which PlaceholderAPI leaves unreplaced,
        // just as for any other params.
        if (plugin.getConfigManager().getRegion(regionId) == null) return null;

        if (plugin.getCooldownManager().isInResetPeriod(regionId)) {
            return plugin.getConfigManager().getResetMessage();
        }
        return TimeFormatter.format(plugin.getCooldownManager().getCooldown(regionId), plugin.getConfigManager().getCooldownFormat());
    }
}
