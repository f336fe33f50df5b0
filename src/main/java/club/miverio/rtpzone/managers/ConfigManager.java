/*
 * Reads the plugin's config file and exposes typed settings, each with a fallback default.
 * loadConfig must run before any getter, because config is null until then. It writes the bundled
 * default file when none exists, reloads from disk and rebuilds the region map from the "regions"
 * section. The text getters turn every & into the section sign, so their values can go straight to
 * chat or titles.
 */
package club.miverio.rtpzone.managers;

import club.miverio.rtpzone.RTPZonePlugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    private final RTPZonePlugin plugin;
    private FileConfiguration config;
    /**
     * Keyed by the section key under "regions" (the region id), which can differ from the
     * WorldGuard region name held inside each entry.
     */
    private Map<String, RegionConfig> regions;

    public ConfigManager(RTPZonePlugin plugin) {
        this.plugin = plugin;
        this.regions = new HashMap<>();
    }

    public void loadConfig() {
        // saveDefaultConfig leaves an existing file untouched, so reloadConfig then picks up the
        // server owner's edits.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        config = plugin.getConfig();
        loadRegions();
    }

    private void loadRegions() {
        // Cleared first so entries deleted from the file disappear on reload instead of lingering.
        regions.clear();
        ConfigurationSection regionSection = config.getConfigurationSection("regions");

        if (regionSection == null) {
            plugin.getLogger().warning("No regions configured!");
            return;
        }

        // getKeys(false) yields only direct children, one per region id.
        for (String key : regionSection.getKeys(false)) {
            ConfigurationSection region = regionSection.getConfigurationSection(key);
            // Keys whose value is a plain scalar rather than a section are skipped silently.
            if (region == null) continue;

            // For example, key "spawn" with no region field maps to WorldGuard region "spawn". A
            // missing cooldown falls back to settings.cooldown-default, and to 300 seconds if that
            // is also unset.
            String regionName = region.getString("region", key);
            int cooldown = region.getInt("cooldown", getDefaultCooldown());
            regions.put(key, new RegionConfig(key, regionName, cooldown));
            plugin.getLogger().info("Loaded region: " + key + " -> " + regionName + " (cooldown: " + cooldown + "s)");
        }
    }

    public Map<String, RegionConfig> getRegions() {
        // Returns a copy, so callers cannot add or remove regions in the live map.
        return new HashMap<>(regions);
    }

    public RegionConfig getRegion(String id) {
        return regions.get(id);
    }

    public String getCooldownFormat() {
        return config.getString("settings.cooldown-format", "mm:ss");
    }

    public String getBetterRTPWorld() { return config.getString("settings.betterrtp-world", "world"); }
    public int getDefaultCooldown() { return config.getInt("settings.cooldown-default", 300); }
    public int getResetDuration() { return config.getInt("settings.reset-duration", 30); }
    /**
     * Every & is replaced, not only those that start a color code, so a literal & in the text also
     * becomes §.
     */
    public String getResetMessage() { return config.getString("settings.reset-message", "Resetting").replace("&", "§"); }

    public String getMessage(String path) {
        // A missing path yields visible "Message not found" text instead of null, so callers can
        // chain replace() without a null check.
        return config.getString("messages.chat." + path, "Message not found: " + path).replace("&", "§");
    }

    public boolean isTitleEnabled(String type) {
        // Titles stay off unless the config explicitly enables that type.
        return config.getBoolean("messages.titles." + type + ".enabled", false);
    }

    public String getTitleText(String type) {
        return config.getString("messages.titles." + type + ".title", "").replace("&", "§");
    }

    public String getSubtitleText(String type) {
        return config.getString("messages.titles." + type + ".subtitle", "").replace("&", "§");
    }

    /**
     * These values go to Player.sendTitle, which counts ticks, so the defaults 10/40/10 mean half
     * a second in, two seconds shown and half a second out.
     */
    public int getTitleFadeIn(String type) { return config.getInt("messages.titles." + type + ".fade-in", 10); }
    public int getTitleStay(String type) { return config.getInt("messages.titles." + type + ".stay", 40); }
    public int getTitleFadeOut(String type) { return config.getInt("messages.titles." + type + ".fade-out", 10); }

    /**
     * Immutable snapshot of one region entry as read at load time.
     */
    public static class RegionConfig {
        private final String id;
        private final String regionName;
        private final int cooldown;

        public RegionConfig(String id, String regionName, int cooldown) {
            this.id = id;
            this.regionName = regionName;
            this.cooldown = cooldown;
        }

        public String getId() { return id; }
        public String getRegionName() { return regionName; }
        public int getCooldown() { return cooldown; }
    }
}
