package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each job played as typed console lines on the stand-in server, which loads the built plug-in by
 * its plugin.yml in a class loader of its own.
 */
class SignWarpTest
{
	/**
	 * The default Prefix that enableWritesDefaultsAndSetsUpOnlinePlayers reads from Config.yml,
	 * with each & code turned into §.
	 */
	static final String PREFIX = "§7§l§m=§b§l §6Sign§eWarp §7§l§m=§8 » ";
	static final String ADDED = PREFIX + "§aSign Warp Point Added Successfully.\n";
	static final String NO_PERMISSION = PREFIX + "§cYou Do Not Have Permission!\n";

	/**
	 * JUnit gives each test a new empty folder, so no file written by one test reaches another.
	 */
	@TempDir
	File dir;
	/**
	 * start writes into this buffer too, and that text stays until the first run resets it. The
	 * first test reads it directly for that reason.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	void start() throws Exception
	{
		// Both ends use UTF-8, here and in run, so the § characters compare as written.
		server = new StandInServer(new File("target/classes"), new File(dir, "plugins"), new PrintStream(out, true, "UTF-8"));
		server.plugin.setEnabled(true);
	}

	/** Plays the lines and gives what the console printed. */
	String run(String... lines) throws Exception
	{
		out.reset();
		for (String line : lines)
			server.handle(line);
		return out.toString("UTF-8");
	}

	/** Ann claims a sign at X 64 1, standing on stone. */
	String claim(int x) throws Exception
	{
		// Ann gets the use node, the sign stands on stone one block below, and the trailing sneak
		// makes the click a sneaking one. For example, claim(3) puts stone at 3 63 1 and the sign
		// at 3 64 1.
		return run("join Ann world pikadev.signwarp.use", "place Ann " + x + " 63 1 STONE", "place Ann " + x + " 64 1 OAK_SIGN",
				"click Ann " + x + " 64 1 sneak");
	}

	YamlConfiguration file(String name)
	{
		// A missing file loads as an empty configuration, so a later getString gives null instead
		// of failing.
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/SignWarp/" + name));
	}

	String data(String player, String key)
	{
		// Keys are the player's id, then a dot, then the key. The id comes from the online player,
		// so the player must still be joined when this is called.
		return file("Data.yml").getString(server.getPlayer(player).getUniqueId() + "." + key);
	}

	@Test
	void enableWritesDefaultsAndSetsUpOnlinePlayers() throws Exception
	{
		start();
		// The plug-in's logger prints as LEVEL [NAME] message on the console.
		assertTrue(out.toString("UTF-8").contains("INFO [SignWarp] §6Acme§eSoft §6Warp Sign §2Active..."));
		assertEquals("&7&l&m=&b&l &6Sign&eWarp &7&l&m=&8 » ", file("Config.yml").getString("Prefix"));
		assertEquals("En", file("Config.yml").getString("Lang"));
		assertEquals(Arrays.asList("ExampleWorld"), file("Config.yml").getStringList("DisabledWorlds"));
		assertEquals("&eReloaded All Files.", file("Lang/En.yml").getString("ReloadMessage"));
		assertTrue(new File(dir, "plugins/SignWarp/Data.yml").exists());
		assertTrue(new File(dir, "plugins/bStats/config.yml").exists());
		claim(1);
		// Reload disables and enables the plug-in again. The count that claim stored must survive
		// it.
		assertTrue(run("reload").contains("§cInActive..."));
		assertEquals("1", data("Ann", "MaxWarpPoint"));
	}

