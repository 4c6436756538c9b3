/*
 * Each test starts from a settings file with all three HUD modules on, runs the game through
 * Game.run and matches the printed draw commands. Positions and colors are compared as exact text.
 */
package fi.dordafen.client;

import static fi.dordafen.client.Game.lastFrame;
import static fi.dordafen.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CPS counter, keystrokes and coordinates, and when none of them is drawn. */
class HudTest {
	@TempDir
	Path dir;

	@BeforeEach
	void enableHud() throws IOException {
		// The file is in Java properties form, so spaces in module names are escaped with a
		// backslash.
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/argquzmod.properties"),
				"CPS\\ Counter=true\nKeystrokes\\ HUD=true\nCoordinates\\ HUD=true\n");
	}

	@Test
	void cpsCountsPressEdgesOfTheLastSecond() {
		String out = run(dir, "mouse left press", "tick", "tick", "tick", "mouse left release", "tick",
				"mouse left press", "tick", "mouse left release", "tick", "frame", "wait 1100",
				"mouse left press", "tick", "mouse left release", "tick", "frame");
		// A held button counts once; clicks older than 1000 ms drop out.
		assertTrue(out.contains("text \"CPS: 2\" 8,8 #FF8EC9FF shadow"));
		// The 1100 ms wait puts the first two clicks outside the window, so only the third one
		// remains.
		assertTrue(lastFrame(out).contains("text \"CPS: 1\" 8,8"));
	}

	@Test
	void keystrokesHighlightHeldKeys() {
		// GLFW codes 87 and 32 are W and space. The right button is held too, while A and the left
		// button stay up.
		String frame = lastFrame(run(dir, "key 87 press", "key 32 press", "mouse right press", "frame"));
		// Held keys are filled #FF3C5A8A and idle ones #CC1B212D, each fill printed just before
		// its label.
		assertTrue(frame.contains("fill 26,24 44,42 #FF3C5A8A\ntext \"W\""));
		assertTrue(frame.contains("fill 8,42 26,60 #CC1B212D\ntext \"A\""));
		assertTrue(frame.contains("fill 35,60 62,74 #FF3C5A8A\ntext \"RMB\""));
		assertTrue(frame.contains("fill 8,60 35,74 #CC1B212D\ntext \"LMB\""));
		assertTrue(frame.contains("fill 8,74 62,84 #FF3C5A8A\ntext \"SPACE\""));
	}

	@Test
	void coordinatesAreFlooredAndRightAligned() {
		// 15 characters of 6 px on a 960 px window: 960 - 90 - 8.
		assertTrue(run(dir, "tp 12.7 70.2 -3.5", "frame").contains("text \"XYZ: 12, 70, -4\" 862,8"));
	}

	@Test
	void nothingIsDrawnWhileHiddenOrWithTheModOff() throws IOException {
		// GLFW key 290 is F1, which hides the HUD even with all modules on.
		String out = run(dir, "key 290 press", "frame");
		assertFalse(lastFrame(out).contains("text"));
		// CPS Counter alone is on here, yet mod_enabled=false still keeps it from drawing.
		Files.writeString(dir.resolve("config/argquzmod.properties"), "mod_enabled=false\nCPS\\ Counter=true\n");
		assertFalse(lastFrame(run(dir, "frame")).contains("text"));
	}
}
