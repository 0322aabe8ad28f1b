// Paper API stand-in.
package org.bukkit;

import java.util.Locale;

public enum Material {
    /**
     * Only eight constants here; Paper's Material has far more.
     */
    STONE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, DEEPSLATE_IRON_ORE, DIRT, IRON_PICKAXE, DIAMOND_PICKAXE, DIAMOND_SHOVEL;

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
