// Paper API stand-in.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation) {
    /**
     * Bukkit also defines ADD_NUMBER and MULTIPLY_SCALAR_1.
     */
    public enum Operation {
        ADD_SCALAR
    }
}
