// Paper API stand-in.
package org.bukkit.block;

import org.bukkit.Material;

/**
 * Unlike Bukkit's Block, holds only a type, with no location.
 */
public record Block(Material type) {
    public Material getType() {
        return type;
    }
}
