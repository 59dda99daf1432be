// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Server;

/** Loads a plug-in jar (or classes folder) as a server does: plugin.yml, main class, commands. */
public final class JavaPluginLoader {

    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException(file + " does not contain plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                .getDeclaredConstructor().newInstance();
        init(plugin, description, loader);
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> props = e.getValue() == null ? Map.of() : e.getValue();
            Object aliases = props.get("aliases");
            if (aliases instanceof List<?> list) command.setAliases(list.stream().map(String::valueOf).toList());
            else if (aliases != null) command.setAliases(List.of(aliases.toString()));
            if (props.get("usage") != null) command.setUsage(props.get("usage").toString());
            server.registerCommand(command);
        }
        server.addPlugin(plugin);
        return plugin;
    }

    /** Fills in a plug-in that the server provides itself, such as PlaceholderAPI's stand-in. */
    public void init(JavaPlugin plugin, PluginDescriptionFile description, URLClassLoader loader) {
        plugin.description = description;
        plugin.classLoader = loader;
        plugin.dataFolder = new File(server.getFolder(), "plugins/" + description.getName());
        plugin.logger = Logger.getLogger(description.getName());
    }

    /**
     * Unlike Bukkit's loader, which skips a plug-in that is already enabled and fires a
     * PluginEnableEvent, this stub runs onEnable again on each call and fires no event.
     */
    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).enabled = true;
        plugin.onEnable();
    }

    /**
     * Fires no PluginDisableEvent in this stub, unlike Bukkit's loader, which does.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).enabled = false;
        plugin.onDisable();
    }
}
