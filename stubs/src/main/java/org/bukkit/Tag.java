// Paper API stand-in.
package org.bukkit;

import java.util.Set;

public interface Tag<T> {
    /**
     * Holds four blocks, far fewer than the real tag.
     */
    Tag<Material> MINEABLE_PICKAXE = Set.of(
        Material.STONE, Material.DIAMOND_ORE, Material.DEEPSLATE_DIAMOND_ORE, Material.DEEPSLATE_IRON_ORE
    )::contains;

    boolean isTagged(T item);
}
