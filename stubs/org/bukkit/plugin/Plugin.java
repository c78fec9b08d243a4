// Stand-in for the Bukkit plugin type, as the plugin manager hands it out.
package org.bukkit.plugin;

public interface Plugin {
}
