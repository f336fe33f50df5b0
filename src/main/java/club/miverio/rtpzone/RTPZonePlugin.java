/*
 * Bootstraps the plugin: on enable it checks that WorldEdit, WorldGuard and BetterRTP are loaded,
 * prints a colored console banner, then builds the config, region and cooldown managers and loads
 * them in that order. The order matters because the region and cooldown managers both read the
 * region list from the config manager. The "rtpzone" command is wired to its executor, and a
 * PlaceholderAPI expansion is registered a second later if that plugin is present. reload()
 * replays the same load sequence on the live managers, and the getters let other classes reach the
 * shared managers through this instance.
 */
package club.miverio.rtpzone;

import club.miverio.rtpzone.commands.RTPZoneCommands;
import club.miverio.rtpzone.managers.ConfigManager;
import club.miverio.rtpzone.managers.CooldownManager;
import club.miverio.rtpzone.managers.RegionsManager;
import club.miverio.rtpzone.placeholders.RTPZonePlaceholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class RTPZonePlugin extends JavaPlugin {
    private ConfigManager configManager;
    private RegionsManager regionManager;
    private CooldownManager cooldownManager;
    private RTPZonePlaceholders placeholders;

    @Override
    public void onEnable() {
        // Returning before any manager is created leaves all three fields null, which is why
        // onDisable tests them before calling shutdown.
        if (!checkDependencies()) {
            getLogger().severe("Missing required dependencies! Disabling plugin.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        String asciiArt =
                "                                         \n" +
                        "                                         \n" +
                        "                                         \n" +
                        "                  &5 |  \\                                        \n" +
                        "                  &5 | $$ __    __  __    __   ______   __    __ \n" +
                        "                  &5 | $$|  \\  |  \\|  \\  /  \\ /      \\ |  \\  |  \\\n" +
                        "                  &5 | $$| $$  | $$ \\$$\\/  $$|  $$$$$$\\| $$  | $$\n" +
                        "                  &5 | $$| $$  | $$  >$$  $$ | $$   \\$$| $$  | $$\n" +
                        "                  &5 | $$| $$__/ $$ /  $$$$\\ | $$      | $$__/ $$\n" +
                        "                  &5 | $$ \\$$    $$|  $$ \\$$\\| $$       \\$$    $$\n" +
                        "                  &5  \\$$  \\$$$$$$  \\$$   \\$$ \\$$       _\\$$$$$$$\n" +
                        "                  &5                                   |  \\__| $$\n" +
                        "                  &5                                    \\$$    $$\n" +
                        "                  &5                                     \\$$$$$$ \n" +
                        "                                         \n" +
                        "                      &bRTPZone is running on Spigot - " + this.getDescription().getVersion() + "\n" +
                        "                        &6Check more resources at resources.example  \n" +
                        "                                         ";

        // Each line is prefixed with &5 before & codes are translated to section-sign colors, so
        // lines without their own code still print in that color.
        String[] lines = asciiArt.split("\n");
        for (String line : lines) {
            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&5" + line));
        }

        // Construction only stores the plugin reference; nothing is read until the load calls
        // below.
        configManager = new ConfigManager(this);
        regionManager = new RegionsManager(this);
        cooldownManager = new CooldownManager(this);

        // loadConfig must come first: it fills the region map that both initialize calls read, and
        // with the order swapped they would find no regions.
        configManager.loadConfig();
        regionManager.initialize();
        cooldownManager.initialize();

        // getCommand returns null when the command is not declared in the plugin description, and
        // this line would then throw during enable.
        getCommand("rtpzone").setExecutor(new RTPZoneCommands(this));

        // The check runs 20 ticks (about one second) after enable. If PlaceholderAPI is absent,
        // placeholders stays null, and onDisable and reload both test for that.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                placeholders = new RTPZonePlaceholders(this);
                if (placeholders.register()) {
                    getLogger().info("PlaceholderAPI integration enabled successfully!");
                } else {
                    getLogger().warning("Failed to register PlaceholderAPI expansion!");
                }
            }
        }, 20L);

        getLogger().info("RTPZone enabled successfully!");
    }

    @Override
    public void onDisable() {
        // Needed because an early return in onEnable leaves the managers unset.
        if (cooldownManager != null) {
            cooldownManager.shutdown();
        }
        if (placeholders != null) {
            placeholders.unregister();
        }
        getLogger().info("RTPZone disabled!");
    }

    /**
     * All three lookups run before any is tested, so each missing plugin gets its own log line
     * instead of stopping at the first.
     */
    private boolean checkDependencies() {
        boolean worldEdit = Bukkit.getPluginManager().getPlugin("WorldEdit") != null;
        boolean worldGuard = Bukkit.getPluginManager().getPlugin("WorldGuard") != null;
        boolean betterRTP = Bukkit.getPluginManager().getPlugin("BetterRTP") != null;

        if (!worldEdit) getLogger().severe("WorldEdit not found! This plugin is required.");
        if (!worldGuard) getLogger().severe("WorldGuard not found! This plugin is required for regions.");
        if (!betterRTP) getLogger().severe("BetterRTP not found! This plugin is required.");

        return worldEdit && worldGuard && betterRTP;
    }

    /**
     * The timer is stopped first so no tick runs while the config and regions are being rebuilt.
     * CooldownManager.initialize starts it again and also refills every configured region's
     * countdown, so running countdowns restart from their full value.
     */
    public void reload() {
        cooldownManager.shutdown();
        configManager.loadConfig();
        regionManager.initialize();
        cooldownManager.initialize();

        // The expansion is re-registered only if it was created at enable time.
        if (placeholders != null) {
            placeholders.unregister();
            placeholders.register();
        }
    }

    public ConfigManager getConfigManager() { return configManager; }
    public RegionsManager getRegionManager() { return regionManager; }
    public CooldownManager getCooldownManager() { return cooldownManager; }
}
