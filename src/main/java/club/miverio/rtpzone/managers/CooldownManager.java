/*
 * Runs a per-region countdown that, when it reaches zero, announces the teleport and moves
 * everyone standing in that region to one random spot chosen by BetterRTP. A repeating task ticks
 * once per second over two maps keyed by region id: one holds the countdown and the other a reset
 * timer. While the reset timer is above zero the countdown is frozen, and when the reset timer
 * expires the countdown is refilled from config. initialize must follow ConfigManager.loadConfig,
 * and shutdown cancels the task. The plugin calls shutdown then initialize on reload.
 */
package club.miverio.rtpzone.managers;

import club.miverio.rtpzone.RTPZonePlugin;
import club.miverio.rtpzone.utils.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.SuperRonanCraft.BetterRTP.player.rtp.RTP_PlayerInfo;
import me.SuperRonanCraft.BetterRTP.player.rtp.RTP_TYPE;
import me.SuperRonanCraft.BetterRTP.references.helpers.HelperRTP;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class CooldownManager {
    private final RTPZonePlugin plugin;
    /**
     * Seconds left before the next teleport, per region id.
     */
    private final Map<String, Integer> cooldowns;
    /**
     * Seconds left in the pause after a teleport. A value of 0 means the countdown is running or
     * due. Every key in cooldowns must also be present here, because processCooldowns unboxes the
     * value without a null check.
     */
    private final Map<String, Integer> resetTimers;
    private BukkitTask cooldownTask;

    public CooldownManager(RTPZonePlugin plugin) {
        this.plugin = plugin;
        this.cooldowns = new HashMap<>();
        this.resetTimers = new HashMap<>();
    }

    /**
     * Sets every configured region to its full cooldown with no reset pending, then starts the
     * timer.
     */
    public void initialize() {
        for (ConfigManager.RegionConfig region : plugin.getConfigManager().getRegions().values()) {
            cooldowns.put(region.getId(), region.getCooldown());
            resetTimers.put(region.getId(), 0);
        }
        startCooldownTask();
    }

    private void startCooldownTask() {
        // Cancels any earlier timer, so repeated initialize calls never leave two tasks counting
        // down twice per second.
        if (cooldownTask != null) {
            cooldownTask.cancel();
        }

        // First run after 20 ticks, then every 20 ticks, which is one countdown second at the
        // normal tick rate.
        cooldownTask = new BukkitRunnable() {
            @Override
            public void run() {
                processCooldowns();
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * Traced with cooldown 3 and reset-duration 30: three ticks take the countdown 3→2→1→0,
     * warning each time because every value is ≤5. The next tick sees 0 and 0, teleports and sets
     * the reset timer to 30. Thirty ticks later the timer reaches 0 and the countdown is refilled
     * to 3 on that same tick. One cycle therefore lasts cooldown + 1 + reset-duration seconds, 34
     * here.
     */
    private void processCooldowns() {
        // Calling put on keys that already exist is not a structural change to a HashMap, so
        // updating values during this iteration does not throw ConcurrentModificationException.
        for (Map.Entry<String, Integer> entry : cooldowns.entrySet()) {
            String regionId = entry.getKey();
            int currentCooldown = entry.getValue();
            int currentReset = resetTimers.get(regionId);

            if (currentReset > 0) {
                resetTimers.put(regionId, currentReset - 1);
                if (currentReset - 1 == 0) {
                    ConfigManager.RegionConfig regionConfig = plugin.getConfigManager().getRegion(regionId);
                    if (regionConfig != null) {
                        cooldowns.put(regionId, regionConfig.getCooldown());
                    }
                }
            } else if (currentCooldown > 0) {
                int newCooldown = currentCooldown - 1;
                cooldowns.put(regionId, newCooldown);

                // Warns at 30 and 10 seconds, then every second from 5 down to 0.
                if (newCooldown == 30 || newCooldown == 10 || newCooldown <= 5) {
                    sendWarningToPlayers(regionId, newCooldown);
                }
            } else if (currentCooldown == 0 && currentReset == 0) {
                triggerTeleport(regionId);
                // The pause starts even when triggerTeleport returned early because the region was
                // empty, so empty regions still cycle normally.
                int resetDuration = plugin.getConfigManager().getResetDuration();
                resetTimers.put(regionId, resetDuration);
            }
        }
    }

    private void sendWarningToPlayers(String regionId, int timeLeft) {
        Set<Player> players = plugin.getRegionManager().getPlayersInRegion(regionId);
        if (players.isEmpty()) {
            return;
        }

        // The time is formatted once per warning, not once per player.
        String timeFormatted = TimeFormatter.format(timeLeft, plugin.getConfigManager().getCooldownFormat());
        String message = plugin.getConfigManager().getMessage("cooldown-warning")
                .replace("%region%", regionId)
                .replace("%time%", timeFormatted);

        for (Player player : players) {
            player.sendMessage(message);

            if (plugin.getConfigManager().isTitleEnabled("cooldown-warning")) {
                String title = plugin.getConfigManager().getTitleText("cooldown-warning")
                        .replace("%region%", regionId)
                        .replace("%time%", timeFormatted);
                String subtitle = plugin.getConfigManager().getSubtitleText("cooldown-warning")
                        .replace("%region%", regionId)
                        .replace("%time%", timeFormatted);

                player.sendTitle(title, subtitle,
                        plugin.getConfigManager().getTitleFadeIn("cooldown-warning"),
                        plugin.getConfigManager().getTitleStay("cooldown-warning"),
                        plugin.getConfigManager().getTitleFadeOut("cooldown-warning"));
            }
        }
    }

    /**
     * The player set is captured now. Two seconds later only those same players are moved, even if
     * they walked out in the meantime, and anyone who entered after the announcement is left
     * behind.
     */
    public void triggerTeleport(String regionId) {
        Set<Player> players = plugin.getRegionManager().getPlayersInRegion(regionId);
        if (players.isEmpty()) {
            return;
        }

        String message = plugin.getConfigManager().getMessage("teleport")
                .replace("%region%", regionId);

        for (Player player : players) {
            player.sendMessage(message);

            if (plugin.getConfigManager().isTitleEnabled("teleport")) {
                String title = plugin.getConfigManager().getTitleText("teleport")
                        .replace("%region%", regionId);
                String subtitle = plugin.getConfigManager().getSubtitleText("teleport")
                        .replace("%region%", regionId);

                player.sendTitle(title, subtitle,
                        plugin.getConfigManager().getTitleFadeIn("teleport"),
                        plugin.getConfigManager().getTitleStay("teleport"),
                        plugin.getConfigManager().getTitleFadeOut("teleport"));
            }
        }

        // The teleport runs 40 ticks (about two seconds) after the announcement, giving players
        // time to read it.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            String worldName = plugin.getConfigManager().getBetterRTPWorld();
            World world = Bukkit.getWorld(worldName);

            // With the world missing, nothing moves, but the reset timer has already been started
            // by processCooldowns.
            if (world == null) {
                plugin.getLogger().warning("BetterRTP world not found: " + worldName);
                return;
            }

            try {
                // Players may have quit during the two-second delay, so only those still online
                // are kept.
                List<Player> onlinePlayers = players.stream()
                        .filter(OfflinePlayer::isOnline)
                        .collect(Collectors.toList());

                if (!onlinePlayers.isEmpty()) {
                    // Random-teleport the first player, then bring the others to where they landed
                    Player firstPlayer = onlinePlayers.get(0);
                    // Which player goes first depends on HashSet iteration order, which is
                    // unspecified. The console is passed as the sender.
                    HelperRTP.tp(firstPlayer, Bukkit.getConsoleSender(), world, null,
                            RTP_TYPE.FORCED,
                            null, new RTP_PlayerInfo(false, false));

                    // Waits another 40 ticks so the random teleport can complete. The others are
                    // sent to wherever the first player stands at that moment, which is still the
                    // old spot if BetterRTP has not moved them yet.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        Location targetLocation = firstPlayer.getLocation();
                        for (int i = 1; i < onlinePlayers.size(); i++) {
                            Player player = onlinePlayers.get(i);
                            if (player.isOnline()) {
                                player.teleport(targetLocation);
                            }
                        }
                    }, 40L);
                }
            } catch (Exception e) {
                // This catch covers only the synchronous part. Anything thrown later inside the
                // inner delayed task is not handled here.
                plugin.getLogger().warning("Could not teleport the players in " + regionId + ": " + e);
            }
        }, 40L);
    }

    public int getCooldown(String regionId) {
        // Unknown region ids read as 0 rather than null.
        return cooldowns.getOrDefault(regionId, 0);
    }

    public int getResetTimer(String regionId) {
        return resetTimers.getOrDefault(regionId, 0);
    }

    public boolean isInResetPeriod(String regionId) {
        return getResetTimer(regionId) > 0;
    }

    /**
     * Clears any pending reset so the new value starts counting on the next tick. Setting 0 makes
     * that next tick teleport immediately.
     */
    public void setCooldown(String regionId, int seconds) {
        cooldowns.put(regionId, seconds);
        resetTimers.put(regionId, 0);
    }

    /**
     * Ids not present in the config are ignored, and the maps are left unchanged.
     */
    public void resetCooldown(String regionId) {
        ConfigManager.RegionConfig regionConfig = plugin.getConfigManager().getRegion(regionId);
        if (regionConfig != null) {
            cooldowns.put(regionId, regionConfig.getCooldown());
            resetTimers.put(regionId, 0);
        }
    }

    /**
     * Only stops the ticking. Both maps keep their values until the next initialize overwrites the
     * configured regions.
     */
    public void shutdown() {
        if (cooldownTask != null) {
            cooldownTask.cancel();
            cooldownTask = null;
        }
    }
}
