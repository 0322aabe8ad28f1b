// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return dataFolder.getName();
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    /**
     * Returns null until reloadConfig runs, whereas Bukkit loads the file on the first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        try {
            Map<String, Object> values = new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath()));
            config = () -> values == null ? Map.of() : values;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Ignores replace, so an existing file makes the copy fail, where Bukkit skips it with a
     * warning.
     */
    public void saveResource(String resourcePath, boolean replace) {
        try (InputStream in = getClass().getResourceAsStream("/" + resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("No bundled resource " + resourcePath);
            }
            Files.copy(in, new File(dataFolder, resourcePath).toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
