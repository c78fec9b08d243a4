/*
 * Runs an O/X quiz game on a Bukkit server through the commands ox, joinox, ax, ao and ask. /ox
 * lets a setup player turn a WorldEdit selection into WorldGuard cuboid regions named ox_xzone,
 * ox_ozone and ox_midzone, and store two spawn points in the plugin config. /joinox sends the
 * sender to the stored middle spawn. /ax and /ao scan every online player's regions and, after a
 * five-second countdown, send those in the correct zone to the middle spawn and those in other
 * regions to the spectator spawn, while /ask relays a question to players in the quiz zones. All
 * game state lives in WorldGuard's per-world region store and the plugin config, which /ox writes
 * and the other commands read.
 */
package com.zensafen;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class main extends JavaPlugin {
	
	public final Logger logger = Logger.getLogger("Minecraft");
	public static main plugin;

	
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info( pdfFile.getName() + " has been disabled!" );
    }
    public void onEnable(){
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info( pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been enabled!" );
        // saveDefaultConfig writes the bundled config.yml only when no config file exists yet, so
        // edits to an existing file are kept; onCommand reads every message.* key from it.
        saveDefaultConfig();
        
    }
	/**
	 * Commands are told apart by cmd.getName(), so aliases reach the same branches and
	 * commandLabel is ignored. Every permission is tested on the sender, never on the counted
	 * player p.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
			// Only a player can send these commands; the console is told so.
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command.");
				return true;
			}
			// The body runs once per online player p, while player is always the sender. /ox and
			// /joinox act only in the pass where p is the sender.
			for(final Player p : Bukkit.getOnlinePlayers()){
		    final Player player = (Player) sender;
			// Each message is read again on every pass and its &-codes become section-sign colour
			// codes, e.g. &aRight becomes §aRight; only &0-&9 and &a-&f match, so &l stays as
			// typed. Every key must exist, as getString gives null for a missing one and
			// replaceAll is called on the result.
			final String prefix = getConfig().getString("message.prefix").replaceAll("(&([a-f0-9]))","\u00A7$2");
			final String wrong = getConfig().getString("message.wrong").replaceAll("(&([a-f0-9]))","\u00A7$2");
			final String timer = getConfig().getString("message.timer").replaceAll("(&([a-f0-9]))","\u00A7$2");
			final String second = getConfig().getString("message.second").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String loc_setted = getConfig().getString("message.loc_setted").replaceAll("(&([a-f0-9]))","\u00A7$2");
			final String correct = getConfig().getString("message.correct").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String join = getConfig().getString("message.join").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String help = getConfig().getString("message.help").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String unsetted = getConfig().getString("message.unsetted").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String no_sel = getConfig().getString("message.no_selection").replaceAll("(&([a-f0-9]))","\u00A7$2");
			String rg_created = getConfig().getString("message.region_create").replaceAll("(&([a-f0-9]))","\u00A7$2");
			
			   
			// end of messages
			
			if(cmd.getName().equalsIgnoreCase("ox") && p == player){
				if(player.hasPermission("ox.setup")){
			if(args.length == 1) {
				if (args[0].equalsIgnoreCase("x")){
					// The cuboid spans the selection's minimum and maximum corners and goes into
					// the sender's current world, so the quiz commands find it only for players in
					// that same world.
					Selection sel = getWorldEdit().getSelection(player);
		            if (sel == null) {
		            	player.sendMessage(prefix + no_sel);
		                // Returning here ends the whole command, which is fine because this branch
		                // only runs in the sender's own pass.
		                return true;
		            }
		            ProtectedCuboidRegion region = new ProtectedCuboidRegion("ox_xzone", new BlockVector(sel.getNativeMinimumPoint()), new BlockVector(sel.getNativeMaximumPoint()));
		            this.getWorldGuard().getRegionManager(player.getWorld()).addRegion(region);
		            player.sendMessage(prefix + rg_created);

				}
				// Same as the x branch under the id ox_ozone, which /ao treats as the correct
				// zone.
				if (args[0].equalsIgnoreCase("o")){
					Selection sel = getWorldEdit().getSelection(player);
		            if (sel == null) {
		            	player.sendMessage(prefix + no_sel);
		                return true;
		            }
		            ProtectedCuboidRegion region = new ProtectedCuboidRegion("ox_ozone", new BlockVector(sel.getNativeMinimumPoint()), new BlockVector(sel.getNativeMaximumPoint()));
		            this.getWorldGuard().getRegionManager(player.getWorld()).addRegion(region);
		            player.sendMessage(prefix + rg_created);

				}
				// ox_midzone only makes players hear /ask; /ax and /ao send players standing only
				// there to the spectator spawn.
				if (args[0].equalsIgnoreCase("middle")){
					Selection sel = getWorldEdit().getSelection(player);
		            if (sel == null) {
		            	player.sendMessage(prefix + no_sel);
		                return true;
		            }
		            ProtectedCuboidRegion region = new ProtectedCuboidRegion("ox_midzone", new BlockVector(sel.getNativeMinimumPoint()), new BlockVector(sel.getNativeMaximumPoint()));
		            this.getWorldGuard().getRegionManager(player.getWorld()).addRegion(region);
		            player.sendMessage(prefix + rg_created);

				}
				if (args[0].equalsIgnoreCase("middlespawn")){
					// Only world name and x, y, z are stored; yaw and pitch are dropped, so
					// teleports here face a default direction. saveConfig writes the file at once,
					// so the point survives a restart.
					getConfig().set("middlespawn.world", (player.getLocation().getWorld().getName()));
					getConfig().set("middlespawn.x", (player.getLocation().getX()));
					getConfig().set("middlespawn.y", (player.getLocation().getY()));
					getConfig().set("middlespawn.z", (player.getLocation().getZ()));
					saveConfig();
					player.sendMessage(prefix + loc_setted);
					
					

				}
				// The destination for wrong answers in /ax and /ao, stored in the same layout as
				// middlespawn.
				if (args[0].equalsIgnoreCase("specspawn")){
					getConfig().set("specspawn.world", (player.getLocation().getWorld().getName()));
					getConfig().set("specspawn.x", (player.getLocation().getX()));
					getConfig().set("specspawn.y", (player.getLocation().getY()));
					getConfig().set("specspawn.z", (player.getLocation().getZ()));
					saveConfig();
					player.sendMessage(prefix + loc_setted);
					
					

				}
				// An unknown single argument matches none of these branches and sends nothing.
				if (args[0].equalsIgnoreCase("help")){
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ox x to setup X region(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ox o to setup O region(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ox middle to setup middle region(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ox middlespawn to setup middlespawn(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ox specspawn to setup specspawn(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ax or /ao to choose the correct answer(OP)");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /joinox to join OX!");
	            	player.sendMessage(prefix + ChatColor.RED + "Use /ask to put questions!");


				}
				
			}
			else{
            	// Reached for zero arguments or several, e.g. /ox x o.
            	player.sendMessage(prefix + help);

			}
				}
				
				
			
			}
			// One pass runs for each region containing p. A player inside several regions gets one
			// countdown per region, or only the correct one if that is among them, and a player
			// in no region gets none.
			for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation())) {
				if(cmd.getName().equalsIgnoreCase("ax")){
					// ox.ax is tested on the sender, once for each region of each online player.
					if(player.hasPermission("ox.ax")){
            	// Only ox_xzone counts as correct for /ax. Every other region p stands in,
            	// including ox_ozone, ox_midzone and unrelated ones, goes to the spectator branch,
            	// unless p also stands in ox_xzone.
            	if (r.getId().equalsIgnoreCase("ox_xzone")) {
					
						// Only the section's presence is checked; a coordinate missing inside it
						// reads as 0 through getDouble. continue moves on to p's next region.
						if(getConfig().getConfigurationSection("middlespawn") == null){
		            		p.sendMessage(prefix + unsetted);
		            		continue;
						}
						   // The location is rebuilt from config on each pass, so a new /ox
						   // middlespawn applies to the next /ax.
						   World mw = Bukkit.getWorld(getConfig().getConfigurationSection("middlespawn").getString("world"));
						   Double mx = getConfig().getConfigurationSection("middlespawn").getDouble("x");
						   Double my = getConfig().getConfigurationSection("middlespawn").getDouble("y");
						   Double mz = getConfig().getConfigurationSection("middlespawn").getDouble("z");
						   final Location middlespawn = new Location(mw, mx, my, mz);
						   
						// The task runs at once and then every 20 ticks, one second at normal
						// speed. Runs one to five send 5, 4, 3, 2, 1 to p and to the sender, and
						// the sixth, 100 ticks in, teleports p. The sender gets one line per
						// counted player, so with three players in ox_xzone they see three lines
						// each second.
						new BukkitRunnable(){
					        int countdown = 5;
					      
					    
					      @Override
					      public void run(){
					         if(countdown > 0){
					        	 p.sendMessage(prefix + timer + countdown + second);
					        	
					        	 player.sendMessage(prefix + timer + countdown + second);
					            countdown--;
					         }else{
					     		// p is captured when the task is scheduled, so the teleport
					     		// reaches p wherever they have moved during the countdown.
					     		p.teleport(middlespawn);
					    		p.sendMessage(prefix + correct);
					            // This is the only place the repeating countdown is stopped. The
					            // call cancels this task only.
					            cancel();
					         }
					      }
					   }.runTaskTimer(this, 0L, 20L);
           

            	}
            	else{
            		// standsIn rescans p's regions; without it, a player in ox_xzone who also
            		// stands in an unrelated region would get a second countdown ending at the
            		// spectator spawn.
            		if(standsIn(p, "ox_xzone")){
            			continue;
            		}
            		// The check runs per region pass, so a player in two regions that are not
            		// ox_xzone gets the unsetted message twice.
            		if(getConfig().getConfigurationSection("specspawn") == null){
	            		p.sendMessage(prefix + unsetted);
	            		continue;
						}
            		   World sw = Bukkit.getWorld(getConfig().getConfigurationSection("specspawn").getString("world"));
					   Double sx = getConfig().getConfigurationSection("specspawn").getDouble("x");
					   Double sy = getConfig().getConfigurationSection("specspawn").getDouble("y");
					   Double sz = getConfig().getConfigurationSection("specspawn").getDouble("z");
					   final Location specspawn = new Location(sw, sx, sy, sz);
						// Same five-step countdown, ending at specspawn with the wrong message;
						// correct and wrong countdowns of one /ax run side by side for different
						// players.
						new BukkitRunnable(){
					        int countdown = 5;
					      
					    
					      @Override
					      public void run(){
					         if(countdown > 0){
					        	 p.sendMessage(prefix + timer + countdown + second);
					        	 
					        	 player.sendMessage(prefix + timer + countdown + second);
					            countdown--;
					         }else{
					     		p.teleport(specspawn);
					    		p.sendMessage(prefix + wrong);
				        		 cancel();

					     			         }
					      }
					   }.runTaskTimer(this, 0L, 20L);
            		
            	}

				}
            	
			}
			}
			// /ao mirrors /ax with ox_ozone as the correct region, so a player standing in
			// ox_xzone or ox_midzone but not ox_ozone goes to the spectator spawn.
			for (ProtectedRegion r1 : WGBukkit.getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation())) {
				if(cmd.getName().equalsIgnoreCase("ao")){
					if(player.hasPermission("ox.ao")){
            	if (r1.getId().equalsIgnoreCase("ox_ozone")) {
					
						if(getConfig().getConfigurationSection("middlespawn") == null){
		            		p.sendMessage(prefix + unsetted);
		            		continue;
						}
						   World mw = Bukkit.getWorld(getConfig().getConfigurationSection("middlespawn").getString("world"));
						   Double mx = getConfig().getConfigurationSection("middlespawn").getDouble("x");
						   Double my = getConfig().getConfigurationSection("middlespawn").getDouble("y");
						   Double mz = getConfig().getConfigurationSection("middlespawn").getDouble("z");
						   final Location middlespawn = new Location(mw, mx, my, mz);
						   
						new BukkitRunnable(){
					        int countdown = 5;
					      
					    
					      @Override
					      public void run(){
					         if(countdown > 0){
					        	 p.sendMessage(prefix + timer + countdown + second);
					        	
					        	 player.sendMessage(prefix + timer + countdown + second);
					            countdown--;
					         }else{
					     		p.teleport(middlespawn);
					    		p.sendMessage(prefix + correct);
					            cancel();
					         }
					      }
					   }.runTaskTimer(this, 0L, 20L);
           

            	}
            	else{
            		if(standsIn(p, "ox_ozone")){
            			continue;
            		}
            		if(getConfig().getConfigurationSection("specspawn") == null){
	            		p.sendMessage(prefix + unsetted);
	            		continue;
						}
            		   World sw = Bukkit.getWorld(getConfig().getConfigurationSection("specspawn").getString("world"));
					   Double sx = getConfig().getConfigurationSection("specspawn").getDouble("x");
					   Double sy = getConfig().getConfigurationSection("specspawn").getDouble("y");
					   Double sz = getConfig().getConfigurationSection("specspawn").getDouble("z");
					   final Location specspawn = new Location(sw, sx, sy, sz);
						new BukkitRunnable(){
					        int countdown = 5;
					      
					    
					      @Override
					      public void run(){
					         if(countdown > 0){
					        	 p.sendMessage(prefix + timer + countdown + second);
					        	 
					        	 player.sendMessage(prefix + timer + countdown + second);
					            countdown--;
					         }else{
					     		p.teleport(specspawn);
					    		p.sendMessage(prefix + wrong);
				        		 cancel();

					     			         }
					      }
					   }.runTaskTimer(this, 0L, 20L);
            		
            	}

				}
            	
			}
			}
			// The question reaches each player standing in any of the three quiz regions; where
			// two of them overlap the player receives it twice. The sender gets one copy per
			// match, so if nobody is inside a zone, the sender sees nothing either.
			for (ProtectedRegion r2 : WGBukkit.getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation())) {
				if(cmd.getName().equalsIgnoreCase("ask")){
					if(player.hasPermission("ox.ask")){
            	if (r2.getId().equalsIgnoreCase("ox_xzone") || r2.getId().equalsIgnoreCase("ox_ozone") || r2.getId().equalsIgnoreCase("ox_midzone")) {
            		// The arguments are joined with single spaces, e.g. /ask Is it day gives "Is
            		// it day"; with no arguments the line is the prefix alone.
            		String message = "";
            		for (String part : args) {
            	        if(message != ""){
            	            message += " ";
            	        }
            		    message += part;
            		}
            		p.sendMessage(prefix + message);
            		player.sendMessage(prefix + message);
				

            	}

				}
			}
			}
				// This sits outside the region loops, and runs only in the sender's own pass.
				if(cmd.getName().equalsIgnoreCase("joinox") && p == player){
					if(player.hasPermission("ox.joinox")){
						if(getConfig().getConfigurationSection("middlespawn") == null){
		            		player.sendMessage(prefix + unsetted);
		            		// continue skips to the next online player, whose pass does nothing
		            		// for /joinox.
		            		continue;
						}
						
						   World mw = Bukkit.getWorld(getConfig().getConfigurationSection("middlespawn").getString("world"));
						   Double mx = getConfig().getConfigurationSection("middlespawn").getDouble("x");
						   Double my = getConfig().getConfigurationSection("middlespawn").getDouble("y");
						   Double mz = getConfig().getConfigurationSection("middlespawn").getDouble("z");
						   Location middlespawn = new Location(mw, mx, my, mz);
						// Only the sender is moved, with no countdown and no region check, unlike
						// /ax and /ao.
						player.teleport(middlespawn);
            		player.sendMessage(prefix + join);
					}
			}
			}
			
			
            
			// Every path returns true, so Bukkit shows no usage text after the command.
			return true;
	
	}
    /**
     * Looked up by name on each call, and null when the plugin is absent or of another type. Only
     * the /ox region branches use it; the region scans go through WGBukkit instead.
     */
    private WorldGuardPlugin getWorldGuard() {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
   
        // WorldGuard may not be loaded
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }
   
        return (WorldGuardPlugin) plugin;
    }
    /**
     * Supplies the selection whose corners /ox x, o and middle turn into regions, with null under
     * the same conditions as getWorldGuard.
     */
    private WorldEditPlugin getWorldEdit() {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
   
        // WorldEdit may not be loaded
        if (plugin == null || !(plugin instanceof WorldEditPlugin)) {
            return null;
        }
   
        return (WorldEditPlugin) plugin;
    }
	// True when p stands in the region with this id.
	private boolean standsIn(Player p, String id) {
		// Uses the same query as the command loops, so it matches on p's current position in p's
		// current world, with ids compared case-insensitively.
		for (ProtectedRegion r : WGBukkit.getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation())) {
			if (r.getId().equalsIgnoreCase(id)) {
				return true;
			}
		}
		// Also reached when no region contains p.
		return false;
	}



	
}
