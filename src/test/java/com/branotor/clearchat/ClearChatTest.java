/*
 * JUnit tests that build a fresh Server in a temporary folder before each test, join three
 * players, then feed it console lines and count exact lines of the captured output. Messages print
 * as "[name] message", so whole-line matches show who received what. Each run call empties the
 * capture first, so counts never include the setup joins. Alice joins world with the listed
 * clearchat permissions, Bob joins nether and Carol joins world with none.
 */
package com.branotor.clearchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Drives the stand-in server as its console does, and reads what each player receives. */
public class ClearChatTest {
	/**
	 * Expected start of the plug-in's prefixed replies, with § codes included exactly as sent.
	 */
	static final String PREFIX = "§8[§bClearChat§8] ";
	static final String NO_PERMISSION = PREFIX + "§cYou do not have permission to do that.";

	/**
	 * A new folder per test, so no config.yml carries over from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	File config;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		// The server puts the plug-in's data folder, named after the plug-in, under the root.
		config = new File(folder.getRoot(), "ClearChat/config.yml");
		run("join Alice world clearchat.use clearchat.gui clearchat.gui.server clearchat.gui.world clearchat.gui.other clearchat.gui.self clearchat.admin",
				"join Bob nether", "join Carol world");
	}

	/**
	 * Empties the capture first; direct server.console calls skip this and keep adding to it.
	 */
	void run(String... lines) {
		out.reset();
		for (String line : lines) server.console(line);
	}

	String text(File file) throws Exception {
		// null reads the capture; any file is read from disk.
		return file == null ? new String(out.toByteArray(), StandardCharsets.UTF_8) : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	int count(String line) throws Exception {
		// Whole-line equality, so "[Bob] " counts only the empty messages a clear sends Bob, not
		// his other messages.
		return (int) Arrays.stream(text(null).split("\n", -1)).filter(line::equals).count();
	}

	void once(String... lines) throws Exception {
		for (String line : lines) assertEquals(line, 1, count(line));
	}

	@Test
	public void enableWritesEveryConfigKey() throws Exception {
		// Compares parsed maps, so key order and layout don't matter.
		assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(new FileReader(config)));
	}

	@Test
	public void clearchatClearsEveryone() throws Exception {
		// With the menu off, Alice's /clearchat clears everyone too: two clears of 100 blank lines
		// each give Bob 200.
		run("clearchat", "Alice /clearchat gui", "Alice /clearchat");
		assertEquals(200, count("[Bob] "));
		once("[console] " + PREFIX + "§aThe chat has been cleared.", "[Alice] " + PREFIX + "§aThe chat has been cleared.");
	}

	@Test
	public void guiShowsItemsByPermission() throws Exception {
		run("join Dave world clearchat.gui clearchat.gui.world clearchat.gui.self", "Dave /clearchat");
		once("Dave opens §8§lClearChat (27 slots)", "  slot 10: BARRIER §cNot enough permissions!", "  slot 12: EMERALD §cWorld Clearchat",
				"  slot 14: BARRIER §cNot enough permissions!", "  slot 16: DIAMOND §9Self Clear");
	}

	@Test
	public void guiClicksClearServerWorldAndSelf() throws Exception {
		// Slot 12 clears world (Alice and Carol), 16 clears Alice alone and 10 clears everyone, so
		// Alice gets 3×100, Carol 2×100 and Bob 100.
		run("Alice /clearchat", "Alice click 12", "Alice click 16", "Alice click 10");
		assertEquals(300, count("[Alice] "));
		assertEquals(200, count("[Carol] "));
		assertEquals(100, count("[Bob] "));
		once("[Alice] " + PREFIX + "§aYou cleared chat for your world!", "[Alice] " + PREFIX + "§aYou cleared your chat!",
				"[Alice] " + PREFIX + "§aYou cleared chat for your server!");
		assertEquals(3, count("Alice's click was cancelled"));
		// Once the menu is closed, clicks land in Alice's own inventory and are left alone.
		run("Alice close", "Alice click 3");
		assertEquals(0, count("Alice's click was cancelled"));
	}

