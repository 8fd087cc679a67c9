/*
 * Runs the Customjoin plug-in end to end: each test starts a StandinServer in a JUnit temporary
 * folder, loads the plug-in from target/classes, then types console lines and checks the printed
 * text and the config.yml on disk. start(yaml) writes a config.yml before loading, so the plug-in
 * finds it when it is enabled; start() leaves the folder empty. All server output goes into one
 * buffer that type() reads and clears, so every call returns only what its own lines printed.
 * JUnit builds a new instance, folder and server for each test.
 */
package com.zalvovik.lexucraft.customjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;

/**
 * The stand-in server loads the plug-in from the build's classes by its plugin.yml, and each test
 * types console lines as a user would.
 */
class CustomjoinTest {
	/**
	 * Holds the prefix and message keys under Messages with ConfigVersion 1, so the plug-in
	 * starts. The tests expect & codes to be turned into §, so with "join Alice Big Al" the
	 * message '&a(PLAYER) is (DISPLAY) &&' prints as '§aAlice is Big Al §§'.
	 */
	private static final String MESSAGES = "ConfigVersion: 1\nMessages:\n  JoinPrefix: '&2[J]'\n  JoinMessage: '&a(PLAYER) is (DISPLAY) &&'\n"
			+ "  QuitPrefix: '&4[Q]'\n  QuitMessage: '&c(PLAYER) left as (DISPLAY)'\n";
	private static final String USAGE = "Try the command like this: ";
	private static final String HINT = "Type /cj help <player|admin> for help!";

	@TempDir
	Path dir;

	/**
	 * Filled by the server through the PrintStream made in start(); only type() reads and resets
	 * it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandinServer server;

	private String start() throws IOException {
		// Autoflush makes each println land in the buffer at once.
		server = new StandinServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
		// The relative path resolves against the working directory, so the classes and plugin.yml
		// must be compiled before the tests run.
		server.load(Path.of("target/classes").toUri().toURL());
		return type();
	}

	/** Types the lines on the console and returns what they printed. */
	private String type(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
		String printed = output.toString(StandardCharsets.UTF_8);
		// Without the reset, the next call would return this output again.
		output.reset();
		return printed;
	}

	private Path config() {
		// StandinServer gives a plug-in the data folder plugins/<name from plugin.yml> under its
		// own folder, which is dir here.
		return dir.resolve("plugins/Customjoin/config.yml");
	}

	private String start(String yaml) throws IOException {
		// Files.writeString does not create missing parent folders.
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
		return start();
	}

	@Test
	void firstStartWritesTheDefaultConfig() throws IOException {
		assertFalse(start().contains("[DEBUG]"));
		String yaml = Files.readString(config());
		for (String line : new String[] {"#                  Plugin by: ExampleDev                  #", "Debug: false", "ConfigVersion: 1",
				"JoinMessage: '&a+ &6(PLAYER) &ejoined the game.'", "QuitMessage: '&c- &6(PLAYER) &eleft the game.'",
				"JoinPrefix: '&2[Customjoin]&r'", "QuitPrefix: '&4[Customjoin]&r'"}) {
			// Appending the newline makes each entry match only up to a line end, so a longer
			// value on that line would fail.
			assertTrue(yaml.contains(line + "\n"), line);
		}
		assertTrue(type("cj").contains("Version: 1.0"));
	}

	@Test
	void outdatedConfigDisablesThePlugin() throws IOException {
		// A ConfigVersion other than 1, and a file with no ConfigVersion, must each disable the
		// plug-in without an error.
		for (String yaml : new String[] {"ConfigVersion: 2\n", "Debug: false\n"}) {
			String started = start(yaml);
			assertTrue(started.contains("[Customjoin] Customjoin has been disabled!"), started);
			assertFalse(started.contains("ERROR"), started);
			assertFalse(type("cj").contains("Version"));
			// The server's own join message comes through unchanged, once to Alice as "[to Alice]
			// ..." and once on the console, so the disabled plug-in did not alter it.
			assertEquals("[to Alice] §eAlice joined the game\n§eAlice joined the game\n", type("join Alice"));
		}
	}

	@Test
	void debugLogsTheStart() throws IOException {
		assertTrue(start("Debug: true\n" + MESSAGES).contains("[Customjoin] [DEBUG]: Everything has been enabled!"));
	}

	@Test
	void joinBroadcastsPrefixAndMessage() throws IOException {
		start(MESSAGES);
		assertEquals("[to Alice] §2[J] §aAlice is Big Al §§\n§2[J] §aAlice is Big Al §§\n", type("join Alice Big Al"));
	}

	@Test
	void quitBroadcastsPrefixAndMessage() throws IOException {
		start(MESSAGES);
		// Alice stays online to receive Bob's quit message. Bob is removed before the broadcast,
		// so only Alice and the console print it.
		type("join Alice", "join Bob Bobby");
		assertEquals("[to Alice] §4[Q] §cBob left as Bobby\n§4[Q] §cBob left as Bobby\n", type("quit Bob"));
	}

	@Test
	void cjAloneShowsNameAuthorAndVersion() throws IOException {
		start();
		assertEquals("§b[§2Cj§b]§a §4Customjoin | By: ExampleDev | §cVersion: 1.0\n§b[§2Cj§b]§a " + HINT + "\n", type("cj"));
	}

