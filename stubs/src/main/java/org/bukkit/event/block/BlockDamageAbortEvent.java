// Paper API stand-in.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public record BlockDamageAbortEvent(Player player) {
    public Player getPlayer() {
        return player;
    }
}
