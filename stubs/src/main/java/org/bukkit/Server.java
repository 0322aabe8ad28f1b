// Paper server stand-in.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Unlike Bukkit, which loads plugin jars itself, this reads plugin.yml from the classpath and
     * constructs the main class by reflection.
     */
    public void enablePlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put((String) name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enablePlugin(new File("plugins"));
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().split(" ");
            server.getCommand(words[0]).execute(System.out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
