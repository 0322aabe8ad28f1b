/*
 * Plugin entry point that makes sure a config file exists, builds the speed rules from it, then
 * wires up the listener and the orespeed command. It holds the current rules for the listener to
 * read on every block damage event.
 */
package com.quamebex.mcorespeed;

import java.io.File;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class OreSpeedPlugin extends JavaPlugin {
    private SpeedRules speedRules;

    @Override
    public void onEnable() {
        // A setup failure disables the plugin, so no listener runs without rules.
        if (!ensureDataFolderAndConfig()) {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        getLogger().info("Using config: " + new File(getDataFolder(), "config.yml").getAbsolutePath());
        // Rules are built before the listener is registered, so getSpeedRules does not return null
        // when the first event arrives.
        reloadSpeedRules();
        getServer().getPluginManager().registerEvents(new OreSpeedListener(this), this);

        PluginCommand command = getCommand("orespeed");
        if (command != null) {
            OreSpeedCommand executor = new OreSpeedCommand(this);
            command.setExecutor(executor);
            command.setTabCompleter(executor);
        }
    }

    /**
     * Re-reads config.yml from disk, then replaces the whole rules object instead of editing the
     * existing one.
     */
    public void reloadSpeedRules() {
        reloadConfig();
        this.speedRules = SpeedRules.fromConfig(getConfig());
    }

    public SpeedRules getSpeedRules() {
        return speedRules;
    }

    private boolean ensureDataFolderAndConfig() {
        File dataFolder = getDataFolder();
        if (!dataFolder.exists() && !dataFolder.mkdirs()) {
            getLogger().severe("Could not create plugin data folder: " + dataFolder.getAbsolutePath());
            return false;
        }

        File configFile = new File(dataFolder, "config.yml");
        if (!configFile.exists()) {
            try {
                // With replace set to false an existing file is never overwritten; saveResource
                // throws IllegalArgumentException when the jar lacks the resource, which is caught
                // below.
                saveResource("config.yml", false);
                getLogger().info("Created default config at " + configFile.getAbsolutePath());
            } catch (IllegalArgumentException ex) {
                getLogger().severe("Missing bundled config.yml resource in plugin jar.");
                return false;
            }
        }
        return true;
    }
}
