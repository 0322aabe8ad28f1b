// Paper API stand-in.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
    Map<String, Object> values();

    /**
     * Ignores deep; Bukkit then also lists nested paths.
     */
    default Set<String> getKeys(boolean deep) {
        return values().keySet();
    }

    default Object get(String path) {
        return values().get(path);
    }

    @SuppressWarnings("unchecked")
    default ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? () -> (Map<String, Object>) map : null;
    }
}
