/*
 * Stand-in for a Bukkit server, not the real one: loads one plug-in (a jar or a class folder) by its plugin.yml,
 * enables it, plays typed console lines as the doings of players, and disables it at the end of input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console;
	private PluginManager pluginManager = new PluginManager();
	public final JavaPlugin plugin;

	/** Makes the plug-in's main class in a class loader of its own, with its data folder in pluginsFolder. */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginFile, File pluginsFolder, PrintStream out) throws Exception {
		// Messages reach out exactly as given, § codes included, whereas Bukkit's console
		// translates or strips them.
		console = out::println;
		Bukkit.setServer(this);
		pluginsFolder.mkdirs();
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader()) {
			// The plug-in's own classes first, so that each server has fresh ones where the parent sees them too.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null)
						return loaded;
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		if (description.get("commands") != null)
			for (String label : ((Map<String, Object>) description.get("commands")).keySet())
				commands.put(label, new PluginCommand());
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(new File(args[0]), new File("plugins"), out);
		server.plugin.setEnabled(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			server.handle(line);
		server.plugin.setEnabled(false);
	}

	/** Plays one console line; see README.md for the lines. */
	public void handle(String line) {
		String[] word = line.trim().split("\\s+");
		Block block;
		try {
			switch (word[0]) {
			case "":
				break;
			case "join":
				Player player = new Player(word[1], new Location(world(word[2]), 0, 64, 0),
						Arrays.asList(word).subList(3, word.length));
				players.put(word[1].toLowerCase(Locale.ROOT), player);
				call(new PlayerJoinEvent(player));
				break;
			case "quit":
				// Fires no event, whereas Bukkit fires PlayerQuitEvent to its handlers.
				players.remove(player(word[1]).getName().toLowerCase(Locale.ROOT));
				break;
			case "place":
				block = block(word);
				Material before = block.getType();
				block.setType(Material.valueOf(word[5].toUpperCase(Locale.ROOT)));
				if (call(new BlockPlaceEvent(block, player(word[1]))))
					block.setType(before);
				break;
			case "write":
				block = block(word);
				if (!(block.getState() instanceof Sign))
					throw new IllegalArgumentException("Not a sign: " + block.getType());
				String[] lines = { "", "", "", "" };
				String[] typed = line.trim().split("\\s+", 6)[5].split("\\|", -1);
				System.arraycopy(typed, 0, lines, 0, Math.min(typed.length, 4));
				if (!call(new SignChangeEvent(block, player(word[1]), lines))) {
					Sign sign = (Sign) block.getState();
					for (int i = 0; i < 4; i++)
						sign.setLine(i, lines[i]);
					sign.update();
				}
				break;
			// Always reports RIGHT_CLICK_BLOCK, even on AIR, where Bukkit would report a click on
			// air as RIGHT_CLICK_AIR with no block.
			case "click":
				player(word[1]).setSneaking(word.length > 5 && word[5].equals("sneak"));
				call(new PlayerInteractEvent(player(word[1]), Action.RIGHT_CLICK_BLOCK, block(word)));
				break;
			case "break":
				block = block(word);
				if (!call(new BlockBreakEvent(block, player(word[1]))))
					block.setType(Material.AIR);
				break;
			case "cmd":
				PluginCommand command = commands.get(word[2]);
				if (command == null)
					console.sendMessage("Unknown command: " + word[2]);
				else
					command.getExecutor().onCommand(word[1].equals("console") ? console : player(word[1]), command, word[2],
							Arrays.copyOfRange(word, 3, word.length));
				break;
			case "look":
				block = world(word[1]).getBlockAt(number(word[2]), number(word[3]), number(word[4]));
				console.sendMessage(block.getType() + (block.getState() instanceof Sign
						? " " + String.join("|", ((Sign) block.getState()).getLines()) : ""));
				break;
			case "where":
				Location at = player(word[1]).getLocation();
				console.sendMessage(at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " " + at.getZ());
				break;
			// Keeps the same plug-in instance and only swaps the handler list, whereas Bukkit's
			// reload loads plug-ins anew.
			case "reload":
				plugin.setEnabled(false);
				pluginManager = new PluginManager();
				plugin.setEnabled(true);
				break;
			default:
				console.sendMessage("Unknown line: " + line);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			console.sendMessage("Missing words: " + line);
		} catch (NumberFormatException e) {
			console.sendMessage("Not a number: " + line);
		} catch (IllegalArgumentException e) {
			console.sendMessage(e.getMessage());
		}
	}

	/** Hands the event to the plug-in; true, and "cancelled" printed, when a handler cancelled it. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		if (cancelled)
			console.sendMessage("cancelled");
		return cancelled;
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("Unknown player: " + name);
		return player;
	}

	/** The block at words 2 to 4, in the world of the player named by word 1. */
	private Block block(String[] word) {
		return player(word[1]).getWorld().getBlockAt(number(word[2]), number(word[3]), number(word[4]));
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	/**
	 * Matches the exact name ignoring case only. Bukkit's getPlayer also accepts a unique name
	 * prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values())
			if (player.getUniqueId().equals(id))
				return player;
		return null;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
