// Stand-in for the Bukkit server, the host program: it loads the plugin from its plugin.yml and
// the WorldEdit and WorldGuard stand-ins, keeps one world named "world" and the online players,
// ticks 20 times a second, and reads console lines that act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Matches players in getPlayer by exact, case-sensitive name only, where Bukkit's getPlayer also
 * accepts a name prefix, and getOnlinePlayers returns the live player list itself rather than an
 * unmodifiable view.
 */
public class Server {
	private final File pluginsFolder;
	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	// Runs the server on plugins/ under the working directory until `stop` or the end of input.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.start();
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line = in.readLine();
		while (line != null && !line.trim().equals("stop")) {
			try {
				server.type(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			line = in.readLine();
		}
		ticker.shutdown();
		ticker.awaitTermination(1, TimeUnit.SECONDS);
		server.stop();
	}

	public void start() throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> worldEdit = Map.of("name", "WorldEdit", "commands", Map.of("/pos1", Map.of(), "/pos2", Map.of()));
		pluginManager.enable(new WorldEditPlugin(), new PluginDescriptionFile(worldEdit), pluginsFolder);
		pluginManager.enable(new WorldGuardPlugin(), new PluginDescriptionFile(Map.of("name", "WorldGuard")), pluginsFolder);
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
			pluginManager.enable(plugin, new PluginDescriptionFile(yml), pluginsFolder);
		}
	}

	public synchronized void stop() {
		pluginManager.disablePlugins();
	}

	public synchronized void tick() {
		scheduler.tick();
	}

	// `join NAME`, `op NAME` or `NAME /label args`. A command is handled within the current
	// tick, before that tick's due tasks run.
	public synchronized void type(String line) {
		String[] words = line.trim().split(" +");
		if (words.length == 2 && words[0].equals("join")) {
			players.add(new Player(words[1], new Location(world, 0, 64, 0)));
		} else if (words.length == 2 && words[0].equals("op") && getPlayer(words[1]) != null) {
			getPlayer(words[1]).op = true;
		} else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
			command(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else {
			System.out.println("Type join NAME, op NAME, NAME /command or stop.");
		}
		scheduler.runDueTasks();
	}

	private void command(Player player, String label, String[] args) {
		if (label.equals("tp") && args.length == 3) {
			player.teleport(new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
		} else if (!pluginManager.dispatch(player, label, args)) {
			player.sendMessage("Unknown command.");
		}
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
