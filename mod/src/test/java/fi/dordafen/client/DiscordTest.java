/*
 * Two tests run the game in this JVM through Game.run and match the lines the Discord RPC stub
 * prints. The application id test starts separate JVMs instead, because environment variables
 * cannot be changed from inside a running one. The status test calls DiscordPresenceManager with
 * no game.
 */
package fi.dordafen.client;

import static fi.dordafen.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Discord Rich Presence: what it sends, where the application id comes from, and its status. */
class DiscordTest {
	@TempDir
	Path dir;

	@Test
	void presenceIsSentAtLoadAndShutDownOnQuit() {
		String out = run(dir, "tick", "quit");
		// The start time must be exactly ten digits, which a millisecond count would not be.
		assertTrue(out.matches("(?s).*discord initialize \\S+\ndiscord presence \"Dordafen Mod\" start=\\d{10} image=custom-skin3 \"Dordafen Mod\"\n.*"));
		// This holds only while the test's own environment sets none of the id variables, since
		// the stub prints the id stored at initialize.
		assertTrue(out.endsWith("discord clear presence\ndiscord shutdown YOUR_DISCORD_APPLICATION_ID\nstopped\n"));
	}

	/** Starts the launcher in a JVM of its own, with these environment variables and system properties. */
	private String launch(Map<String, String> environment, String... properties) throws IOException, InterruptedException {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path")));
		command.addAll(List.of(properties));
		command.addAll(List.of("net.fabricmc.loader.impl.Knot", "--gameDir", dir.toString()));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// Dropping inherited DISCORD variables leaves the given map as the only variable source.
		builder.environment().keySet().removeIf(name -> name.contains("DISCORD"));
		builder.environment().putAll(environment);
		Process process = builder.start();
		// Closing input at once gives the game no commands, and output is read to the end before
		// waitFor so that a full pipe cannot stall the child.
		process.getOutputStream().close();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		return out;
	}

	@Test
	void applicationIdComesFromThePropertyThenTheVariablesInOrder() throws Exception {
		// The blank first value is skipped and " 222 " is trimmed, so it beats the third
		// variable's 333.
		Map<String, String> environment = Map.of("DORDAFEN_DISCORD_APP_ID", " ", "DISCORD_CLIENT_ID", " 222 ", "DISCORD_APPLICATION_ID", "333");
		assertTrue(launch(environment).contains("discord initialize 222\n"));
		// A system property outranks even a set variable.
		assertTrue(launch(Map.of("DORDAFEN_DISCORD_APP_ID", "000"), "-Ddordafen.discordAppId=111").contains("discord initialize 111\n"));
	}

	@Test
	void statusTextFollowsTheConnection() {
		DiscordPresenceManager.initialize(false);
		assertEquals("OFF", DiscordPresenceManager.getStatusText());
		DiscordPresenceManager.setEnabled(true);
		assertEquals("CONNECTED", DiscordPresenceManager.getStatusText());
		DiscordPresenceManager.shutdown();
		// Shutdown alone leaves presence wanted but unconnected; only setEnabled(false) brings
		// back OFF.
		assertEquals("CONNECTING", DiscordPresenceManager.getStatusText());
		DiscordPresenceManager.setEnabled(false);
		assertEquals("OFF", DiscordPresenceManager.getStatusText());
	}
}
