// Paper API stand-in.
package org.bukkit.attribute;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class AttributeInstance {
    private final Map<NamespacedKey, AttributeModifier> modifiers = new HashMap<>();

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.key(), modifier) != null) {
            throw new IllegalArgumentException(modifier.key().toString());
        }
    }

    public void removeModifier(NamespacedKey key) {
        modifiers.remove(key);
    }

    /**
     * Base fixed at 1.0 and amounts summed whatever their operation, unlike Bukkit.
     */
    public double getValue() {
        return 1.0D + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
