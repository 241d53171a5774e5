/*
 * Runs a lobby plugin in which one object is both the event listener and the executor for the
 * sethub and hub commands, with almost every text, item, sound and number read from the plugin
 * configuration. On join, players get a visibility toggle item, a fun-gun item and a named sword,
 * and a repeating task starts for each of them. That task puts armour on while the named sword is
 * held and strips it otherwise, moving the player between the shared pvp and protect lists. The
 * damage handler reads protect to cancel hits, and the quit handler clears both lists and cancels
 * the task stored in the armour map. Double jump is split in two: onPlayerMove allows flight on
 * ground contact, and the flight toggle is turned into a launch.
 */
package main;

import api.ParticleEffect;
import api.Title;

import cmd.Le;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener, CommandExecutor
{
/**
 * Both IDs are read once, when the plugin object is constructed, so only a newly constructed Main
 * sees later edits to Sword or FunGun.ID. The armour tasks and fun-gun handlers use these cached
 * values, while onPlayerJoin and onPlayerRespawn read Sword again for the item they give.
 */
int swordId = getConfig().getInt("Sword");
int funGunId = getConfig().getInt("FunGun.ID");
/**
 * Assigned near the end of onEnable and set back to null in onDisable, so getInstance returns a
 * usable plugin only while it is enabled.
 */
private static Main instance; 
    public static Main getInstance() { 
         return instance; 
    }
public String prefix = "§9LobbyEssentials>";
 /**
  * Players currently wearing the configured armour because they hold the named sword. Entries are
  * added by the armour tasks and onPlayerItemHeld, and removed there and on quit.
  */
 ArrayList<Player> pvp = new ArrayList<Player>();
  /**
   * Players who have put the sword away after being in pvp. EntityDamage cancels any hit they deal
   * or take; a player who never held the sword is in neither list and is not shielded by that
   * handler.
   */
  ArrayList<Player> protect = new ArrayList<Player>();
  /** The armour toggle task of each online player, cancelled when the player quits. */
  HashMap<Player, Integer> armour = new HashMap<Player, Integer>();
  FileConfiguration config;
    File cfile;
  private Snowball snowball;
	/**
	 * copyDefaults(true) makes the bundled default values part of the saved file, and the
	 * saveConfig call at the end writes them out, so every key read below exists on disk after the
	 * first start.
	 */
	public void onEnable() {
		config = getConfig();
		config.options().copyDefaults(true);
		cfile = new File(getDataFolder(), "config.yml");
		getConfig().options().copyDefaults(true);
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		
		getServer().getConsoleSender().sendMessage("");
	getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "=========================");
	getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "    Enabled");
	getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "    LE V12.4!");
	getServer().getConsoleSender().sendMessage(ChatColor.BOLD + "    By: PluginMaker");
	getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "=========================");
	getServer().getConsoleSender().sendMessage("");
	
	// Only le gets a separate executor. For sethub and hub, Bukkit falls back to this class's
	// onCommand, because JavaPlugin is the default executor for its own commands.
	this.getCommand("le").setExecutor(new Le());
     // Set before the method returns, so onPlayerJoinas can call getInstance for any join handled
     // afterwards.
     instance = this; 
  	saveConfig();
  	

	}

	public void onDisable() {
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "=========================");
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "    Disabled");
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "    LE V12.4!");
		getServer().getConsoleSender().sendMessage(ChatColor.BOLD + "    By: PluginMaker");
		getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "=========================");
		getServer().getConsoleSender().sendMessage("");
		 instance = null; 
		 // Writes the in-memory config, including any hub position stored by sethub since the last
		 // save.
		 saveConfig();
	}
	//event handlers 
	
	@EventHandler (priority = EventPriority.HIGHEST)
	   public void onPlayerJoinas(PlayerJoinEvent e)
	   {
		// The key must exist, since replace is called on the result. & codes become section-sign
		// colour codes, and %player% is replaced by the display name rather than the plain name.
		String message = getConfig().getString("Join.joinmessage");
		message = message.replace('&', '§');
		message = message.replace("%player%", e.getPlayer().getDisplayName());
		e.setJoinMessage(message);
		// The disable flag suppresses only the title; header and footer are sent on every join.
		// Title and subtitle substitute getName and get no & colour conversion here.
		if(!(getInstance().getConfig().getBoolean("disable"))){
		String title = getInstance().getConfig().getString("title"); 
		String subtitle = getInstance().getConfig().getString("subtitle");
		// The key time gives the stay duration, passed between fadein and fadeout in the call
		// below.
		int stay = getInstance().getConfig().getInt("time"); 
		int fadein = getInstance().getConfig().getInt("fadein"); 
		int fadeout = getInstance().getConfig().getInt("fadeout");
		Title.getInstance().sendTitle(e.getPlayer(), 
				title.replace("%player%", e.getPlayer().getName()), 
				subtitle.replace("%player%", e.getPlayer().getName()), 
				fadein, stay, fadeout);
		}
		String head = getInstance().getConfig().getString("header");
		String foot = getInstance().getConfig().getString("footer");
		Title.getInstance().sendHeaderAndFooter(e.getPlayer(), head, foot);
	   }
	@EventHandler (priority = EventPriority.HIGHEST)
	   public void onPlayerQuit(PlayerQuitEvent e)
	   {
		String message = getConfig().getString("Leave.leavemessage");
		message = message.replace('&', '§');
		message = message.replace("%player%", e.getPlayer().getDisplayName());
		e.setQuitMessage(message);
		// remove returns the task id, or null for a player with no task. Cancelling it stops the
		// repeating armour check, which would otherwise keep running for the departed player.
		Integer task = this.armour.remove(e.getPlayer());
		if (task != null) getServer().getScheduler().cancelTask(task);
		this.pvp.remove(e.getPlayer());
		this.protect.remove(e.getPlayer());
	   }
	@EventHandler
	   public void onKill(PlayerDeathEvent e)
	   {
		Player killer = e.getEntity().getKiller();
		// deaths without a killing player keep the default message
		if (killer == null) {
			return;
		}
		// Only reached for player kills; %killer% and %killed% both use getName, not the display
		// name.
		String message = getConfig().getString("Death.deathmessage");
		message = message.replace('&', '§');
		message = message.replace("%killer%", killer.getName());
		message = message.replace("%killed%", e.getEntity().getName());
		e.setDeathMessage(message);
	   }
	@EventHandler
	public void onServerPing(ServerListPingEvent e){
		String motd = getConfig().getString("ServerMotd.Motd");
		// replaceAll takes a regex, but & and %n% have no special meaning there, so both act as
		// literal replacements. Example: "&aHub%n%&7Welcome" becomes "§aHub", a line break, then
		// "§7Welcome", giving a two-line MOTD.
		motd = motd.replaceAll("&", "§");
		motd = motd.replaceAll("%n%" , "\n");
		e.setMotd(motd);
	}
	@EventHandler (priority = EventPriority.HIGH)
	public void onEntityDeath(EntityDeathEvent event) {
	    // PlayerDeathEvent is a subclass of EntityDeathEvent, so this clears the drops of dying
	    // players as well as mobs.
	    event.getDrops().clear();
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		// The material name is upper-cased, so "compass" in the config matches COMPASS. The slot
		// key is 1-based: slot 1 puts the item at inventory index 0, the first hotbar slot.
		ItemStack join = new ItemStack(Material.getMaterial(getConfig().getString("items.disable").toUpperCase()), 1);
		ItemMeta joinim = join.getItemMeta();
		joinim.setDisplayName(getConfig().getString("item-names.disabled").replaceAll("&", "§"));
		join.setItemMeta(joinim);
		event.getPlayer().getInventory().setItem(getConfig().getInt("slot")-1, join);
		event.getPlayer().updateInventory();
	}
	@EventHandler (priority = EventPriority.HIGH)
	public void onPlayInteract(PlayerInteractEvent event)throws IOException{
		// The held item's type selects the branch. The disable item hides every online player from
		// the clicker and is swapped for the enable item, and the enable item reverses both. Each
		// swap is rebuilt inside the player loop, so it repeats with the same result once per
		// online player.
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(event.getPlayer().getInventory().getItemInHand().getType() == Material.getMaterial(getConfig().getString("items.disable").toUpperCase())){
				// Sound.valueOf needs the exact enum constant name; unlike the item names, this
				// value is not upper-cased first.
				event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(getConfig().getString("item-sounds.disabled")), 2F, 1F);

				for(Player players:Bukkit.getOnlinePlayers()){
					event.getPlayer().hidePlayer(players);

					ItemStack disable = new ItemStack(Material.getMaterial(getConfig().getString("items.enable").toUpperCase()), 1);
					ItemMeta  im = disable.getItemMeta();
					im.setDisplayName(getConfig().getString("item-names.enabled").replaceAll("&", "§"));
					disable.setItemMeta(im);
					event.getPlayer().getInventory().setItemInHand(disable);
					event.getPlayer().updateInventory();
				}
				// getString turns a YAML boolean into its text, so the comparison passes only for
				// a value that reads exactly "true", case included.
				if(getConfig().getString("messages.item-disable.enabled").equals("true")){
					// Here the line-break marker is %n with no trailing percent sign, unlike the
					// MOTD's %n%. Example: "&7Players hidden%n&aClick again" gives two coloured
					// lines.
					event.getPlayer().sendMessage(getConfig().getString("messages.item-disable.message").replaceAll("&", "§").replaceAll("%n", "\n"));

				}
				return;
			}else if((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && event.getPlayer().getInventory().getItemInHand().getType() == Material.getMaterial(getConfig().getString("items.enable").toUpperCase())){
				event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(getConfig().getString("item-sounds.enabled")), 2F, 1F);

				for(Player pl:Bukkit.getOnlinePlayers()){
					event.getPlayer().showPlayer(pl);

					ItemStack enable = new ItemStack(Material.getMaterial(getConfig().getString("items.disable").toUpperCase()), 1);
					ItemMeta im = enable.getItemMeta();
					im.setDisplayName(getConfig().getString("item-names.disabled").replaceAll("&", "§"));
					enable.setItemMeta(im);
					event.getPlayer().getInventory().setItemInHand(enable);
					event.getPlayer().updateInventory();
				}
				if(getConfig().getString("messages.item-enable.enabled").equals("true")){
					event.getPlayer().sendMessage(getConfig().getString("messages.item-enable.message").replaceAll("&", "§").replaceAll("%n", "\n"));

				}
				return;
			}
		}
	}
	@EventHandler
	public void onPlayerToggleFlight(final PlayerToggleFlightEvent event)
	{
	    final Player player = event.getPlayer();
	    // Creative players keep the normal flight toggle. For everyone else, the toggle triggered
	    // by double-tapping jump becomes a single boost.
	    if (player.getGameMode() != GameMode.CREATIVE)
	    {
	    	
	    	     // Every flag is checked on its own, case-insensitively, so any number of the
	    	     // sounds and effects play together. Sounds use player.playSound, which only the
	    	     // jumping player hears.
	    	     if (getConfig().getString("Sounds.Cave").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.AMBIENCE_CAVE, 1.0F, 0.0F);
	    	    }
	    	     if (getConfig().getString("Sounds.BlazeDeath").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.BLAZE_DEATH, 1.0F, 0.0F);
	    	    }
	    	     if (getConfig().getString("Sounds.Glass").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.GLASS, 1.0F, 0.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.ItemPickUp").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.ChestOpen").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.BlazeHit").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.BLAZE_HIT, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.CreeperDeath").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.CREEPER_DEATH, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.AnvilBreak").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Sounds.ChickenEggPop").equalsIgnoreCase("true")) {
	    	      player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 1.0F, 2.0F);
	    	    }
	    	      if (getConfig().getString("Effects.Smoke").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.SMOKE, 1);
	    	    }
	    	      if (getConfig().getString("Effects.RecordPlay").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.RECORD_PLAY, 10);
	    	    }
	    	      if (getConfig().getString("Effects.GhastShriek").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.GHAST_SHRIEK, 1);
	    	    }
	    	      if (getConfig().getString("Effects.PotionBreak").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.POTION_BREAK, 1);
	    	    }
	    	      if (getConfig().getString("Effects.DoorToggle").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.DOOR_TOGGLE, 1);
	    	    }
	    	      if (getConfig().getString("Effects.ZombieChewDoor").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.ZOMBIE_CHEW_WOODEN_DOOR, 1);
	    	    }
	    	      if (getConfig().getString("Effects.Extinguish").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.EXTINGUISH, 1);
	    	    }
	    	      if (getConfig().getString("Effects.MobSpawnerFlames").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
	    	    }
	    	      if (getConfig().getString("Effects.StepSound").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.STEP_SOUND, 1);
	    	    }
	    	      if (getConfig().getString("Effects.BowFire").equalsIgnoreCase("true")) {
	    	      player.playEffect(player.getLocation(), Effect.BOW_FIRE, 1);
	    	    }
	    	  
	    	// Cancelling keeps the player from entering flight. Turning allowFlight off means
	    	// another double-tap does nothing until onPlayerMove sees the player on a block again,
	    	// so there is one boost per ground contact.
	    	event.setCancelled(true);
    	  player.setAllowFlight(false);
    	  player.setFlying(false);
    	  
    	  // The look direction is a unit vector scaled by ForwardOnJump, then Y is overwritten by
    	  // HeightOnJump, so looking up or down does not change the lift. Example: facing north
    	  // (0,0,-1), with ForwardOnJump 2 and HeightOnJump 1, the velocity is (0,1,-2).
    	  player.setVelocity(player.getLocation().getDirection().multiply(getConfig().getInt("ForwardOnJump"
    			  )).setY(getConfig().getInt("HeightOnJump")));
	    	
	    }
	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event)
	{
	    Player player = event.getPlayer();
	    // The block 0.00001 below the feet is non-air only when the player stands on something.
	    // That check, together with not flying and the permission, re-arms the double jump; this
	    // handler never revokes flight itself.
	    if ((event.getPlayer().getGameMode() != GameMode.CREATIVE) && 
	      (player.getLocation().subtract(0.0D, 1.0E-5D, 0.0D).getBlock().getType() != Material.AIR) && 
	      (!player.isFlying()) && 
	      (event.getPlayer().hasPermission("lobbyessentials.doublejumpuse"))) {
	      player.setAllowFlight(true);
	    }
	}
	
	@EventHandler
	public void onCancelFallDamage(EntityDamageEvent e)
	{
	  // Cancels fall damage for every player, whether or not the fall came from a double jump.
	  if (((e.getEntity() instanceof Player)) && 
	    (e.getCause() == EntityDamageEvent.DamageCause.FALL)) {
	    e.setCancelled(true);
	  }
	}

	/**
	 * Only players are served; a console sender gets no reply. The method always returns true, so
	 * Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	if(cmd.getName().equalsIgnoreCase("sethub") && (sender instanceof Player)){
    		if(!sender.hasPermission("le.sethub")){
                Player p = (Player)sender;
    			p.sendMessage(this.getConfig().getString("SetHubNoPerm").replace("&","§"));
    			
    		}
    		if(sender.hasPermission("le.sethub")){
        		Player p = (Player)sender;
        		// The position is stored as separate top-level keys and saved at once, so hub can
        		// rebuild it after a restart.
        		this.getConfig().set("x", p.getLocation().getX());
        		this.getConfig().set("y", p.getLocation().getY());
        		this.getConfig().set("z", p.getLocation().getZ());
        		this.getConfig().set("pitch", p.getLocation().getPitch());
        		this.getConfig().set("yaw", p.getLocation().getYaw());
        		this.getConfig().set("world", p.getLocation().getWorld().getName());
        		this.saveConfig();
        		p.sendMessage(this.getConfig().getString("SetHubMsg").replace("&", "§"));

    		}	

    	}
    	if(cmd.getName().equalsIgnoreCase("hub") && (sender instanceof Player)){
    		if(!sender.hasPermission("le.hub")){
    			Player p = (Player)sender;
                p.sendMessage(this.getConfig().getString("HubNoPerm").replace("&","§"));
        		
    		}
    		if(sender.hasPermission("le.hub")){
    			Player p = (Player) sender;
    			// getWorld returns null when no loaded world has the stored name, for example
    			// before sethub has ever been run.
    			World w = Bukkit.getServer().getWorld(this.getConfig().getString("world"));
    			double x = this.getConfig().getDouble("x");
    			double y = this.getConfig().getDouble("y");
    			double z = this.getConfig().getDouble("z");
    			
    			Location lobby = new Location(w,x,y,z);
    			// The four-argument Location constructor leaves pitch and yaw at zero, so they are
    			// set afterwards to restore the view direction.
    			lobby.setPitch((float) this.getConfig().getDouble("pitch"));
    			lobby.setYaw((float) this.getConfig().getDouble("yaw"));
    			p.teleport(lobby);
    			p.sendMessage(this.getConfig().getString("TpHub").replace("&", "§"));    	
    		}
        	
    	}
    	return true;
    }
	
	/**
	 * The suppression covers the numeric item-ID ItemStack constructor used below. When the held
	 * item's display name matches Item.Name (after & conversion, ignoring case), the configured
	 * armour is put on and the player added to pvp; otherwise all four armour slots are cleared.
	 * Both branches leave protect unchanged, unlike the repeating tasks.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.HIGHEST)
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {   
        Player p = event.getPlayer();
        int itemId = event.getNewSlot();
        if (itemId != 276) {
            return;
        }
        if (p.getPlayer().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(this.getConfig().getString("Item.Name").replace("&", "§"))) {        
            ItemStack helm = new ItemStack(this.getConfig().getInt("Helmet"));
            ItemStack chest = new ItemStack(this.getConfig().getInt("ChestPlate"));
            ItemStack legs = new ItemStack(this.getConfig().getInt("Leggins"));
            ItemStack boots = new ItemStack(this.getConfig().getInt("Boots"));
            
            p.getInventory().setHelmet(helm);
            p.getInventory().setChestplate(chest);
            p.getInventory().setLeggings(legs);
            p.getInventory().setBoots(boots);
            p.sendMessage(this.getConfig().getString("Messages.Enabled").replace("&", "§"));
        	this.pvp.add(p);
        } else {        	
        	
            ItemStack air = new ItemStack(Material.AIR, 1);
            p.getInventory().setHelmet(air);
            p.getInventory().setChestplate(air);
            p.getInventory().setLeggings(air);
            p.getInventory().setBoots(air);
            p.sendMessage(this.getConfig().getString("Messages.Disabled").replace("&", "§"));
            this.pvp.remove(p);
        }
    }
	
	//gives the pvp sword on join and starts the armour toggle task
	   @EventHandler
	   public void onPlayerJoin(PlayerJoinEvent event) {
    	   final Player player = event.getPlayer();
    	   // Item.Slot is used directly as a 0-based inventory index, while slot and FunGun.Slot
    	   // have one subtracted: Item.Slot 0 and FunGun.Slot 1 both mean the first hotbar slot.
    	   ItemStack sword = new ItemStack(this.getConfig().getInt("Sword"));
			ItemMeta swordMeta = sword.getItemMeta();
			swordMeta.setDisplayName(this.getConfig().getString("Item.Name").replace("&", "§"));
			Inventory inventory = player.getInventory();
			sword.setItemMeta(swordMeta);
			inventory.setItem(this.getConfig().getInt("Item.Slot"), sword);
			// The task runs at once and then every 20 ticks, about once a second. Its id is stored
			// under the player so the quit and respawn handlers can cancel it.
			this.armour.put(player, this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
		    	   
					  // The item type is checked first. A sword-type item with a different name
					  // does nothing, and the pvp check keeps the armour and message to one time
					  // per switch to the sword, not once every second.
					  if(player.getItemInHand().getType() == Material.getMaterial(swordId)){
            	     if (getConfig().getString("Item.Name").replace("&", "§").equalsIgnoreCase(player.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && 
            	         (!Main.this.pvp.contains(player))) {
            	       ItemStack helm = new ItemStack(Main.this.getConfig().getInt("Helmet"));
            	       ItemStack chest = new ItemStack(Main.this.getConfig().getInt("Chestplate"));
            	       ItemStack legs = new ItemStack(Main.this.getConfig().getInt("Leggins"));
            	       ItemStack boots = new ItemStack(Main.this.getConfig().getInt("Boots"));
            	       
            	       player.getInventory().setHelmet(helm);
            	       player.getInventory().setChestplate(chest);
            	       player.getInventory().setLeggings(legs);
            	       player.getInventory().setBoots(boots);
            	       
	     player.sendMessage(Main.this.getConfig().getString("Messages.Enabled").replace("&", "§"));
	     Main.this.pvp.add(player);
	     Main.this.protect.remove(player);
            	       
		      }
	      }else if(Main.this.pvp.contains(player)){
	    		  ItemStack air = new ItemStack(Material.AIR, 1);
	    		  player.getInventory().setHelmet(air);
	    		  player.getInventory().setChestplate(air);
	    		  player.getInventory().setLeggings(air);
	    		  player.getInventory().setBoots(air);
	    		  player.sendMessage(Main.this.getConfig().getString("Messages.Disabled").replace("&", "§"));
	    		  Main.this.pvp.remove(player);
	    		  Main.this.protect.add(player);
	    	  }
		    }}, 0, 20));  

	   }
	   @EventHandler
	   public void onPlayerRespawn(final PlayerRespawnEvent event) {
	    Player player = event.getPlayer();
    	   ItemStack sword = new ItemStack(this.getConfig().getInt("Sword"));
			ItemMeta swordMeta = sword.getItemMeta();
			swordMeta.setDisplayName(this.getConfig().getString("Item.Name").replace("&", "§"));
			Inventory inventory = player.getInventory();
			sword.setItemMeta(swordMeta);
			inventory.setItem(this.getConfig().getInt("Item.Slot"), sword);
			// Same check as the join task. put returns the id of the task it replaces, which is
			// cancelled below.
			Integer old = this.armour.put(player, this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
                // The player is read from the captured event on each run, so the task keeps
                // working on the respawned player.
                Player player = event.getPlayer();
				  if(player.getItemInHand().getType() == Material.getMaterial(swordId)){
           	     if (getConfig().getString("Item.Name").replace("&", "§").equalsIgnoreCase(player.getPlayer().getItemInHand().getItemMeta().getDisplayName()) && 
           	         (!Main.this.pvp.contains(player))) {
           	       ItemStack helm = new ItemStack(Main.this.getConfig().getInt("Helmet"));
           	       ItemStack chest = new ItemStack(Main.this.getConfig().getInt("Chestplate"));
           	       ItemStack legs = new ItemStack(Main.this.getConfig().getInt("Leggins"));
           	       ItemStack boots = new ItemStack(Main.this.getConfig().getInt("Boots"));
           	       
           	       player.getInventory().setHelmet(helm);
           	       player.getInventory().setChestplate(chest);
           	       player.getInventory().setLeggings(legs);
           	       player.getInventory().setBoots(boots);
           	       
	        player.sendMessage(Main.this.getConfig().getString("Messages.Enabled").replace("&", "§"));
	        Main.this.pvp.add(player);
	        Main.this.protect.remove(player);
           	       
		      }
	      }else if(Main.this.pvp.contains(player)){
	    		  ItemStack air = new ItemStack(Material.AIR, 1);
	    		  player.getInventory().setHelmet(air);
	    		  player.getInventory().setChestplate(air);
	    		  player.getInventory().setLeggings(air);
	    		  player.getInventory().setBoots(air);
	    		  player.sendMessage(Main.this.getConfig().getString("Messages.Disabled").replace("&", "§"));
	    		  Main.this.pvp.remove(player);
	    		  Main.this.protect.add(player);
	    	  }
		    }}, 0, 20));
			// Replaces the task that the join or an earlier respawn started.
			if (old != null) this.getServer().getScheduler().cancelTask(old);

	   }
	   @EventHandler
	   public void EntityDamage(EntityDamageByEntityEvent e) {
	     Entity damager = e.getDamager();
	     Entity player = e.getEntity();
	     // Checks the protected attacker first. A protected player who hits anyone is blocked and
	     // told so, and the victim is never checked.
	     if ((damager instanceof Player) && (this.protect.contains(damager)))
	     {
	       e.setCancelled(true);
	       ((Player)damager).sendMessage(this.getConfig().getString("Messages.NotEnabled").replace("&", "§"));
	       return;
	     }if ((player instanceof Player)){
	    	 if((this.protect.contains(player))){
	 	        e.setCancelled(true);
	 	        // Hits from a protected victim's non-player damagers, such as mobs, are cancelled
	 	        // silently; only a player damager gets the NotInPvP message.
	 	        if (damager instanceof Player) {
	 	        ((Player)damager).sendMessage(this.getConfig().getString("Messages.NotInPvP").replace("&", "§").replace("%player%", ((Player)player).getName()));
	 	        }
	    	 }
	    	 else if((!this.protect.contains(player))){
	    		 // Explicitly un-cancels hits on unprotected players, which undoes a cancellation
	    		 // by any handler that ran earlier at a lower priority.
	    		 e.setCancelled(false);
	    	 }
	    	 
	     }
	   }
	   
	   // fun gun: right-click fires a snowball
	   @EventHandler
       public void onPlayerInteract(PlayerInteractEvent e) { 
        // Only right-clicks in the air fire; right-clicking a block does nothing here, although
        // onPlayInteract still sees it.
        if(e.getAction() != Action.RIGHT_CLICK_AIR) return;
        if(e.getPlayer().hasPermission("lefungun.use")){
         // Matches only the item type against the cached funGunId; the item's display name is not
         // checked.
         if(e.getItem().getType() == Material.getMaterial(funGunId)){ 
          e.getPlayer().launchProjectile(Snowball.class);   

       }
      }
     }
     
     @EventHandler
     public void onPlayerJoinfg(PlayerJoinEvent event){
      // The fun gun uses the cached funGunId material. FunGun.Slot is 1-based, so 1 means
      // inventory index 0.
      ItemStack blazeRod = new ItemStack(Material.getMaterial(funGunId));
      ItemMeta blazeRodMeta = blazeRod.getItemMeta();
      blazeRodMeta.setDisplayName(getConfig().getString("FunGun.Name").replace("&", "§"));
      blazeRod.setItemMeta(blazeRodMeta);
      event.getPlayer().getInventory().setItem(getConfig().getInt("FunGun.Slot") - 1, blazeRod);
      event.getPlayer().updateInventory();
     }
     @EventHandler
     public void projectiles ( ProjectileHitEvent event) { 
   	  
      Projectile projectile = event.getEntity();
      // Every snowball hit gets the effects, whether or not it came from the fun gun.
      if (!(projectile instanceof Snowball)) {
       return;
      }
      // This local variable hides the snowball field of the same name.
      Snowball snowball = (Snowball) projectile;
      // World.playSound is heard by players near the hit point, unlike the player-only sounds in
      // the flight handler.
      snowball.getWorld().playSound(snowball.getLocation(), Sound.CAT_MEOW, 1f, 0.5f);
  
      // The same effect is sent several times in a row at the hit location, one call per line, for
      // hearts, lava, smoke, clouds and redstone.
      ParticleEffect.HEART.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.HEART.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.HEART.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.HEART.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      
      ParticleEffect.LAVA.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.LAVA.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.LAVA.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      
      ParticleEffect.SMOKE_NORMAL.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.SMOKE_NORMAL.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.SMOKE_NORMAL.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.SMOKE_NORMAL.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      
      ParticleEffect.CLOUD.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.CLOUD.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.CLOUD.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.CLOUD.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      
      ParticleEffect.REDSTONE.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.REDSTONE.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      ParticleEffect.REDSTONE.display(0, 0, 0, 0, 0, snowball.getLocation(), 150);
      
  }
	   
	   
}
