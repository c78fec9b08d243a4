/*
 * Drives the OX plugin end to end through the console server: each test starts a fresh server on
 * its own temporary plugins folder, types console lines as players, advances ticks, then checks
 * what each player heard, where players stand, which WorldGuard regions cover a spot, and the
 * config.yml written under OX/. The helpers all use the one server that start creates, and the
 * setup helpers makeRegions and setSpawns send their commands as the op player host, so they rely
 * on start having run.
 */
package com.zensafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class mainTest {
	/**
	 * Every plugin message checked below begins with this prefix, colour codes included.
	 */
	static final String PREFIX = "§6[OX] §f";

	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.start();
		// host is made op so that the setup commands typed as host pass the permission check that
		// bob, who is not op, fails in oxHelpNeedsSetupPermission.
		type("join host", "op host");
	}

	void type(String... lines) {
		for (String line : lines) {
			server.type(line);
		}
	}

	void makeRegions() {
		// Corners are floored to blocks and both corner blocks are included, so X covers x 10 to
		// 14, O covers 20 to 24 and middle 15 to 19, each over z 10 to 14 at y 64 only; host is
		// left at 19 64 14, inside middle.
		type("host /tp 10 64 10", "host //pos1", "host /tp 14 64 14", "host //pos2", "host /ox x");
		type("host /tp 20 64 10", "host //pos1", "host /tp 24 64 14", "host //pos2", "host /ox o");
		type("host /tp 15 64 10", "host //pos1", "host /tp 19 64 14", "host //pos2", "host /ox middle");
	}

	void setSpawns() {
		// The spawns keep the exact typed coordinates, not blocks: middlespawn 17 64 12 and
		// specspawn 17 70 0.5, and host is left at specspawn, outside every region.
		type("host /tp 17 64 12", "host /ox middlespawn", "host /tp 17 70 0.5", "host /ox specspawn");
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	/**
	 * Doubles print with a decimal point, so a player sent by /tp 17 64 12 reads 17.0 64.0 12.0.
	 */
	String where(String name) {
		Location at = server.getPlayer(name).getLocation();
		return at.getX() + " " + at.getY() + " " + at.getZ();
	}

	List<String> heard(String name) {
		return server.getPlayer(name).messages;
	}

	List<String> regionsAt(String name, String xyz) {
		// The player is moved first because regions are looked up at the player's location; ids
		// come back in the order the regions were added.
		type(name + " /tp " + xyz);
		Player player = server.getPlayer(name);
		List<String> ids = new ArrayList<>();
		for (ProtectedRegion region : WGBukkit.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation())) {
			ids.add(region.getId());
		}
		return ids;
	}

	@Test
	void enableWritesTheDefaultConfig() {
		// A new FileConfiguration rereads the file from disk, so this checks what the plugin wrote
		// into its data folder OX.
		FileConfiguration config = new FileConfiguration(new File(folder, "OX/config.yml"));
		for (String key : new String[] {"prefix", "wrong", "timer", "second", "loc_setted", "correct", "join", "help", "unsetted", "no_selection", "region_create"}) {
			assertNotNull(config.getString("message." + key), key);
		}
	}

	@Test
	void oxMakesRegionsFromTheSelection() {
		// With only //pos1 set there is no selection, so /ox x must refuse and create no region.
		type("host /tp 10 64 10", "host //pos1", "host /ox x");
		assertEquals(PREFIX + "§cSelect a cuboid with //pos1 and //pos2 first.", heard("host").get(0));
		assertEquals(List.of(), regionsAt("host", "10 64 10"));
		makeRegions();
		assertTrue(heard("host").contains(PREFIX + "§aRegion created."));
		type("join alice");
		// Edges: x 14.9 is still block 14 of X, x 15 is the first block of middle, and x 25 lies
		// past O's last block 24.
		assertEquals(List.of("ox_xzone"), regionsAt("alice", "14.9 64.5 10"));
		assertEquals(List.of("ox_midzone"), regionsAt("alice", "15 64 14"));
		assertEquals(List.of("ox_ozone"), regionsAt("alice", "24 64 10"));
		assertEquals(List.of(), regionsAt("alice", "25 64 10"));
	}

	@Test
	void oxSavesTheSpawns() {
		makeRegions();
		setSpawns();
		assertTrue(heard("host").contains(PREFIX + "§aLocation set."));
		FileConfiguration config = new FileConfiguration(new File(folder, "OX/config.yml"));
		assertEquals("world", config.getString("middlespawn.world"));
		// getDouble gives 0 for a missing path, so these nonzero values prove the spawns reached
		// the file.
		assertEquals(17, config.getDouble("middlespawn.x"));
		assertEquals(70, config.getDouble("specspawn.y"));
		assertEquals(0.5, config.getDouble("specspawn.z"));
	}

	@Test
	void oxHelpNeedsSetupPermission() {
		type("join bob", "host /ox help");
		// The eight help lines fill indices 0 to 7, so index 9 below is among the replies to /ox
		// and /ox x o.
		assertEquals(8, heard("host").size());
		assertEquals(PREFIX + "§cUse /ox x to setup X region(OP)", heard("host").get(0));
		type("host /ox", "host /ox x o");
		assertEquals(PREFIX + "§cType /ox help for the setup commands.", heard("host").get(9));
		type("bob /ox help", "bob /ox middlespawn");
		// bob is not op, so his setup commands are refused without any message.
		assertEquals(List.of(), heard("bob"));
		// The sender below passes every permission check but is not a Player, so the only refusal
		// left to it is the one for non-players.
		List<String> said = new ArrayList<>();
		((main) server.getPluginManager().getPlugin("OX")).onCommand(new CommandSender() {
			public void sendMessage(String message) {
				said.add(message);
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		}, new Command("ox"), "ox", new String[] {"help"});
		assertEquals(List.of("Only players can use this command."), said);
	}

	@Test
	void axSendsXToTheMiddleSpawnAndTheOthersToTheSpectatorSpawn() {
		makeRegions();
		type("join alice", "join bob", "alice /tp 12 64 12", "bob /tp 22 64 12", "host /ax");
		assertTrue(heard("bob").contains(PREFIX + "§cThat spawn is not set yet."));
		// Redefining middle as x 10 to 19 replaces the region with the same id, so alice at x 12
		// now stands in both X and middle.
		type("host /tp 10 64 10", "host //pos1", "host /tp 19 64 14", "host //pos2", "host /ox middle");
		setSpawns();
		type("host /ax");
		// type already ran the tasks due at the current tick, so after 99 ticks the countdown
		// shows one second left with no verdict, and the 100th tick gives it.
		ticks(99);
		assertTrue(heard("alice").contains(PREFIX + "§eTeleport in 1 seconds"));
		assertFalse(heard("alice").contains(PREFIX + "§aCorrect!"));
		ticks(1);
		assertTrue(heard("alice").contains(PREFIX + "§aCorrect!"));
		assertEquals("17.0 64.0 12.0", where("alice"));
		assertFalse(heard("alice").contains(PREFIX + "§cWrong! You are now a spectator."));
		assertTrue(heard("bob").contains(PREFIX + "§cWrong! You are now a spectator."));
		assertEquals("17.0 70.0 0.5", where("bob"));
	}

	@Test
	void aoSendsOToTheMiddleSpawn() {
		makeRegions();
		setSpawns();
		type("join alice", "join bob", "alice /tp 12 64 12", "bob /tp 22 64 12", "host /ao");
		ticks(100);
		// alice stood in X and bob in O, the reverse of /ax, so alice lands on specspawn and bob
		// on middlespawn.
		assertEquals("17.0 70.0 0.5", where("alice"));
		assertEquals("17.0 64.0 12.0", where("bob"));
	}

	@Test
	void askReachesOnlyThePlayersInTheRegions() {
		makeRegions();
		// alice at 16 64 11 and host, left at 19 64 14 by makeRegions, are inside middle; bob
		// stays at his join spot 0 64 0, outside every region.
		type("join alice", "join bob", "alice /tp 16 64 11", "host /ask Is it red?");
		assertTrue(heard("alice").contains(PREFIX + "Is it red?"));
		assertTrue(heard("host").contains(PREFIX + "Is it red?"));
		assertEquals(List.of(), heard("bob"));
	}

	@Test
	void joinoxSendsThePlayerToTheMiddleSpawn() {
		// This first /joinox comes before any spawn is set, so it may only warn.
		type("join bob", "bob /joinox");
		setSpawns();
		type("bob /joinox");
		assertEquals("17.0 64.0 12.0", where("bob"));
		assertEquals(List.of(PREFIX + "§cThat spawn is not set yet.", PREFIX + "§aYou joined OX!"), heard("bob"));
	}
}
