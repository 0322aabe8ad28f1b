/*
 * Runs the plugin inside the stub server with a fresh temporary plugins folder and checks the
 * block break speed it gives a player. Before each test the plugin is enabled, and mine fires a
 * block damage event and then reads the player's break speed, which the stub computes as 1.0 plus
 * the sum of modifier amounts. The first test expects the default rules to give 1.0, 2.0 and 1.5
 * for its three block and tool pairs, and expects a break event to bring the value back to 1.0.
 * The second test rewrites config.yml, drives the command through the stub registry, and checks
 * the reloaded values and the tab completion.
 */
package com.quamebex.mcorespeed;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

public final class OreSpeedPluginTest {
    @Rule
    public final TemporaryFolder plugins = new TemporaryFolder();

    private final Server server = new Server();
    private final AttributeInstance breakSpeed = new AttributeInstance();
    /**
     * getAttribute returns the same instance for any attribute, so each reading also includes any
     * modifier an earlier event left in place.
     */
    private final Player player = attribute -> breakSpeed;

    @Before
    public void enable() throws Exception {
        server.enablePlugin(plugins.getRoot());
    }

    private double mine(Material block, Material tool) throws Exception {
        server.getPluginManager().callEvent(new BlockDamageEvent(player, new Block(block), new ItemStack(tool)));
        return breakSpeed.getValue();
    }

    @Test
    public void minesWithDefaultConfig() throws Exception {
        assertEquals(1.0, mine(Material.DIAMOND_ORE, Material.DIAMOND_SHOVEL), 0);
        assertEquals(2.0, mine(Material.DIAMOND_ORE, Material.IRON_PICKAXE), 0);
        assertEquals(1.5, mine(Material.DEEPSLATE_IRON_ORE, Material.IRON_PICKAXE), 0);
        server.getPluginManager().callEvent(new BlockBreakEvent(player));
        assertEquals(1.0, breakSpeed.getValue(), 0);
    }

    @Test
    public void commandReloadsRulesAndCompletes() throws Exception {
        // The keys mix a namespaced name, a lowercase hyphenated name, two wildcards and an
        // upper-case name; the asserts below expect 3 for stone, the exact deepslate-iron-ore 4
        // over DEEPSLATE_* 2, DEEPSLATE_DIAMOND_* 5 over DEEPSLATE_* 2, and 1.0 for a multiplier
        // of 0.
        Files.writeString(plugins.getRoot().toPath().resolve("McOreSpeed/config.yml"), "block-speed-multipliers:\n"
            + "  minecraft:stone: 3\n  deepslate-iron-ore: 4\n  DEEPSLATE_*: 2\n  DEEPSLATE_DIAMOND_*: 5\n  DIAMOND_ORE: 0\n");
        List<String> replies = new ArrayList<>();
        server.getCommand("orespeed").execute(replies::add, "orespeed", new String[0]);
        server.getCommand("orespeed").execute(replies::add, "orespeed", new String[] {"reload"});
        assertEquals(List.of("Usage: /orespeed reload", "McOreSpeed multipliers reloaded."), replies);
        assertEquals(3.0, mine(Material.STONE, Material.IRON_PICKAXE), 0);
        assertEquals(4.0, mine(Material.DEEPSLATE_IRON_ORE, Material.IRON_PICKAXE), 0);
        assertEquals(5.0, mine(Material.DEEPSLATE_DIAMOND_ORE, Material.IRON_PICKAXE), 0);
        assertEquals(1.0, mine(Material.DIAMOND_ORE, Material.IRON_PICKAXE), 0);
        assertEquals(List.of("reload"), server.getCommand("orespeed").tabComplete(replies::add, "orespeed", new String[] {"r"}));
    }
}
