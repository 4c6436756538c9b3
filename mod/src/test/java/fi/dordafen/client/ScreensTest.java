/*
 * Tests run the scripted game and check screen changes through Game.screens, drawn text through
 * frames, and the settings file on disk. Several tests run twice in one folder, so the second run
 * reads what the first one saved.
 */
package fi.dordafen.client;

import static fi.dordafen.client.Game.category;
import static fi.dordafen.client.Game.lastFrame;
import static fi.dordafen.client.Game.row;
import static fi.dordafen.client.Game.run;
import static fi.dordafen.client.Game.screens;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Load, the settings screen and its ways in, and the settings file. */
class ScreensTest {
	@TempDir
	Path dir;

	private Path settings() {
		return dir.resolve("config/argquzmod.properties");
	}

	@Test
	void loadReadsSettingsAndStartsPresenceWithTheStoredFlag() throws IOException {
		Files.createDirectories(settings().getParent());
		Files.writeString(settings(), "CPS\\ Counter=true\ndiscord_presence_enabled=false\n");
		// Right Shift (GLFW 344) is the default open-GUI key. With presence stored off, no
		// initialize line is printed.
		String out = run(dir, "frame", "key 344 press", "tick");
		assertTrue(out.contains("text \"CPS: 0\" 8,8"));
		assertFalse(out.contains("discord initialize"));
		assertTrue(out.contains("screen DordafenScreen"));
	}

	@Test
	void openGuiKeyTogglesTheScreenOverItsParent() {
		// Escape opens the pause menu (class_433). Each Right Shift press, release and tick
		// toggles the mod screen, and the second toggle returns to the screen it was opened over.
		String out = run(dir, "key 256 press", "key 344 press", "key 344 release", "tick",
				"key 344 press", "key 344 release", "tick");
		assertEquals("class_433 > DordafenScreen > class_433", screens(out));
	}

	@Test
	void clicksSelectCategoriesAndToggleModules() {
		// category(1) lists Better Plament in row 0 and Freelook in row 1, and row(1) switches
		// Freelook on.
		String out = lastFrame(run(dir, "key 344 press", "tick", category(1), row(1), "frame"));
		assertTrue(out.contains("text \"Better Plament\""));
		assertTrue(out.matches("(?s).*text \"Better Plament\".*text \"OFF\".*text \"Freelook\".*text \"ON\".*"));
		// The second run in the same folder starts with Freelook saved on, so the same click turns
		// it off.
		out = lastFrame(run(dir, "key 344 press", "tick", category(1), row(1), "frame"));
		assertTrue(out.matches("(?s).*text \"Freelook\".*text \"OFF\".*"));
	}

	@Test
	void changesPersistAndAreReadBackAtTheNextStart() throws IOException {
		// Row 0 of the first category is CPS Counter. The click alone is enough for the file to
		// hold the change.
		run(dir, "key 344 press", "tick", row(0));
		assertTrue(Files.readString(settings()).contains("CPS\\ Counter=true"));
		assertTrue(run(dir, "frame").contains("text \"CPS: 0\""));
	}

	@Test
	void settingsFileRules() throws IOException {
		// No file: defaults (all modules off, mod and presence on).
		String out = run(dir, "frame");
		assertFalse(out.contains("CPS:"));
		assertTrue(out.contains("discord initialize"));

		Files.createDirectories(settings().getParent());
		// "TRUE" in any case is true, anything else false; unknown keys are not kept.
		Files.writeString(settings(), "CPS\\ Counter=TRUE\nCoordinates\\ HUD=yes\nBogus=true\n");
		// Toggling Better Plament makes the mod write the file, which shows the normalised values
		// and the dropped key.
		out = run(dir, "frame", "key 344 press", "tick", category(1), row(0));
		assertTrue(out.contains("CPS: 0"));
		assertFalse(out.contains("XYZ:"));
		String saved = Files.readString(settings());
		assertTrue(saved.contains("Better\\ Plament=true"));
		// "yes" was read as false and is written back that way.
		assertTrue(saved.contains("Coordinates\\ HUD=false"));
		assertFalse(saved.contains("Bogus"));
	}

	@Test
	void settingsCategoryRowsActOnTheWholeMod() throws IOException {
		Files.createDirectories(settings().getParent());
		Files.writeString(settings(), "Coordinates\\ HUD=true\n");
		// The script opens the settings category and draws it, turns Mod Enabled off and presence
		// off then on, closes and draws, then reopens. It clicks the first key row, draws the
		// controls screen, and finally presses Esc.
		String out = run(dir, "key 344 press", "tick", category(3), "frame",
				row(0), row(1), row(1), "key 344 press", "tick", "frame", "key 344 press", "tick", category(3), row(2), "frame", "key 256 press");
		// Matching from the first frame on limits the key names to what the settings category
		// drew.
		String settingsFrame = out.substring(out.indexOf("frame"));
		assertTrue(settingsFrame.matches("(?s).*text \"Open GUI\".*text \"Right Shift\".*text \"Freelook\".*text \"Left Alt\".*"));
		// Mod Enabled off: no HUD. Presence off, then on again.
		assertTrue(out.contains("discord clear presence\ndiscord shutdown"));
		assertTrue(out.indexOf("discord initialize", out.indexOf("discord shutdown")) > 0);
		assertFalse(out.substring(out.indexOf("screen none")).contains("XYZ:"));
		assertTrue(Files.readString(settings()).contains("mod_enabled=false"));
		// A key row opens the controls screen listing the mod's bindings, with the mod screen as parent.
		assertTrue(out.contains("screen class_6599"));
		assertTrue(lastFrame(out).contains("Dordafen Mod / Open GUI: Right Shift"));
		assertTrue(lastFrame(out).contains("Dordafen Mod / Freelook: Left Alt"));
		// Esc from the controls screen returns to the mod screen. The end of input then stops the
		// game, and presence is shut down last.
		assertTrue(out.endsWith("screen DordafenScreen\ndiscord clear presence\ndiscord shutdown YOUR_DISCORD_APPLICATION_ID\nstopped\n"));
	}

	@Test
	void pauseMenuButtonOpensTheScreenAndEscReturns() {
		// The pause menu button spans 8..32 by 506..530, so the click at 20,520 lands inside it.
		String out = run(dir, "key 256 press", "frame", "click 20 520", "key 256 press");
		assertTrue(lastFrame(out).contains("fill 8,506 32,530"));
		assertTrue(lastFrame(out).contains("texture argquzmod:textures/gui/skinmc-avatar-3.png 10,508 20x20"));
		assertEquals("class_433 > DordafenScreen > class_433", screens(out));
	}

	@Test
	void modMenuEntryOpensTheScreenWithModMenuAsParent() {
		// The modmenu command ends on the mod screen opened from the ModsScreen stub, and Esc
		// returns to that list because it is the parent handed to the factory.
		assertEquals("ModsScreen > DordafenScreen > ModsScreen", screens(run(dir, "modmenu", "key 256 press")));
	}
}
