/*
 * Temporarily changes a player's block break speed while they mine pickaxe-mineable blocks holding
 * a pickaxe, using multipliers looked up from the plugin's current speed rules. A damage event
 * handled at highest priority either applies one transient modifier to the BLOCK_BREAK_SPEED
 * attribute or removes it, and breaking, aborting or quitting removes it again. Every path shares
 * a single modifier key, so a player carries at most one such modifier.
 */
package com.quamebex.mcorespeed;

import java.util.OptionalDouble;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Tag;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageAbortEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public final class OreSpeedListener implements Listener {
    private static final String MODIFIER_KEY_ID = "mining-speed-override";

    private final OreSpeedPlugin plugin;
    /**
     * Built once from the plugin and a fixed id; every add and remove uses this same key, which is
     * how clearing finds the modifier applied earlier.
     */
    private final NamespacedKey modifierKey;

    public OreSpeedListener(OreSpeedPlugin plugin) {
        this.plugin = plugin;
        this.modifierKey = new NamespacedKey(plugin, MODIFIER_KEY_ID);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockDamage(BlockDamageEvent event) {
        Player player = event.getPlayer();
        Material type = event.getBlock().getType();

        // Each failed check clears instead of just returning, so a modifier left over from mining
        // an earlier block does not carry over to this one.
        if (!Tag.MINEABLE_PICKAXE.isTagged(type)) {
            clearBreakSpeedModifier(player);
            return;
        }

        ItemStack tool = event.getItemInHand();
        // Checked by material name suffix, so any material whose name ends in _PICKAXE counts as a
        // pickaxe.
        if (tool == null || !tool.getType().name().endsWith("_PICKAXE")) {
            clearBreakSpeedModifier(player);
            return;
        }

        OptionalDouble multiplier = plugin.getSpeedRules().findMultiplier(type);
        if (multiplier.isEmpty()) {
            clearBreakSpeedModifier(player);
            return;
        }

        // Keeps NaN or infinite values from reaching the attribute modifier.
        if (!Double.isFinite(multiplier.getAsDouble())) {
            clearBreakSpeedModifier(player);
            return;
        }

        applyBreakSpeedModifier(player, multiplier.getAsDouble());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        clearBreakSpeedModifier(event.getPlayer());
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockDamageAbort(BlockDamageAbortEvent event) {
        clearBreakSpeedModifier(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        clearBreakSpeedModifier(event.getPlayer());
    }

    private void applyBreakSpeedModifier(Player player, double multiplier) {
        AttributeInstance attribute = player.getAttribute(Attribute.BLOCK_BREAK_SPEED);
        if (attribute == null) {
            return;
        }

        // Removed first so a repeated damage event replaces the modifier instead of adding a
        // second one under the same key.
        attribute.removeModifier(modifierKey);

        // The multiplier is expressed as a scalar offset from 1.0; a near-zero offset needs no modifier.
        double scalarDelta = multiplier - 1.0D;
        // Example: a multiplier of 2.0 gives an offset of 1.0, which under ADD_SCALAR adds the
        // base value once more, doubling an otherwise unmodified speed; a multiplier of 1.0 gives
        // 0, leaving the player with no modifier.
        if (Math.abs(scalarDelta) < 1.0E-9D) {
            return;
        }

        AttributeModifier modifier = new AttributeModifier(
            modifierKey,
            scalarDelta,
            AttributeModifier.Operation.ADD_SCALAR
        );
        attribute.addTransientModifier(modifier);
    }

    private void clearBreakSpeedModifier(Player player) {
        AttributeInstance attribute = player.getAttribute(Attribute.BLOCK_BREAK_SPEED);
        if (attribute != null) {
            attribute.removeModifier(modifierKey);
        }
    }
}
