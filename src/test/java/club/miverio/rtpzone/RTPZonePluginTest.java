/*
 * Runs the whole plug-in on the in-memory server that Start builds, in a temporary folder,
 * sometimes with a patched copy of the bundled config.yml written first. Time is advanced with
 * tick, and the tests check log lines, manager state, placeholders and the messages players or the
 * console received. The RTPZone logger is captured by a handler added in start and removed after
 * each test, when the plug-in is also disabled.
 */
package club.miverio.rtpzone;

import club.miverio.rtpzone.managers.CooldownManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Start;

import static org.junit.jupiter.api.Assertions.*;

class RTPZonePluginTest {
    private static final String SPAWN = "%rtpzone_cooldown_spawn%";
    private final Logger logger = Logger.getLogger("RTPZone");
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
    @TempDir
    File folder;
    RTPZonePlugin plugin;

    /**
     * Names in without are dependencies Start leaves out; the handler goes on before start so the
     * enable messages land in log.
     */
    void start(String... without) throws Exception {
        logger.addHandler(handler);
        plugin = (RTPZonePlugin) Start.start(folder, List.of(without));
    }

    @AfterEach
    void stop() {
        // Disabling also cancels the plug-in's scheduled tasks, so none of them run into a later
        // test.
        Bukkit.getPluginManager().disablePlugin(plugin);
        logger.removeHandler(handler);
    }

    String log() {
        // StreamHandler buffers, so without this flush the newest lines can be missing.
        handler.flush();
        return log.toString();
    }

