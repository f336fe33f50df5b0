// Stand-in for PlaceholderAPI: sets %identifier_params% placeholders through the registered expansions.
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    private static final Pattern placeholder = Pattern.compile("%([^%_]+)_([^%]+)%");

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return placeholder.matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = expansions.get(match.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
