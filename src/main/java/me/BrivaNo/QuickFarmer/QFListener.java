/*
 * Lets registered players plant a whole row of crops, flowers, saplings, mushrooms, sugar cane,
 * nether wart or dead bushes with one right-click on the top of a suitable block. The interact
 * handler turns the player's yaw into one of four compass directions. It then walks as many blocks
 * as the plugin's per-player length, checks each spot with isValidPlantSurface and canBuild, sets
 * the plant block above it and takes one item from the hand. getPlant maps the held item to the
 * block placed, and requiresData decides whether the item's data value is copied. The join and
 * quit handlers greet registered players and, when autoRegister is off, drop them on leaving.
 */
package me.BrivaNo.QuickFarmer;

import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QFListener implements Listener {
	/**
	 * Static, so every listener shares one plugin reference and each constructor call replaces it.
	 */
	protected static QuickFarmer plugin;
	
	public QFListener(QuickFarmer quickFarmer){
		plugin = quickFarmer;
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onPlayerInteract(PlayerInteractEvent pie){
		Player player = pie.getPlayer();
		if(plugin.isUser(player.getName())){
			// The clicked block itself must suit the held item, so a click on unsuitable ground
			// keeps the normal interaction.
			if(pie.getAction().equals(Action.RIGHT_CLICK_BLOCK) && isValidPlantSurface(player.getItemInHand().getType(), pie.getClickedBlock())){
				if(pie.getBlockFace() == BlockFace.UP){
					if(pie.getItem() != null){
						if(plugin.isPlantable(pie.getItem().getType())){
							pie.setCancelled(true);//Cancel the normal interaction; planting is done below
							//South is 0, 90 is west, 180 is north, 270 is east
							if(pie.getBlockFace() == BlockFace.UP){
								Block blockAt = pie.getClickedBlock();
								// The cast truncates before the shift, so a yaw of -90.5 becomes
								// -90, then 270, which falls in the east range.
								int yaw = ((int)player.getLocation().getYaw()+360) % 360; //Ensure number between 0 and 359
								BlockFace dir;
								// Zero means getPlant has no block for this item; the event is
								// already cancelled by then, so the click does nothing at all.
								int toPlant = getPlant(pie.getItem().getType());
								if(toPlant == 0)return;
								if(yaw >= 135 && yaw < 225){//Facing north
									dir = BlockFace.NORTH;
								}else if(yaw >= 315 || yaw < 45){//Facing south
									dir = BlockFace.SOUTH;
								}else if(yaw >= 45 && yaw < 135){//Facing west
									dir = BlockFace.WEST;
								}else if(yaw >= 225 && yaw < 315){//Facing east
									dir = BlockFace.EAST;
								}else{
									return;//If we're here, something is wrong
								}
								// i starts at 0, so the clicked block is the first spot: with a
								// length of 3 facing north, the clicked block and the two blocks
								// north of it are tried. A spot that fails a check is skipped
								// rather than ending the loop, so later spots can still be
								// planted.
								for(int i = 0;i < plugin.getLength(player.getName());i++){
									// The hand is read again on each pass, so once the stack is
									// used up the AIR check stops all further planting.
									if(isValidPlantSurface(player.getItemInHand().getType(),blockAt.getRelative(dir, i)) &&
											blockAt.getRelative(dir, i).getRelative(BlockFace.UP).getType() == Material.AIR &&
											player.getItemInHand().getType() != Material.AIR &&
											canBuild(player, blockAt.getRelative(dir, i))){
										if(requiresData(player.getItemInHand().getType())){
											// The item's data byte carries the variant, so the
											// kind of sapling or grass in hand is kept on the
											// placed block; the false argument places it without
											// applying physics.
											blockAt.getRelative(dir, i).getRelative(BlockFace.UP).setTypeIdAndData(getPlant(pie.getItem().getType()),player.getItemInHand().getData().getData(),false);
										}else{
											blockAt.getRelative(dir, i).getRelative(BlockFace.UP).setTypeId(getPlant(pie.getItem().getType()));
										}
										if(player.getItemInHand().getAmount() == 1){
											player.sendMessage(ChatColor.YELLOW + "You ran out of " + player.getItemInHand().getType().toString() + " in your hand!");
											// Clearing the hand on the last item makes the hand
											// read as AIR for the rest of the loop.
											player.setItemInHand(null);
										}else{
											player.getItemInHand().setAmount(player.getItemInHand().getAmount()-1);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Asks the server and other plugins, such as protections, whether the player may place the plant on
	 * this block, as they are asked for a block placed by hand.
	 */
	private boolean canBuild(Player player, Block surface){
		// The plant goes into the block above the surface, and the surface is passed as the block
		// placed against.
		Block spot = surface.getRelative(BlockFace.UP);
		// The final true is the event's initial canBuild flag; any listener that cancels the event
		// blocks this spot.
		BlockPlaceEvent bpe = new BlockPlaceEvent(spot, spot.getState(), surface, player.getItemInHand(), player, true);
		plugin.getServer().getPluginManager().callEvent(bpe);
		return !bpe.isCancelled();
	}

	/**
	 * Converts a held item into the block id of its planted form, so SEEDS gives the CROPS id and
	 * POTATO_ITEM gives the POTATO id; any other item gives 0.
	 */
	private int getPlant(Material itemInHandMaterial) {
		switch(itemInHandMaterial){
		case SAPLING:return Material.SAPLING.getId();
		case LONG_GRASS:return Material.LONG_GRASS.getId();
		case YELLOW_FLOWER:return Material.YELLOW_FLOWER.getId();
		case RED_ROSE:return Material.RED_ROSE.getId();
		case BROWN_MUSHROOM:return Material.BROWN_MUSHROOM.getId();
		case RED_MUSHROOM:return Material.RED_MUSHROOM.getId();
		case DEAD_BUSH:return Material.DEAD_BUSH.getId();
		case NETHER_WARTS:return Material.NETHER_WARTS.getId();
		case SEEDS:return Material.CROPS.getId();
		case SUGAR_CANE:return Material.SUGAR_CANE_BLOCK.getId();
		case PUMPKIN_SEEDS:return Material.PUMPKIN_STEM.getId();
		case MELON_SEEDS:return Material.MELON_STEM.getId();
		case CARROT_ITEM:return Material.CARROT.getId();
		case POTATO_ITEM:return Material.POTATO.getId();
		default:return 0;
		}
	}

	/**
	 * Only saplings and long grass keep the item's data value when placed; each call also logs the
	 * material name at INFO level.
	 */
	private boolean requiresData(Material itemInHandMat){
		plugin.getLogger().log(Level.INFO, itemInHandMat.name());
		switch(itemInHandMat){
		case SAPLING:return true;
		case LONG_GRASS:return true;
		default:return false;
		}
	}
	
	/**
	 * Crops need farmland (SOIL); flowers, saplings and grass need dirt or grass; sugar cane needs
	 * dirt, grass or sand beside water; nether wart needs soul sand; dead bushes need sand. Any
	 * other item gives false.
	 */
	private boolean isValidPlantSurface(Material itemInHandMat, Block block) {
		if(itemInHandMat == Material.SEEDS || 
				itemInHandMat == Material.CARROT_ITEM || 
				itemInHandMat == Material.POTATO_ITEM || 
				itemInHandMat == Material.MELON_SEEDS || 
				itemInHandMat == Material.PUMPKIN_SEEDS){
			if(block.getType() == Material.SOIL){//Valid surfaces for crops.
				return true;
			}
		}else if(itemInHandMat == Material.SAPLING || 
				itemInHandMat == Material.LONG_GRASS ||
				itemInHandMat == Material.RED_ROSE || 
				itemInHandMat == Material.YELLOW_FLOWER){
			if(block.getType() == Material.DIRT || block.getType() == Material.GRASS){//Valid surfaces for flowers/saplings/grass
				return true;
			}
		}else if(itemInHandMat == Material.RED_MUSHROOM || 
				itemInHandMat == Material.BROWN_MUSHROOM){
			// The light level is read for the surface block itself, and above 13 mushrooms are
			// refused whatever the surface.
			if(block.getLightLevel() <= 13){
				// The highest block is the air block above the column's top, so it stands more
				// than one above this block only when something covers the spot; mycelium allows
				// mushrooms even in the open.
				if(block.getWorld().getHighestBlockAt(block.getX(), block.getZ()).getY() > block.getY() + 1 || block.getType() == Material.MYCEL){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else if(itemInHandMat == Material.SUGAR_CANE){
			if(block.getType() == Material.DIRT || block.getType() == Material.GRASS || block.getType() == Material.SAND){//Valid surfaces for sugar cane.
				return isNearWater(block);
			}else{
				return false;
			}
		}else if(itemInHandMat == Material.NETHER_WARTS){
			if(block.getType() == Material.SOUL_SAND){
				return true;
			}else{
				return false;
			}
		}else if(itemInHandMat == Material.DEAD_BUSH){
			if(block.getType() == Material.SAND){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * True when any of the four side neighbours is flowing or still water; diagonal and vertical
	 * neighbours do not count.
	 */
	private boolean isNearWater(Block possibleBlock){
		return possibleBlock.getRelative(BlockFace.NORTH).getType() == Material.WATER 		||
				possibleBlock.getRelative(BlockFace.NORTH).getType() == Material.STATIONARY_WATER 	||
				possibleBlock.getRelative(BlockFace.SOUTH).getType() == Material.WATER 		||
				possibleBlock.getRelative(BlockFace.SOUTH).getType() == Material.STATIONARY_WATER 	||
				possibleBlock.getRelative(BlockFace.WEST).getType() == Material.WATER 		||
				possibleBlock.getRelative(BlockFace.WEST).getType() == Material.STATIONARY_WATER 	||
				possibleBlock.getRelative(BlockFace.EAST).getType() == Material.WATER 		||
				possibleBlock.getRelative(BlockFace.EAST).getType() == Material.STATIONARY_WATER;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent pje){
		if(plugin.isUser(pje.getPlayer().getName())){
			// The value is read from plugin.users only after isUser has passed for this name.
			pje.getPlayer().sendMessage("Welcome back! QuickFarm set to: " + Integer.toString(plugin.users.get(pje.getPlayer().getName())));
		}
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent pqe){
		// Only when autoRegister is off is a registered player removed from the plugin's users on
		// leaving.
		if(!plugin.autoRegister)if(plugin.isUser(pqe.getPlayer().getName())){
			plugin.removeUser(pqe.getPlayer().getName());
		}
	}
	
}