	@Test
	void filledConfigAndLanguageFileAreKept() throws Exception
	{
		File config = new File(dir, "plugins/SignWarp/Config.yml");
		new File(dir, "plugins/SignWarp/Lang").mkdirs();
		Files.write(config.toPath(), "Prefix: 'P '\nLang: De\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "plugins/SignWarp/Lang/De.yml").toPath(), "HelpMessage: Hilfe\n".getBytes(StandardCharsets.UTF_8));
		start();
		// The prefix 'P ' followed by the De HelpMessage, so Lang chose Lang/De.yml.
		assertEquals("[Ann] P Hilfe\n", run("join Ann world", "cmd Ann iswarp help"));
		assertEquals("Prefix: 'P '\nLang: De\n", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void joinAddsPlayerAndKeepsAnExistingCount() throws Exception
	{
		start();
		run("join Ann world");
		assertEquals("Ann", data("Ann", "Owner"));
		assertEquals("0", data("Ann", "MaxWarpPoint"));
		claim(1);
		// A second join after a claim must keep the count at 1, not reset it to 0.
		run("join Ann world");
		assertEquals("1", data("Ann", "MaxWarpPoint"));
	}

	@Test
	void sneakingRightClickClaimsBlankSign() throws Exception
	{
		start();
		assertEquals("[Ann] " + ADDED, claim(1));
		assertEquals("1", data("Ann", "MaxWarpPoint"));
		assertEquals("world", data("Ann", "World"));
		// Location is a section with keys X, Y and Z, and getString gives that map's text.
		assertEquals("{X=1, Y=64, Z=1}", data("Ann", "Location"));
		// look prints the type and then the four sign lines joined by |.
		assertEquals("OAK_SIGN §a§lAnn|§2Welcome||§6Acme§eSoft\n", run("look world 1 64 1"));
	}

	@Test
	void secondClaimIsRefusedAndOthersDoNothing() throws Exception
	{
		start();
		claim(1);
		// A second spot is refused once Ann already holds one point.
		assertEquals("[Ann] " + PREFIX + "§cYou cannot Create More Sign Warp Points.\n", claim(3));
		// None of these lines may print anything. Bob has no node, Cat has only the admin node and
		// clicks a written sign, and Dan is in ExampleWorld, which DisabledWorlds lists.
		assertEquals("", run("join Bob world", "place Bob 5 64 5 OAK_SIGN", "click Bob 5 64 5 sneak",
				"join Cat world pikadev.signwarp.admin", "click Cat 5 64 5", "write Cat 5 64 5 hi|||", "click Cat 5 64 5 sneak",
				"join Dan ExampleWorld pikadev.signwarp.use", "place Dan 5 64 5 OAK_SIGN", "click Dan 5 64 5 sneak"));
		// Both counts must read 0. A missing key would give null instead.
		assertEquals("00", data("Cat", "MaxWarpPoint") + data("Dan", "MaxWarpPoint"));
	}

	@Test
	void helpWithAndWithoutArgument() throws Exception
	{
		start();
		String help = "[Ann] " + PREFIX + "§aPut A Blank Sign And Right Click With Shift Pressing.\n";
		assertEquals(help + help, run("join Ann world", "cmd Ann iswarp", "cmd Ann iswarp help"));
	}

	@Test
	void reloadNeedsTheAdminNode() throws Exception
	{
		start();
		run("join Ann world pikadev.signwarp.admin", "join Bob world pikadev.signwarp.use");
		// En.yml is overwritten only after start. Bob's refusal therefore still shows the old
		// text, and Reread appears only after an admin reload.
		Files.write(new File(dir, "plugins/SignWarp/Lang/En.yml").toPath(), "ReloadMessage: Reread\nNoPermission: No\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("[Bob] " + NO_PERMISSION, run("cmd Bob iswarp reload"));
		// endsWith skips the lines printed before. The console's own messages carry no [name].
		assertTrue(run("cmd Ann iswarp reload").endsWith("§2Reloaded Lang File!\n[Ann] " + PREFIX + "Reread\n"));
		assertTrue(run("cmd console iswarp reload").endsWith("§2Reloaded Lang File!\n" + PREFIX + "Reread\n"));
	}

	@Test
	void warpTeleportsToTheSignInTheCallersWorld() throws Exception
	{
		start();
		claim(1);
		// Bob lands at the middle of block 1 64 1, but in his own world nether.
		assertEquals("[Bob] " + PREFIX + "§6§lAnn §aTeleported to Player's Sign Warp Point!\nnether 1.5 64.0 1.5\n",
				run("join Bob nether", "cmd Bob iswarp Ann", "where Bob"));
	}

	@Test
	void warpToPlayerWithoutPointIsNotFound() throws Exception
	{
		start();
		assertEquals("[Ann] " + PREFIX + "§c§lBob §cPlayer's Sign Warp Point Not Found!\n",
				run("join Ann world", "join Bob world", "cmd Ann iswarp Bob"));
	}

	@Test
	void signEditFakingAnOwnerIsCancelled() throws Exception
	{
		start();
		claim(1);
		run("join Bob world", "place Bob 3 64 3 OAK_SIGN");
		// Line one copies the look of Ann's owner line, so the edit is cancelled and the sign
		// stays blank.
		assertEquals("[Bob] " + NO_PERMISSION + "cancelled\nOAK_SIGN |||\n", run("write Bob 3 64 3 §a§lAnn|x||", "look world 3 64 3"));
		// An owner line naming no one with a point, here Anna, is let through, and so is a blank
		// sign.
		assertEquals("OAK_SIGN §a§lAnna|x||\nOAK_SIGN |||\n",
				run("write Bob 3 64 3 §a§lAnna|x||", "look world 3 64 3", "write Bob 3 64 3 |||", "look world 3 64 3"));
	}

	@Test
	void ownerBreaksOwnSign() throws Exception
	{
		start();
		claim(1);
		// The sign turns to AIR, the count drops back to 0 and the Location key is removed.
		assertEquals("[Ann] " + PREFIX + "§cSign Warp Point Successfully Removed.\nAIR\n", run("break Ann 1 64 1", "look world 1 64 1"));
		assertEquals("0", data("Ann", "MaxWarpPoint"));
		assertNull(data("Ann", "Location"));
	}

	@Test
	void othersBreakIsCancelledAndAdminsRemovesThePoint() throws Exception
	{
		start();
		claim(1);
		String refused = "[Bob] " + NO_PERMISSION + "cancelled\n";
		// Bob can break neither the sign nor the stone under it at 1 63 1.
		assertEquals(refused + refused, run("join Bob world pikadev.signwarp.use", "break Bob 1 64 1", "break Bob 1 63 1"));
		// The sign stays protected while Ann is offline.
		assertEquals(refused, run("quit Ann", "break Bob 1 64 1", "join Ann world"));
		// A sign that only mentions Ann is an ordinary block and breaks.
		assertEquals("AIR\n", run("place Bob 3 64 3 OAK_SIGN", "write Bob 3 64 3 Hi, Ann|||", "break Bob 3 64 3", "look world 3 64 3"));
		String removed = PREFIX + "§6§lAnn §cPlayer's Sign Warp Point Successfully Removed.\n";
		// An admin breaking the stone underneath removes Ann's point, and both players are told.
		assertEquals("[Ann] " + removed + "[Cat] " + removed, run("join Cat world pikadev.signwarp.admin", "break Cat 1 63 1"));
		assertNull(data("Ann", "Location"));
		claim(3);
		assertEquals("[Ann] " + removed + "[Cat] " + removed, run("break Cat 3 64 1"));
		claim(5);
		// When Ann breaks her own supporting stone, she gets the owner's message instead.
		assertEquals("[Ann] " + PREFIX + "§cSign Warp Point Successfully Removed.\n", run("break Ann 5 63 1"));
		assertEquals("0", data("Ann", "MaxWarpPoint"));
		claim(7);
		// With Ann offline, only Cat receives the message.
		assertEquals("[Cat] " + removed, run("quit Ann", "break Cat 7 64 1"));
	}

	@Test
	void blockOnTopOfWarpSignIsCancelled() throws Exception
	{
		start();
		claim(1);
		// Stone placed on top of a warp sign is undone. On an unclaimed sign at 3 64 1 it stays.
		assertEquals("cancelled\nAIR\n", run("place Ann 1 65 1 STONE", "look world 1 65 1"));
		assertEquals("STONE\n", run("place Ann 3 64 1 OAK_SIGN", "place Ann 3 65 1 STONE", "look world 3 65 1"));
	}
}