    /**
     * Replaces every occurrence of from; it must run before start or a reload, since
     * saveDefaultConfig keeps an existing file.
     */
    void config(String from, String to) throws IOException {
        Path file = folder.toPath().resolve("plugins/RTPZone/config.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace(from, to));
    }

    static void tick(int ticks) { for (int i = 0; i < ticks; i++) Bukkit.getScheduler().tick(); }
    /**
     * Indexes 0, 1 and 2 are Alex, Sam and Kim; Alex and Sam stand inside the spawn cuboid, and
     * Kim stands outside it.
     */
    static Player player(int index) { return Bukkit.getServer().players.get(index); }
    static String parse(String text) { return PlaceholderAPI.setPlaceholders(player(0), text); }

    static String run(CommandSender sender, String line) {
        assertTrue(Bukkit.getServer().dispatchCommand(sender, line));
        // The last message the sender got, with colour codes such as §e stripped.
        return sender.received.get(sender.received.size() - 1).replaceAll("§.", "");
    }

    @Test
    void enablesWithRegionsCommandAndPlaceholdersAfter20Ticks() throws Exception {
        start();
        assertEquals(Set.of("spawn"), plugin.getRegionManager().getRegionIds());
        assertTrue(log().contains("RTPZone enabled successfully!"));
        assertTrue(run(Bukkit.getConsoleSender(), "rtpzone").startsWith("Usage: /rtpzone"));
        // For 19 ticks the placeholder stays as written; at the twentieth it resolves, and the
        // default 300 seconds already read 04:59.
        tick(19);
        assertEquals(SPAWN, parse(SPAWN));
        tick(1);
        assertEquals("04:59", parse(SPAWN));
    }

    @Test
    void disablesItselfWithoutADependency() throws Exception {
        start("WorldEdit", "BetterRTP");
        assertNull(Bukkit.getPluginManager().getPlugin("RTPZone"));
        // (?s) lets .* cross lines; both missing dependencies are logged, in that order, but
        // WorldGuard, which Start enabled, is not.
        assertTrue(log().matches("(?s).*SEVERE: WorldEdit not found!.*SEVERE: BetterRTP not found!.*"));
        assertFalse(log().contains("WorldGuard not found!"));
    }

    @Test
    void warnsOfAMissingRegionAndListsTheOthers() throws Exception {
        // Adds a region ghost that the WorldGuard stub lacks; it is warned about and dropped, and
        // spawn still works.
        config("regions:\n", "regions:\n  ghost:\n    region: ghost\n");
        start();
        assertTrue(log().matches("(?s).*Could not find WorldGuard region: ghost.*- world: spawn.*"));
        assertEquals(Set.of("spawn"), plugin.getRegionManager().getRegionIds());
        plugin.getCooldownManager().setCooldown("spawn", 1);
        tick(20);
        assertEquals("§eRTP zone §6spawn §eteleports in §600:00§e!", player(0).received.get(0));
    }

    @Test
    void warnsTeleportsResetsAndStartsAgain() throws Exception {
        config("cooldown: 300", "cooldown: 31");
        start();
        Player alex = player(0), sam = player(1), kim = player(2);
        Location alexAt = alex.getLocation(), kimAt = kim.getLocation();
        tick(20);
        assertEquals(List.of("§eRTP zone §6spawn §eteleports in §600:30§e!", "§600:30 / §euntil the RTP in spawn"), alex.received);
        tick(20 * 30);
        // Sixteen countdown messages in 30 seconds, the same for Alex and Sam; index 3 reads 00:10
        // and index 15 reads 00:00.
        assertEquals(16, alex.received.size());
        assertEquals(sam.received, alex.received);
        assertEquals("§600:10 / §euntil the RTP in spawn", alex.received.get(3));
        assertEquals("§600:00 / §euntil the RTP in spawn", alex.received.get(15));
        tick(20);
        assertEquals(List.of("§aTeleporting everyone in §6spawn§a...", "§aTeleporting! / §eGood luck"), alex.received.subList(16, 18));

        tick(40);
        // Who moves first is not fixed, so it is found by who left their spot; the other lands on
        // the same spot exactly 80 ticks after the announcement.
        Player first = alex.getLocation().equals(alexAt) ? sam : alex, other = first == alex ? sam : alex;
        assertFalse(plugin.getRegionManager().getPlayersInRegion("spawn").contains(first));
        assertEquals("world", first.getLocation().getWorld().getName());
        tick(39);
        assertNotEquals(first.getLocation(), other.getLocation());
        tick(1);
        assertEquals(first.getLocation(), other.getLocation());
        assertEquals(kimAt, kim.getLocation());
        assertTrue(kim.received.isEmpty());

        CooldownManager cooldowns = plugin.getCooldownManager();
        // The reset period still holds 500 ticks later and has ended within 20 more, with the
        // cooldown back at 31.
        tick(500);
        assertTrue(cooldowns.isInResetPeriod("spawn"));
        tick(20);
        assertFalse(cooldowns.isInResetPeriod("spawn"));
        assertEquals(31, cooldowns.getCooldown("spawn"));
    }

    @Test
    void warnsOfAMissingBetterRTPWorld() throws Exception {
        // Turns the quoted world name in the config into nether, which the server does not have.
        config("\"world\"", "\"nether\"");
        start();
        plugin.getCooldownManager().setCooldown("spawn", 1);
        tick(80);
        assertTrue(log().contains("BetterRTP world not found: nether"));
    }

    @Test
    void commandSetsResetsAndReloads() throws Exception {
        start();
        tick(20);
        CommandSender console = Bukkit.getConsoleSender();
        CooldownManager cooldowns = plugin.getCooldownManager();
        // Reset brings back the configured 300, and reload picks up the rewritten file's 45, also
        // in the placeholder.
        assertEquals("Cooldown of spawn set to 00:40.", run(console, "rtpzone set spawn 40"));
        assertEquals(40, cooldowns.getCooldown("spawn"));
        assertEquals("Cooldown of spawn reset.", run(console, "rtpzone reset spawn"));
        assertEquals(300, cooldowns.getCooldown("spawn"));
        config("cooldown: 300", "cooldown: 45");
        assertEquals("RTPZone reloaded.", run(console, "rtpzone reload"));
        assertEquals(45, cooldowns.getCooldown("spawn"));
        assertEquals("00:45", parse(SPAWN));
    }

    @Test
    void commandAnswersErrors() throws Exception {
        start();
        CommandSender console = Bukkit.getConsoleSender();
        // Players are not op in the stub, so Alex lacks rtpzone.admin.
        assertEquals("You don't have permission to do that.", run(player(0), "rtpzone set spawn 5"));
        assertEquals("x is not a whole number of seconds.", run(console, "rtpzone set spawn x"));
        assertEquals("-3 is not a whole number of seconds.", run(console, "rtpzone set spawn -3"));
        assertEquals("Region nowhere not found. Regions: spawn", run(console, "rtpzone reset nowhere"));
        for (String usage : List.of("rtpzone bogus", "rtpzone set spawn", "rtpzone reset")) {
            assertTrue(run(console, usage).startsWith("Usage: /rtpzone"));
        }
        assertEquals(300, plugin.getCooldownManager().getCooldown("spawn"));
    }

    @Test
    void placeholderShowsResetMessageAndLeavesOthersAsWritten() throws Exception {
        start();
        tick(20);
        // nowhere is not a configured region and other is no cooldown_ request, so both stay as
        // written.
        String others = "%rtpzone_cooldown_nowhere% %rtpzone_other%";
        assertEquals(others, parse(others));
        // After 20 ticks a cooldown of 0 has reached the reset period; after disabling, the
        // placeholder stays as written again.
        plugin.getCooldownManager().setCooldown("spawn", 0);
        tick(20);
        assertEquals("§cTeleporting...", parse(SPAWN));
        Bukkit.getPluginManager().disablePlugin(plugin);
        assertEquals(SPAWN, parse(SPAWN));
    }
}
