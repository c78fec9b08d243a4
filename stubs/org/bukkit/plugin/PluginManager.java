// Stand-in for the Bukkit plugin manager: enables plugins and hands each typed command to the
// plugin whose plugin.yml declares it.
package org.bukkit.plugin;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Dispatches on exact labels only, ignoring aliases, lets a later plugin take over a label, and
 * drops a false onCommand result, where Bukkit would send the usage message.
 */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, String> permissions = new HashMap<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enable(JavaPlugin plugin, PluginDescriptionFile description, File pluginsFolder) {
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		for (String label : description.getCommands().keySet()) {
			commands.put(label, plugin);
		}
		for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
			permissions.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
		}
		plugin.onEnable();
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onDisable();
		}
	}

	public String getPermissionDefault(String permission) {
		return permissions.getOrDefault(permission, "op");
	}

	// False when no plugin declares the label.
	public boolean dispatch(Player player, String label, String[] args) {
		JavaPlugin plugin = commands.get(label);
		if (plugin == null) {
			return false;
		}
		plugin.onCommand(player, new Command(label), label, args);
		return true;
	}
}