	@Test
	public void otherPlayerClearClearsTheChosenHead() throws Exception {
		// Slot 14 lists player heads; slot 1 holds Bob's, so only he is cleared.
		run("Alice /clearchat", "Alice click 14", "Alice click 1");
		assertEquals(100, count("[Bob] "));
		assertEquals(0, count("[Carol] "));
		once("  slot 1: SKULL_ITEM §6Bob", "[Bob] §cYour chat was cleared by a staff member.", "[Alice] §aCleared chat for §6Bob");
	}

	@Test
	public void clearchatNameClearsThatPlayer() throws Exception {
		run("Alice /clearchat Carol");
		// Clearing one named player sends "§c " lines, not empty ones.
		assertEquals(100, count("[Carol] §c "));
		once("[Carol] " + PREFIX + "§aYour chat has been cleared.", "[Alice] " + PREFIX + "§aCleared the chat of Carol");
	}

	@Test
	public void reloadReadsTheEditedFile() throws Exception {
		// The edit goes to disk only, so the reply proves that reload reads the file.
		Files.write(config.toPath(), text(config).replace("Config reloaded.", "Fresh.").getBytes(StandardCharsets.UTF_8));
		run("Alice /clearchat reload");
		once("[Alice] " + PREFIX + "§aFresh.");
	}

	@Test
	public void guiCommandFlipsTheSavedOption() throws Exception {
		run("Alice /clearchat gui");
		once("[Alice] " + PREFIX + "§cDisabled GUI");
		assertTrue(text(config).contains("gui-enabled: false"));
		run("Alice /clearchat gui", "Alice /clearchat");
		once("[Alice] " + PREFIX + "§aEnabled GUI", "Alice opens §8§lClearChat (27 slots)");
	}

	@Test
	public void togglechatTellsEveryone() throws Exception {
		run("Alice /togglechat");
		once("[Bob] §cChat has been disabled", "[Alice] §aDisabled Chat");
		run("Alice /togglechat");
		once("[Carol] §aChat has been enabled", "[Alice] §aEnabled Chat");
	}

	@Test
	public void chatWhileOffReachesNobodyButAdmins() throws Exception {
		run("Alice /togglechat", "Bob hello", "Alice hi");
		once("[Bob] " + PREFIX + "§cChat has been disabled!", "[Carol] <Alice> hi");
		assertEquals(0, count("[Carol] <Bob> hello"));
		run("Alice /togglechat", "Bob hello");
		once("[Carol] <Bob> hello");
	}

	@Test
	public void withoutPermissionNothingHappens() throws Exception {
		// Bob holds no permission, so his five commands are refused, yet his hello still reaches
		// everyone while chat is on.
		run("Bob /clearchat", "Bob /clearchat reload", "Bob /clearchat gui", "Bob /togglechat", "Bob /clearchat Carol", "Bob hello",
				"join Dave world clearchat.gui", "Dave /clearchat", "Dave click 10");
		assertEquals(5, count("[Bob] " + NO_PERMISSION));
		once("[Dave] " + NO_PERMISSION, "[Alice] <Bob> hello");
		// No blank clear line reached Alice.
		assertEquals(0, count("[Alice] "));
		assertFalse(text(null).contains("Disabled"));
	}

	@Test
	public void unknownPlayerAndTooManyPlayersAreRefused() throws Exception {
		run("Alice /clearchat Zed");
		once("[Alice] " + PREFIX + "§cThat player is not online.");
		// These joins bypass run and the next run resets the capture; with 55 players online the
		// head menu refuses.
		for (int i = 0; i < 52; i++) server.console("join P" + i + " world");
		run("Alice /clearchat", "Alice click 14");
		assertTrue(text(null).contains("[Alice] §cError: Too many players online!"));
	}
}
