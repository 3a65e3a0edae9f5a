/*
 * Runs a Bukkit plugin that keeps a planting length for each player name in a map and mirrors that
 * map into config.yml. On enable, it registers a QFListener that is given this plugin instance,
 * then loads settings: which seed groups are plantable, the max and default lengths, and the saved
 * users. The /qf and /quickfarmer commands toggle, set, view or reload that state, and each add or
 * remove writes the config and saves it at once. loadConfig clears and rebuilds the users map, and
 * isPlantable and getLength are the read paths it feeds.
 */
package me.BrivaNo.QuickFarmer;

import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class QuickFarmer extends JavaPlugin {

	/**
	 * Maps player name to planting length and holds only enabled players: loading skips lengths 0
	 * and 1, and removing deletes the key. loadConfig clears it and, when autoRegister is on,
	 * refills it from the users section.
	 */
	protected HashMap<String, Integer> users = new HashMap<String, Integer>();
	/**
	 * Hard cap applied to settings.length.max on load; for example, a configured 100 becomes 64
	 * and the load reports an error.
	 */
	private final int ABSOLUTE_MAX_LENGTH = 64;
	/**
	 * Value maxLength falls back to when reading settings.length.max ends in the catch branch.
	 */
	private final int DEFAULT_MAX_LENGTH = 16; // the default value
	/**
	 * Value defaultLength falls back to when reading settings.length.default ends in the catch
	 * branch.
	 */
	private final int DEFAULT_DEFAULT_LENGTH = 8; // the default value
	/**
	 * Smallest length a player can set by command; 0 and 1 are reserved to mean disabled.
	 */
	private final int MIN_LENGTH = 2;
	private String DEFAULT_WELCOME_MESSAGE;
	/**
	 * Picked on each infoCommand call from the viewer's permissions, with green meaning allowed
	 * and red not.
	 */
	private ChatColor reloadColor, otherColor;
	
	/**
	 * When false, loadConfig still walks the saved users but puts none in the map, so every player
	 * starts disabled after a load or reload.
	 */
	protected boolean autoRegister = false;
	/**
	 * One flag per seed group, each read from its own settings.seeds key; isPlantable and
	 * getPlantableStr both consult these flags.
	 */
	protected boolean plantWheat = false; //wheat
	protected boolean plantPotatoes = false; //potatoes
	protected boolean plantCarrots = false; //carrots
	protected boolean plantMelon = false; //melons
	protected boolean plantPumpkin = false; //pumpkins
	protected boolean plantSaplings = false;
	protected boolean plantSugarCane = false;
	protected boolean plantGrassFerns = false;
	protected boolean plantDeadBush = false;
	protected boolean plantNetherWart = false;
	protected boolean plantFlowers = false;
	protected boolean plantMushrooms = false;
	
	/**
	 * Largest length a player may set, clamped on load to the range MIN_LENGTH through
	 * ABSOLUTE_MAX_LENGTH.
	 */
	protected int maxLength;
	/**
	 * Length given when a player toggles on with no argument; it is capped at maxLength on load,
	 * so maxLength has to be loaded first.
	 */
	protected int defaultLength; // the default setting for new users
	
	protected String welcomeMessage;
	
	/**
	 * A name counts as a user exactly while it has a key in the map; the stored length is not
	 * checked.
	 */
	public boolean isUser(String name) {
		return this.users.containsKey(name);
	}

	/**
	 * Updates memory and config together and then saves; putting an existing name overwrites its
	 * length, which is how a user's length is changed.
	 */
	public void addUser(String name, int length) {
		this.users.put(name, length);
		this.getConfig().set("users." + name.trim() + ".length", length);
		saveConfig();
	}

	/**
	 * Does nothing for non-users. The config entry is kept with length 0 rather than deleted, and
	 * loadConfig treats 0 as disabled, so the name stays out of the map on the next load.
	 */
	public void removeUser(String name) {
		if (this.isUser(name)) {
			this.users.remove(name);
			this.getConfig().set("users." + name.trim() + ".length", 0);
			saveConfig();
		}
	}

	/**
	 * Order matters: the listener is registered, the bundled config.yml is written if absent, then
	 * loadConfig fills the fields. loadConfig returns true when errors occurred, hence the negated
	 * check choosing the success message.
	 */
	public void onEnable() {
		DEFAULT_WELCOME_MESSAGE = new StringBuilder("Welcome back!")
				.append(getDescription().getName())
				.append(" set to: <N>")
				.toString();

		getServer().getPluginManager().registerEvents(new QFListener(this), this);
		saveDefaultConfig();
		if (!loadConfig(false)) {
			getLogger().log(Level.INFO, new StringBuilder(getDescription().getName())
				.append("v").append(getDescription().getVersion())
				.append(" has successfully enabled!").toString());
		} else {
			getLogger().log(Level.INFO, new StringBuilder("Several errors were detected while loading ")
				.append(getDescription().getName()).append("v").append(getDescription().getVersion())
				.append("! Please check the config.yml for any potential errors!").toString());
		}
		// Logged whether or not errors arose, listing the enabled seed groups as built by
		// getPlantableStr.
		getLogger().log(Level.INFO, new StringBuilder("Plantable seeds with ").append(getDescription().getName())
			.append(": ").append(getPlantableStr()).toString());
	}

	public void onDisable() {
	}
	
	/*
	 * Assumes config has been saved prior
	 */
	private boolean loadConfig(boolean reload) {
		// Set to true by any clamp or failed read below and returned, so a caller gets false only
		// when everything loaded cleanly; with reload true, config.yml is reread from disk first.
		boolean errors = false;
		
		if (reload) { // if this is called by /qf reload 
			this.reloadConfig();
		}
		// Cleared before users are read back, so only names that pass the checks below end up in
		// the map.
		this.users.clear();
		
		// AUTO REGISTER
		getLogger().log(Level.INFO, "Loading settings.auto_register");
		autoRegister = this.getConfig().getBoolean("settings.auto_register");
		
		// SEEDS
		getLogger().log(Level.INFO, "Loading settings.seeds...");
		plantWheat = getConfig().getBoolean("settings.seeds.wheat"); //wheat
		plantPotatoes = getConfig().getBoolean("settings.seeds.potatoes"); //potatoes
		plantCarrots = getConfig().getBoolean("settings.seeds.carrots"); //carrots
		plantMelon = getConfig().getBoolean("settings.seeds.melon"); //melons
		plantPumpkin = getConfig().getBoolean("settings.seeds.pumpkin"); //pumpkins
		plantSaplings = getConfig().getBoolean("settings.seeds.saplings");
		plantSugarCane = getConfig().getBoolean("settings.seeds.sugarcane");
		plantGrassFerns = getConfig().getBoolean("settings.seeds.grass_and_ferns");
		plantDeadBush = getConfig().getBoolean("settings.seeds.dead_bush");
		plantNetherWart = getConfig().getBoolean("settings.seeds.netherwart");
		plantFlowers = getConfig().getBoolean("settings.seeds.flowers");
		plantMushrooms = getConfig().getBoolean("settings.seeds.mushrooms");
		
		// If every seed flag is false, the plugin disables itself but this method still finishes
		// loading; this case alone does not set errors.
		if (!plantWheat && !plantMelon && !plantPumpkin && !plantCarrots && !plantPotatoes && !plantSaplings
		&& !plantSugarCane && !plantGrassFerns && !plantDeadBush && !plantNetherWart && !plantFlowers && !plantMushrooms) {
			getLogger().log(Level.SEVERE,
				"Problem: ALL settings.seeds are set to false! Therefore the plugin will be disabled under the server is reloaded!");
			this.setEnabled(false);
		}

		// MAX_LENGTH FOR USERS
		try {
			getLogger().log(Level.INFO, "Loading settings.length.max...");
			this.maxLength = this.getConfig().getInt("settings.length.max");
			// Clamps both ways: for example, a max of 100 becomes 64 and a max of 0 or 1 becomes
			// 2, and either case flags an error.
			if (maxLength > ABSOLUTE_MAX_LENGTH) {
				getLogger().log(Level.WARNING, new StringBuilder(
					"Problem: settings.length.max can be a maximum of ")
					.append(Integer.toString(ABSOLUTE_MAX_LENGTH)).append("! Using that for now!").toString());
				this.maxLength = ABSOLUTE_MAX_LENGTH;
				errors = true;
			} else if (maxLength <= 1) {
				getLogger().log(Level.WARNING, new StringBuilder(
					"Problem: settings.length.max must be at least ")
					.append(Integer.toString(MIN_LENGTH)).append("! Using that for now!").toString());
				this.maxLength = MIN_LENGTH;
				errors = true;
			}
		} catch (NumberFormatException nfe) {
			getLogger().log(
					Level.WARNING,
					new StringBuilder(
							"Problem loading settings.length.max! Setting the default max length to: ")
							.append(Integer.toString(DEFAULT_MAX_LENGTH)).toString());
			this.maxLength = DEFAULT_MAX_LENGTH; // default value

			errors = true;
		}

		// DEFAULT_LENGTH FOR USERS
		try {
			getLogger().log(Level.INFO, "Loading settings.length.default...");
			this.defaultLength = this.getConfig().getInt(
					"settings.length.default");
			// Compared against maxLength after its clamp, so a default of 20 with a max of 16
			// becomes 16.
			if (this.defaultLength > this.maxLength) {
				getLogger().log(Level.WARNING, new StringBuilder(
						"Problem: settings.length.default can be a maximum of ")
				.append(Integer.toString(this.maxLength)).append("! Using that for now!").toString());
				this.defaultLength = this.maxLength;
				errors = true;
			}
		} catch (NumberFormatException nfe) {
			getLogger() .log(Level.WARNING, new StringBuilder(
					"Problem loading settings.length.default! Setting the default length to ")
					.append(Integer.toString(DEFAULT_DEFAULT_LENGTH)).toString());
			this.defaultLength = DEFAULT_DEFAULT_LENGTH; // default value when
															// user has not
															// specified what they
															// want
			errors = true;
		}
		
		//LOAD USERS
		getLogger().log(Level.INFO, "Loading users...");
		// Takes only the direct child keys of the users section, one per player name.
		Set<String> userNames = this.getConfig()
			.getConfigurationSection("users").getKeys(false);
		int length = 0;
		for (String name : userNames) {
			try {
				length = this.getConfig().getInt("users." + name.trim() + ".length");
			} catch (NumberFormatException nfe) {
				getLogger().log(Level.WARNING, new StringBuilder(
					"Problem loading ").append(name)
					.append(".length from config.yml! They won't be automatically users until this is fixed!")
					.append(Integer.toString(DEFAULT_MAX_LENGTH)).toString());
				errors = true;
			}
			// Lengths 0 and 1 mean disabled and are skipped. A negative length is warned about and
			// stored as its absolute value, so -5 becomes 5. Values above maxLength are stored as
			// read.
			if (length >= 0 && length <= 1) {
				continue;
			} else if (length < 0) {
				getLogger().log(Level.WARNING, new StringBuilder(
					"Problem loading users.").append(name)
					.append(".length: Negative number detected! Automatically taking absolute value!")
					.toString());
			}
			// Only with auto_register on is a saved player re-enabled by a load.
			if (autoRegister) {
				this.users.put(name, Math.abs(length));
			}
		}
		return errors;
	}

	/**
	 * Maps the held item's material to its seed flag. Both flowers share plantFlowers and both
	 * mushrooms share plantMushrooms, and any material not listed is never plantable.
	 */
	protected boolean isPlantable(Material itemInHandMaterial) {
		switch (itemInHandMaterial) {
		case SAPLING:
			return plantSaplings;
		case LONG_GRASS:
			return plantGrassFerns;
		case DEAD_BUSH:
			return plantDeadBush;
		case YELLOW_FLOWER:
			return plantFlowers;
		case RED_ROSE:
			return plantFlowers;
		case BROWN_MUSHROOM:
			return plantMushrooms;
		case RED_MUSHROOM:
			return plantMushrooms;
		case NETHER_WARTS:
			return plantNetherWart;
		case SEEDS:
			return plantWheat;
		case SUGAR_CANE:
			return plantSugarCane;
		case PUMPKIN_SEEDS:
			return plantPumpkin;
		case MELON_SEEDS:
			return plantMelon;
		case CARROT_ITEM:
			return plantCarrots;
		case POTATO_ITEM:
			return plantPotatoes;
		default:
			return false;
		}
	}

	/**
	 * Handles both labels. Players can toggle, set, view, info and reload, while the console can
	 * use only info and reload. Returns false for a non-number, for too many arguments and for a
	 * non-user's out-of-range length; other paths return true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (label.equalsIgnoreCase("qf") || label.equalsIgnoreCase("quickfarmer")) {
			if (sender instanceof Player) {
				// With no arguments, the command toggles: a current user is removed, and anyone
				// else is added with defaultLength.
				if (args.length == 0) {
					if (sender.hasPermission("quickfarmer.use")) {
						if (isUser(sender.getName())) {
							this.removeUser(sender.getName());
							sender.sendMessage(new StringBuilder(ChatColor.YELLOW.toString())
								.append(this.getDescription().getName())
								.append(" has been disabled!").toString());
						} else {
							this.addUser(sender.getName(), this.defaultLength);
							sender.sendMessage(new StringBuilder(ChatColor.GREEN.toString())
								.append(this.getDescription().getName())
								.append(" set to ").append(Integer.toString(this.defaultLength))
								.toString());
						}
					} else {
						sender.sendMessage(ChatColor.RED.toString()
							+ "You do not have permission to use /<QuickFarmer|qp> !");
					}
					return true;
				} else if (args.length == 1) {
					// Keywords are matched before the number parse, so reload, view and info never
					// reach Integer.parseInt.
					if (args[0].equalsIgnoreCase("reload")) {
						if (canUse((Player)sender, "quickfarmer.reload")) {
							reloadConfigCommand();
						} else {
							sender.sendMessage(ChatColor.RED.toString() + "You do not have permission "
								+ "to use /<QuickFarmer|qp> " + args[0]);
						}
					} else if (args[0].equalsIgnoreCase("view")) {
						if (canUse((Player)sender, "quickfarmer.use")) {
							if (isUser(sender.getName())) {
								sender.sendMessage(new StringBuilder(ChatColor.GREEN.toString())
									.append(getDescription().getName()).append(" set to ")
									.append(Integer.toString(this.users.get(sender.getName())))
									.toString());
							} else {
								sender.sendMessage(new StringBuilder(ChatColor.GREEN.toString())
									.append("You are not a user of ")
									.append(getDescription().getName()).append(" currently!")
									.toString());
							}
						} else {
							sender.sendMessage(ChatColor.RED.toString() + "You do not have permission"
								+ " to use /<QuickFarmer|qp> " + args[0]);
						}
						
					} else if (args[0].equalsIgnoreCase("info")) {
						// info has no permission check; infoCommand colors each line by what the
						// player holds.
						this.infoCommand((Player)sender);
					} else {
						if (sender.hasPermission("quickfarmer.use")) {
							try {
								// Any other single argument is parsed as a length. With a max of
								// 16, "5" sets 5, "1" disables an existing user and "abc" lands in
								// the catch below.
								int length = Integer.parseInt(args[0]);
								if (isUser(sender.getName())) {
									// 0 or 1 disables only a current user. For a non-user, the
									// same values fail the range check in the else branch and are
									// rejected.
									if (length == 0 || length == 1) {
										this.removeUser(sender.getName());
										sender.sendMessage(new StringBuilder(
												ChatColor.YELLOW.toString())
												.append(this.getDescription()
														.getName())
												.append(" has been disabled!")
												.toString());
									} else if (MIN_LENGTH <= length
											&& length <= this.maxLength) {
										this.addUser(sender.getName(), length);
										sender.sendMessage(new StringBuilder(
												ChatColor.GREEN.toString())
												.append(this.getDescription()
														.getName())
												.append(" set to ")
												.append(Integer.toString(length))
												.toString());
									} else {
										sender.sendMessage(new StringBuilder(
												ChatColor.YELLOW.toString())
												.append("You must enter a value between ")
												.append(Integer
														.toString(MIN_LENGTH))
												.append(" & ")
												.append(Integer
														.toString(this.maxLength))
												.append(", inclusively!")
												.toString());
										// After a rejection, echoes the length still in force; the
										// lookup has a value because this branch requires the
										// sender to be a user.
										sender.sendMessage(new StringBuilder(
												ChatColor.YELLOW.toString())
												.append("QuickFarmer set to: ")
												.append(Integer
														.toString(this.users
																.get(sender
																		.getName())))
												.toString());
									}
								} else {
									// Accepts only MIN_LENGTH through maxLength for a new user;
									// with a max of 16, 2 and 16 pass while 17 is refused.
									if (length >= MIN_LENGTH && length <= this.maxLength) {
										this.addUser(sender.getName(), length);
										sender.sendMessage(new StringBuilder(
												this.getDescription()
														.getName())
												.append(" set to ")
												.append(Integer.toString(length))
												.toString());
									} else {
										sender.sendMessage(new StringBuilder(
												ChatColor.YELLOW.toString())
												.append("You must enter a value between ")
												.append(Integer
														.toString(MIN_LENGTH))
												.append(" & ")
												.append(Integer
														.toString(this.maxLength))
												.append(", inclusively!")
												.toString());
										return false;
									}
								}
							} catch (NumberFormatException nfe) {
								sender.sendMessage(ChatColor.RED
										+ "INVALID ENTRY! For valid entries, enter: /<QuickFarmer|qp> info");
								return false;
							}
						} else {
							sender.sendMessage(ChatColor.RED + "You do not have permission to use /<QuickFarmer|qp> <X> ");
						}
					}
					return true;
				} else {
					sender.sendMessage(ChatColor.RED
							+ "TOO MANY ARGUMENTS! For more info, visit: /<QuickFarmer|qf> info");
					return false;
				}
			} else {
				// Console path: only a single reload or info argument does anything, and
				// infoCommand gets null so its output goes to the log.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("reload")) {
						this.reloadConfigCommand();
					} else if (args[0].equalsIgnoreCase("info")) {
						this.infoCommand(null);
					} else {
						this.getLogger()
								.log(Level.INFO,
										"INVALID CONSOLE COMMAND! The console can only use: /<QuickFarmer|qf> <info|reload>");
					}
				} else {
					this.getLogger()
							.log(Level.INFO,
									"INVALID CONSOLE COMMAND! The console can only use: /<QuickFarmer|qf> <info|reload>");
				}
				return true;
			}
		}
		// Reached only when the label matches neither qf nor quickfarmer.
		this.getLogger().log(Level.WARNING,
				"Error in onCommand(). Not sure how I got here!");
		return false;
	}
	
	/**
	 * Reloads, then reports to the log and to each online player who is a user; which messages go
	 * out follows the error flag from loadConfig. Because the map is rebuilt first, only players
	 * the load re-added get a message.
	 */
	public void reloadConfigCommand() {
		if (!loadConfig(true)) {
			this.getLogger().log(Level.INFO,
					new StringBuilder(this.getDescription().getName()).append(" v")
					.append(this.getDescription().getVersion())
					.append(" has successfully reloaded!").toString());

			// Checked against the freshly loaded map, so the length shown is the one just read
			// from config.
			for (Player p : this.getServer().getOnlinePlayers()) {
				if (isUser(p.getName())) {
					p.sendMessage(ChatColor.GREEN + this.getDescription().getName()
							+ " has successfully reloaded! QuickFarmer set to : "
							+ Integer.toString(this.users.get(p.getName())));
				}
			}
		} else {
			this.getLogger().log(Level.INFO,
					new StringBuilder("Several errors were detected while reloading ")
					.append(this.getDescription().getName()).append("v")
					.append(this.getDescription().getVersion())
					.append("! Please check the config.yml for any potential errors!").toString());

			for (Player p : this.getServer().getOnlinePlayers()) {
				if (isUser(p.getName())) {
					p.sendMessage(ChatColor.RED + this.getDescription().getName()
							+ " was reloaded, but some problems arose! ");
					p.sendMessage(ChatColor.RED + this.getDescription().getName()
							+ " may or may not work properly until the issues have been "
							+ "fixed...");
				}
			}
		}
	}
	
	/**
	 * Given a player, sends colored help lines to that player; given null, logs a plain version to
	 * the console. The return after the player block keeps the two paths apart.
	 */
	public void infoCommand(Player player) {
		if (player != null) {
			player.sendMessage(new StringBuilder(this.getDescription().getName()).append(
				" allows you to plant many seeds at a time!").toString());
			player.sendMessage(new StringBuilder("You have access to functions/commands in ")
				.append(ChatColor.GREEN).append("green").append(ChatColor.RESET)
				.append(", but not to functions/commands in ")
				.append(ChatColor.RED).append("red").append(ChatColor.RESET).append("!").toString());
			if (player.hasPermission("QuickFarmer.reload")) {
				reloadColor = ChatColor.GREEN;
			} else {
				reloadColor = ChatColor.RED;
			}
			if (player.hasPermission("QuickFarmer.use")) {
				otherColor = ChatColor.GREEN;
			} else {
				otherColor = ChatColor.RED;
			}
			
			// Each help line takes the color chosen above, so a player sees at a glance which
			// commands their permissions allow.
			player.sendMessage(new StringBuilder(reloadColor.toString())
				.append("/<QuickFarmer|qf> reload - Reload QuickFarmer's config.yml").toString());
			player.sendMessage(new StringBuilder(otherColor.toString())
				.append("/<QuickFarmer|qf> view - View your current user status").toString());
			player.sendMessage(new StringBuilder(otherColor.toString())
				.append("/<QuickFarmer|qf> info - View QuickFarmers's info, obviously").toString());
			// Shows the live defaultLength, so the text follows the current config after a reload.
			player.sendMessage(new StringBuilder(otherColor.toString())
				.append("/<QuickFarmer|qf> <null> - Toggle user status of QuickFarmer between ")
				.append(Integer.toString(defaultLength)).append(" & disabled!").toString());
			player.sendMessage(new StringBuilder(otherColor.toString())
				.append("/<QuickFarmer|qf> <X> - Set QuickFarmer length to <X>, where X is")
				.append(" and integer larger than 1; 0 or 1 disables QuickFarmer")
				.toString());
			player.sendMessage(new StringBuilder(ChatColor.GREEN.toString())
				.append("QuickFarmer's plantable seeds : ")
				.append(getPlantableStr()).toString());
			return;
		}
		this.getLogger().log(
				Level.INFO,
				new StringBuilder(this.getDescription().getName()).append(
						" allows you to plant many seeds at a time!")
						.toString());
		this.getLogger().log(Level.INFO,
				"/<quickfarmer|qf> reload - Reload QuickFarmer's config.yml");
		this.getLogger().log(Level.INFO,
				"/<quickfarmer|qf> view - View your current user status");
		this.getLogger().log(Level.INFO,
				"/<quickfarmer|qf> info - View QuickFarmers's info, obviously");
		this.getLogger().log(
				Level.INFO,
				new StringBuilder(
						"/<quickfarmer|qf> <null> - Toggle user status of QuickFarmer"
								+ ". Toggling on set's your QuickFarmer to: ")
						.append(Integer.toString(defaultLength)).toString());
		// Prints the current maxLength in the range text; with a max of 16 it reads "1<X<16".
		this.getLogger()
				.log(Level.INFO,
						new StringBuilder(
								"/<quickfarmer|qf> <X> - Sets length to <X>, where 1<X<")
								.append(Integer.toString(this.maxLength))
								.append(". 0 or 1 disables QuickFarmer")
								.toString());
		this.getLogger().log(
				Level.INFO,
				new StringBuilder(this.getDescription().getName())
						.append("'s plantable seeds : ").append(getPlantableStr()).toString());
	}
	
	public String getPlantableStrPlayer(Player player) {
		return null;
	}
	
	/*
	 * get colored list of plantable materials
	 */
	public String getPlantableStr() {
		// Appends each enabled group with its own color and a trailing comma, in fixed
		// alphabetical order, then rejoins the pieces in English style below. Returns an empty
		// string when no group is enabled.
		String msg = "";
		
		if (plantCarrots) {
			msg += new StringBuilder(ChatColor.AQUA.toString()).append("CARROTS,").toString();
		}
		if (plantDeadBush) {
			msg += new StringBuilder(ChatColor.BLUE.toString()).append("DEAD BUSHES,").toString();
		}
		if (plantFlowers) {
			msg += new StringBuilder(ChatColor.DARK_AQUA.toString()).append("FLOWERS,").toString();
		}
		if (plantGrassFerns) {
			msg += new StringBuilder(ChatColor.DARK_BLUE.toString()).append("GRASSES,").toString();
		}
		if (plantMelon) {
			msg += new StringBuilder(ChatColor.DARK_GREEN.toString()).append("MELONS,").toString();
		}
		if (plantMushrooms) {
			msg += new StringBuilder(ChatColor.DARK_PURPLE.toString()).append("MUSHROOMS,").toString();
		}
		if (plantNetherWart) {
			msg += new StringBuilder(ChatColor.DARK_RED.toString()).append("NETHERWART,").toString();
		}
		if (plantPotatoes) {
			msg += new StringBuilder(ChatColor.GOLD.toString()).append("POTATOES,").toString();
		}
		if (plantPumpkin) {
			msg += new StringBuilder(ChatColor.GREEN.toString()).append("PUMPKINS,").toString();
		}
		if (plantSaplings) {
			msg += new StringBuilder(ChatColor.LIGHT_PURPLE.toString()).append("SAPLINGS,").toString();
		}
		if (plantSugarCane) {
			msg += new StringBuilder(ChatColor.RED.toString()).append("SUGARCANE,").toString();
		}
		if (plantWheat) {
			msg += new StringBuilder(ChatColor.YELLOW.toString()).append("WHEAT,").toString();
		}
		
		if(msg.length() > 0){
			// Splitting on commas drops the trailing empty piece, so n enabled groups give n
			// items. Two give "A & B", three give "A, B, & C", and one gives just "A".
			String[] plants = msg.split(",");
			msg = "";
			
			if(plants.length == 2){
				msg = new StringBuilder(plants[0]).append(" & ").append(plants[1]).toString();
			} else {
				for(int i = 0; i < plants.length; i++){
					if(i == 0){
						msg = plants[i];
					} else if(i == plants.length - 1){
						msg = new StringBuilder(msg).append(", & ").append(plants[i]).toString();
					} else {
						msg = new StringBuilder(msg).append(", ").append(plants[i]).toString();
					}
				}
			}
		}
		return msg;
	}
	
	/**
	 * Looks the player up on the server by name, then checks the given permission node.
	 */
	public boolean canUse(String name, String path){
		return this.getServer().getPlayer(name).hasPermission(path);
	}
	/**
	 * Checks the permission on the player object directly, with no lookup by name.
	 */
	public boolean canUse(Player player, String path) {
		return player.hasPermission(path);
	}
	
	/**
	 * Returns the stored length, or -1 when the name has no entry in the map.
	 */
	public int getLength(String name) {
		if (this.isUser(name)) {
			return this.users.get(name);
		}
		return -1;
	}
}