	@Test
	void helpListsTheCommandsOfAPage() throws IOException {
		start();
		String player = type("cj help player");
		assertTrue(player.contains("Player Commands") && player.contains("/cj check <join|quit|all> - View join/quit messages!"), player);
		// Counting lines shows the player page holds exactly its header and one command.
		assertEquals(2, player.lines().count());
		String admin = type("cj help admin");
		for (String line : new String[] {"Admin Commands", "/cj sjm <[JoinMessage]> - Set the join message!", "/cj sqm <[QuitMessage]> - Set the quit message!",
				"/cj sjp <[JoinPrefix]> - Set the join prefix!", "/cj sqp <[QuitPrefix]> - Set the quit prefix!", "/cj reload - Reload the config!"}) {
			assertTrue(admin.contains(line), line);
		}
		assertEquals(6, admin.lines().count());
		assertEquals("§b[§4Cj§b]§c Please provided more arguments!\n§b[§2Cj§b]§a " + USAGE + "/customjoin help <player|admin>\n", type("cj help"));
		assertEquals("§b[§4Cj§b]§c nope is an invalid page!\n§b[§2Cj§b]§a " + HINT + "\n", type("cj help nope"));
	}

	@Test
	void checkShowsTheConfiguredLines() throws IOException {
		start(MESSAGES);
		type("join Bob");
		String join = type("as Bob cj check join");
		// check replies only to the sender and shows the placeholders as written, not filled in.
		assertTrue(join.startsWith("[to Bob] §2[J] §a(PLAYER) is (DISPLAY) §§\n") && join.contains("(DISPLAY) is replaced with the players displayname!"), join);
		assertTrue(type("as Bob cj check quit").startsWith("[to Bob] §4[Q] §c(PLAYER) left as (DISPLAY)\n"));
		assertEquals(4, type("as Bob cj check all").lines().count());
		// Typed on the console, with no player, check is refused.
		assertTrue(type("cj check join").contains("Only ingame players can use this command!"));
		String none = type("as Bob cj check");
		assertTrue(none.contains("Not enough arguments provided!") && none.contains(USAGE + "/cj check"), none);
		String two = type("as Bob cj check join quit");
		assertTrue(two.contains("Too many arguments") && two.contains(USAGE + "/cj check"), two);
	}

	@Test
	void setMessagesSavesAndIsUsedAtTheNextJoinAndQuit() throws IOException {
		start();
		assertTrue(type("cj sjm &e(PLAYER) is here").contains("Join message changed!"));
		assertTrue(type("cj sqm &e(PLAYER) is gone").contains("Quit message changed!"));
		String yaml = Files.readString(config());
		assertTrue(yaml.contains("JoinMessage: '&e(PLAYER) is here'") && yaml.contains("QuitMessage: '&e(PLAYER) is gone'"), yaml);
		assertTrue(type("join Bob").endsWith("§2[Customjoin]§r §eBob is here\n"));
		assertTrue(type("quit Bob").endsWith("§4[Customjoin]§r §eBob is gone\n"));
		for (String command : new String[] {"cj sjm", "cj sqm"}) {
			String empty = type(command);
			assertTrue(empty.contains("Please provided more arguments!") && empty.contains(USAGE + "/" + command), empty);
		}
		// The rejected calls must leave config.yml unchanged.
		assertEquals(yaml, Files.readString(config()));
	}

	@Test
	void setPrefixesTakeOneWord() throws IOException {
		start();
		assertTrue(type("cj sjp &a[+]").contains("Join prefix changed!"));
		assertTrue(type("cj sqp &c[-]").contains("Quit prefix changed!"));
		String yaml = Files.readString(config());
		assertTrue(yaml.contains("JoinPrefix: '&a[+]'") && yaml.contains("QuitPrefix: '&c[-]'"), yaml);
		for (String command : new String[] {"cj sjp &a [+]", "cj sqp &c [-]"}) {
			assertTrue(type(command).contains("Too many arguments have been provided!"));
		}
		assertEquals(yaml, Files.readString(config()));
	}

	@Test
	void reloadReadsTheFileAgain() throws IOException {
		start(MESSAGES);
		// Only the file on disk changes; the next join must still use the config read at start,
		// until cj reload runs.
		Files.writeString(config(), MESSAGES.replace("&a(PLAYER) is (DISPLAY) &&", "(PLAYER) edited"));
		assertTrue(type("join Alice").endsWith("§aAlice is Alice §§\n"));
		assertTrue(type("cj reload").contains("The configuration has been reloaded!"));
		assertTrue(type("join Bob").endsWith("§2[J] Bob edited\n"));
		assertTrue(type("cj reload now").contains("Too many arguments have been provided!"));
	}

	@Test
	void unknownSubcommandIsRefused() throws IOException {
		start();
		// Subcommands are matched with their case, so SJM is refused even though sjm exists.
		assertEquals("§b[§4Cj§b]§c That command does not exist!\n§b[§2Cj§b]§a " + HINT + "\n", type("cj SJM x"));
	}

	@Test
	void setAndReloadNeedOp() throws IOException {
		start();
		String yaml = Files.readString(config());
		type("join Bob");
		for (String command : new String[] {"sjm x", "sqm x", "sjp x", "sqp x", "reload"}) {
			// Bob is not an op, so each admin command is refused with one line to Bob only, and
			// config.yml stays as it was.
			assertEquals("[to Bob] §b[§4Cj§b]§c You dont have access to this command!\n", type("as Bob cj " + command));
		}
		assertEquals(yaml, Files.readString(config()));
		type("op Bob");
		assertTrue(type("as Bob cj sjp &b").contains("Join prefix changed!"));
		assertTrue(type("as Bob cj reload").contains("The configuration has been reloaded!"));
	}
}
