/*
 * Each test writes its own settings, runs a scripted game and checks the printed output. It looks
 * at heart vertices for the health indicator, camera and player angles for freelook, fire overlay
 * bounds, and counts of placed blocks and used items.
 */
package fi.dordafen.client;

import static fi.dordafen.client.Game.count;
import static fi.dordafen.client.Game.lastFrame;
import static fi.dordafen.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Health Indicator, Freelook, Fire Overlay Reducer and Better Plament in the running game. */
class ModulesTest {
	@TempDir
	Path dir;

	/**
	 * The whole file is overwritten, so repeated calls in one test share the folder but never
	 * inherit settings an earlier run saved.
	 */
	private String runWith(String settings, String... lines) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/argquzmod.properties"), settings);
		return run(dir, lines);
	}

	/** For each entity drawn in the frame, its hearts: F full, H half, E empty. */
	private static List<String> hearts(String frame) {
		List<String> entities = new ArrayList<>();
		// Piece 0 is whatever precedes the first entity line; subList drops it at the end.
		for (String drawn : frame.split("\nentity ")) {
			List<String> vertices = drawn.lines().filter(line -> line.startsWith("vertex argquzmod:textures/font/hearts.png")).toList();
			StringBuilder hearts = new StringBuilder();
			// Each heart is a quad of four vertices, and only the first one's u is read: 0.000 is
			// full, 0.333 half and any other value empty.
			for (int i = 0; i < vertices.size(); i += 4) {
				String u = vertices.get(i).replaceAll(".* uv ([0-9.]+),.*", "$1");
				hearts.append(u.equals("0.000") ? 'F' : u.equals("0.333") ? 'H' : 'E');
			}
			entities.add(hearts.toString());
		}
		return entities.subList(1, entities.size());
	}

	@Test
	void healthIndicatorShowsHeartsAboveOtherVisibleLivingEntities() throws IOException {
		// 7 health of 20 is 7 half hearts in 10 slots, giving FFFH and six E. GLFW key 294 is F5.
		String[] lines = {"spawn 7 20", "spawn 5 20 invisible", "key 294 press", "frame"};
		// The local player (third person), the spawned entity, the invisible one.
		assertEquals(List.of("", "FFFHEEEEEE", ""), hearts(lastFrame(runWith("Health\\ Indicator=true\n", lines))));
		assertEquals(List.of("", "", ""), hearts(lastFrame(runWith("Health\\ Indicator=false\n", lines))));
		assertEquals(List.of("", "", ""), hearts(lastFrame(runWith("Health\\ Indicator=true\nmod_enabled=false\n", lines))));
	}

	@Test
	void heartCountsRoundUpAndClamp() throws IOException {
		// Health is clamped to 0..max and rounded up to whole half hearts. 25 gives ten full and
		// -3 ten empty. 7.2 rounds up to 8 halves, four full. A max of 1 gives one slot holding
		// one half.
		String frame = lastFrame(runWith("Health\\ Indicator=true\n", "spawn 25 20", "spawn -3 20", "spawn 7.2 19", "spawn 1 1", "frame"));
		assertEquals(List.of("FFFFFFFFFF", "EEEEEEEEEE", "FFFFEEEEEE", "H"), hearts(frame));
	}

	@Test
	void freelookTurnsTheCameraWhileThePlayerStaysLocked() throws IOException {
		// GLFW key 342 is Left Alt. Mouse deltas of 100 and -50 come out as yaw 15 and pitch -7.5.
		// Releasing the key restores the player's own view, and later moves turn the player.
		String out = runWith("Freelook=true\n", "key 342 press", "tick", "move 100 -50", "tick", "frame",
				"key 342 release", "tick", "frame", "move 100 0", "frame");
		assertTrue(out.contains("camera yaw 15.0 pitch -7.5 third person back; player yaw 0.0 pitch 0.0\n"));
		assertTrue(out.contains("camera yaw 0.0 pitch 0.0 first person; player yaw 0.0 pitch 0.0\n"));
		assertTrue(lastFrame(out).contains("camera yaw 15.0 pitch 0.0 first person; player yaw 15.0 pitch 0.0\n"));
		// The front view keeps facing the player while freelook turns it.
		assertTrue(runWith("Freelook=true\n", "key 294 press", "key 294 press", "key 342 press", "tick",
				"move 100 -50", "frame").contains("camera yaw 195.0 pitch 7.5 third person front; player yaw 0.0 pitch 0.0\n"));
	}

	@Test
	void freelookNeedsTheModuleTheModAndNoScreen() throws IOException {
		// Each case expects the player turned along with the camera, meaning freelook never took
		// the mouse.
		String[] lines = {"key 342 press", "tick", "move 100 0", "tick", "frame"};
		String turned = "camera yaw 15.0 pitch 0.0 first person; player yaw 15.0 pitch 0.0\n";
		assertTrue(runWith("Freelook=false\n", lines).contains(turned));
		assertTrue(runWith("Freelook=true\nmod_enabled=false\n", lines).contains(turned));
		// Escape (GLFW 256) opens the pause menu first, so Left Alt starts no freelook and the
		// camera stays at 0.
		assertTrue(runWith("Freelook=true\n", "key 256 press", "key 342 press", "tick", "frame")
				.contains("camera yaw 0.0 pitch 0.0 first person"));
	}

	@Test
	void fireOverlayReducerLowersTheFireOverlay() throws IOException {
		String usual = "fire overlay minecraft:block/fire_1 y -0.80..0.20\n";
		assertTrue(runWith("Fire\\ Overlay\\ Reducer=false\n", "fire on", "frame").contains(usual));
		assertTrue(runWith("Fire\\ Overlay\\ Reducer=true\nmod_enabled=false\n", "fire on", "frame").contains(usual));
		String reduced = runWith("Fire\\ Overlay\\ Reducer=true\n", "fire on", "frame", "fire off", "frame");
		// InGameOverlayRendererMixin shifts the overlay down by 0.3, from -0.80..0.20 to
		// -1.10..-0.10.
		assertTrue(reduced.contains("fire overlay minecraft:block/fire_1 y -1.10..-0.10\n"));
		// After fire off, the second frame draws no overlay at all.
		assertEquals(1, count(reduced, "fire overlay"));
	}

	@Test
	void betterPlamentPlacesBlocksEveryTick() throws IOException {
		// The right button stays held for 8 ticks with a block, then 8 more with an item.
		String[] lines = {"hold block", "mouse right press", "tick 8", "hold item", "tick 8"};
		String on = runWith("Better\\ Plament=true\n", lines);
		// With the module on, a block is placed on every tick, while item use keeps the game's own
		// pace of 2 in 8 ticks.
		assertEquals(8, count(on, "placed block"));
		assertEquals(2, count(on, "used item"));
		assertEquals(2, count(runWith("Better\\ Plament=false\n", lines), "placed block"));
	}
}
