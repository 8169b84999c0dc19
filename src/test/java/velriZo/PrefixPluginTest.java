/*
 * Each call to start runs a whole server session, in which the plug-in of plugin.yml is enabled in
 * a temporary plugins folder and each string is one input line: "op Name", "Name /command words"
 * or "Name chat text". The test compares everything the server printed with the expected lines.
 * The folder is kept between calls within one test, so a later start sees the config.yml and
 * prefixes written earlier.
 */
package velriZo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the plug-in of plugin.yml on the stand-in server, with its own players
class PrefixPluginTest {
	/**
	 * JUnit gives each test its own empty directory, so nothing written by one test reaches
	 * another.
	 */
	@TempDir
	Path plugins;

	// Start the server in the plugins folder, give it the lines as its input, and return what it printed
	private String start(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The server reads until the end of input, then disables the plug-in, so run returns only
		// after every line is handled.
		new Server(plugins.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8))
				.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String printed(String... lines) {
		// println ends every line with a newline, the last one included.
		return String.join("\n", lines) + "\n";
	}

	@Test
	void chatIsLaidOutByTheChatFormatOfConfigYml() throws Exception {
		// With no input, the plug-in is only enabled and disabled, which is enough to write the
		// default config.yml.
		start();
		Path config = plugins.resolve("Prefix/config.yml");
		assertTrue(Files.readString(config).contains("ChatFormat: <%prefix% %name%> %message%"));

		// An edited format is kept and used at the next start
		Files.writeString(config, "ChatFormat: '%name% says: %message%'\n");
		assertEquals(printed("Alex says: hi"), start("Alex hi"));
	}

	@Test
	void confirmedPrefixIsColouredStoredAndShown() throws Exception {
		// The "%" in the prefix and in the message must come out unchanged, and "&" codes become
		// section-sign colour codes.
		assertEquals(printed(
				"[Steve] \u00a7aWould you change your prefix? Answer with \"yes\" or \"no\".",
				"[Steve] \u00a7aPrefix updated!",
				"<\u00a7a100% \u00a7lVIP Steve> hello 100%"),
				start("op Steve", "Steve /prefix &a100% &lVIP", "Steve yes", "Steve hello 100%"));
		assertEquals(printed("<\u00a7a100% \u00a7lVIP Steve> back"), start("Steve back"));
	}

	@Test
	void prefixNeedsYesOrNoAndIsDroppedOnNo() throws Exception {
		// After "no" cancels the request, "yes" is plain chat, and the empty prefix leaves a space
		// before the name.
		assertEquals(printed(
				"[Ann] \u00a7aWould you change your prefix? Answer with \"yes\" or \"no\".",
				"[Ann] \u00a7cYou have to answer with \"yes\" or \"no\"!",
				"[Ann] \u00a7cRequest cancelled.",
				"< Ann> yes"),
				start("op Ann", "Ann /prefix VIP", "Ann maybe", "Ann no", "Ann yes"));
	}

	@Test
	void removePrefixClearsTheStoredPrefix() throws Exception {
		// Splitting with limit 3 drops the first two printed lines, the question and "Prefix
		// updated!", and keeps the rest whole.
		assertEquals(printed(
				"[Bob] \u00a7aPrefix removed!",
				"< Bob> hi"),
				start("op Bob", "Bob /prefix VIP", "Bob yes", "Bob /removePrefix", "Bob hi").split("\n", 3)[2]);
	}

	@Test
	void commandsAreRefusedToTheConsoleToPlayersWithoutPermissionAndWithoutWords() throws Exception {
		// Eve is never made an operator, so she lacks permission, while Dan is one but gives no
		// words after the command.
		assertEquals(printed(
				"[console] \u00a7cYou have to execute this command in game!",
				"[console] \u00a7cYou have to execute this command in game!",
				"[Eve] \u00a7cYou have not permissions!",
				"[Eve] \u00a7cYou have not permissions!",
				"[Dan] \u00a7cYou must specify a prefix!",
				"< Eve> hi"),
				start("console /prefix VIP", "console /removePrefix", "Eve /prefix VIP", "Eve /removePrefix",
						"op Dan", "Dan /prefix", "Eve hi"));
	}
}
