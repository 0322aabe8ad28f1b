/*
 * Turns the block-speed-multipliers config section into an unmodifiable lookup from block material
 * to a break speed multiplier. Keys split into exact names and trailing-asterisk prefix rules.
 * Lookups try exact names first, then prefixes from longest to shortest, and return empty for
 * blocks outside the pickaxe-mineable tag.
 */
package com.quamebex.mcorespeed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalDouble;

import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public final class SpeedRules {
    private final Map<String, Double> exactRules;
    private final List<WildcardRule> wildcardRules;

    private SpeedRules(Map<String, Double> exactRules, List<WildcardRule> wildcardRules) {
        this.exactRules = exactRules;
        this.wildcardRules = wildcardRules;
    }

    public static SpeedRules fromConfig(FileConfiguration config) {
        ConfigurationSection section = config.getConfigurationSection("block-speed-multipliers");
        if (section == null) {
            // A missing section yields an empty rule set, so every lookup returns empty.
            return new SpeedRules(Map.of(), List.of());
        }

        Map<String, Double> exactRules = new HashMap<>();
        List<WildcardRule> wildcardRules = new ArrayList<>();

        for (String key : section.getKeys(false)) {
            Object raw = section.get(key);
            // Non-numeric values are skipped here, and zero or negative multipliers just below,
            // without any log message.
            if (!(raw instanceof Number number)) {
                continue;
            }

            double multiplier = number.doubleValue();
            if (multiplier <= 0.0D) {
                continue;
            }

            // Example: key " deepslate-* " normalizes to DEEPSLATE_* and becomes a prefix rule for
            // DEEPSLATE_, while a lone * gives an empty prefix that matches every candidate. Exact
            // keys that normalize to the same string overwrite each other, and whichever is read
            // last wins.
            String normalized = normalizePattern(key);
            if (normalized.endsWith("*")) {
                String prefix = normalized.substring(0, normalized.length() - 1);
                wildcardRules.add(new WildcardRule(prefix, multiplier));
            } else {
                exactRules.put(normalized, multiplier);
            }
        }

        // Longest prefixes first so the most specific wildcard wins.
        wildcardRules.sort(Comparator.comparingInt((WildcardRule rule) -> rule.prefix().length()).reversed());
        // Equal-length prefixes keep the order they were read in because List.sort is stable; the
        // copies make the stored rules unmodifiable.
        return new SpeedRules(Map.copyOf(exactRules), List.copyOf(wildcardRules));
    }

    public OptionalDouble findMultiplier(Material material) {
        if (!Tag.MINEABLE_PICKAXE.isTagged(material)) {
            return OptionalDouble.empty();
        }

        // Three spellings let a config key match the enum name, the key path or the namespaced
        // key; for diamond ore these are DIAMOND_ORE, DIAMOND_ORE and MINECRAFT:DIAMOND_ORE.
        List<String> candidates = List.of(
            material.name().toUpperCase(Locale.ROOT),
            material.getKey().getKey().toUpperCase(Locale.ROOT),
            material.getKey().toString().toUpperCase(Locale.ROOT)
        );

        for (String candidate : candidates) {
            Double exact = exactRules.get(candidate);
            if (exact != null) {
                return OptionalDouble.of(exact);
            }
        }

        // An exact match always beats any wildcard, even a longer one; among wildcards, the first
        // in sorted order that matches any candidate wins.
        for (WildcardRule wildcard : wildcardRules) {
            for (String candidate : candidates) {
                if (candidate.startsWith(wildcard.prefix())) {
                    return OptionalDouble.of(wildcard.multiplier());
                }
            }
        }

        return OptionalDouble.empty();
    }

    private static String normalizePattern(String input) {
        return input
            .trim()
            .replace('-', '_')
            .toUpperCase(Locale.ROOT);
    }

    private record WildcardRule(String prefix, double multiplier) {
    }
}
