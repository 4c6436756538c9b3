/*
 * Loads saved toggles from a properties file, registers two key bindings, and then runs everything
 * from the end-of-tick callback and the HUD render callback. Each tick first handles the GUI key
 * and the presence tick. Then, only while the mod switch is on, it samples attack presses for the
 * click counter, zeroes the use cooldown for block placing and updates freelook. Module, mod and
 * presence flags are static state behind the class lock, and every setter rewrites the whole
 * settings file. Freelook state is read by shouldApplyFreelook, applyFreelookMouseDelta and the
 * yaw and pitch getters, while the tick keeps the player's own rotation pinned.
 */
package fi.dordafen.client;

import fi.dordafen.client.mixin.MinecraftClientAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_6599;
import org.lwjgl.glfw.GLFW;

public class DordafenClient implements ClientModInitializer {
	public static final String MOD_ID = "argquzmod";
	private static final String KEY_MOD_ENABLED = "mod_enabled";
	private static final String KEY_DISCORD_PRESENCE_ENABLED = "discord_presence_enabled";
	private static final Path SETTINGS_PATH = FabricLoader.getInstance().getConfigDir().resolve("argquzmod.properties");
	/**
	 * Insertion-ordered map from each known module name to its toggle. Only names seeded by
	 * initializeDefaultModules are ever accepted, so loading and setting never add keys.
	 */
	private static final Map<String, Boolean> MODULE_STATES = new LinkedHashMap<>();
	public static final class_2960 SKINMC_AVATAR_ICON = class_2960.method_60655(MOD_ID, "textures/gui/skinmc-avatar-3.png");

	private static class_304 openGuiKey;
	/**
	 * Millisecond timestamps of attack presses, oldest first. Entries older than one second are
	 * dropped, so the size is the clicks-per-second figure.
	 */
	private static final Deque<Long> leftClickTimes = new ArrayDeque<>();
	/**
	 * Attack key state from the previous tick, so only the released-to-pressed edge counts and
	 * holding the key counts as one click.
	 */
	private static boolean lastAttackPressed;
	private static boolean freelookActive;
	private static float freelookYaw;
	private static float freelookPitch;
	/**
	 * Rotation captured when freelook starts and applied to the player again every tick while it
	 * lasts, so the body does not turn with the camera.
	 */
	private static float lockedPlayerYaw;
	private static float lockedPlayerPitch;
	/**
	 * Perspective before freelook started, restored by stopFreelook only when
	 * forcedFreelookPerspective says this code changed it.
	 */
	private static class_5498 perspectiveBeforeFreelook;
	private static boolean forcedFreelookPerspective;
	private static class_304 freelookKey;
	private static boolean modEnabled = true;
	private static boolean discordPresenceEnabled = true;

	@Override
	public void onInitializeClient() {
		// Defaults must be seeded before loading, since loadModuleStates only reads keys already
		// in the map.
		initializeDefaultModules();
		loadModuleStates();
		// Runs after loading so the presence manager starts with the saved flag instead of the
		// field default.
		DiscordPresenceManager.initialize(discordPresenceEnabled);

		class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "dordafen_mod"));
		openGuiKey = KeyBindingHelper.registerKeyBinding(
				new class_304("key.dordafen.open_gui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, category)
		);
		freelookKey = KeyBindingHelper.registerKeyBinding(
				new class_304("key.dordafen.freelook", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, category)
		);

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Works as a toggle. A press while a DordafenScreen is showing closes it back to its
			// parent. Otherwise a new one opens over the current screen, which becomes its parent.
			while (openGuiKey.method_1436()) {
				class_437 current = client.field_1755;
				if (current instanceof DordafenScreen) {
					current.method_25419();
				} else {
					client.method_1507(new DordafenScreen(current));
				}
			}

			// Presence ticks even when the mod switch is off; only the features below are gated.
			DiscordPresenceManager.tick();

			// With the mod off, freelook is ended on every tick, so a session cannot stay active
			// while its update is skipped.
			if (!isModEnabled()) {
				stopFreelook(client);
				return;
			}

			updateCpsCounter(client);
			applyBetterPlament(client);
			updateFreelook(client);
		});

		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderHud(drawContext));
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> DiscordPresenceManager.shutdown());
	}

	/**
	 * Unknown names read as false rather than failing. The lock keeps reads consistent with
	 * setters called from other threads.
	 */
	public static synchronized boolean isModuleEnabled(String moduleName) {
		return MODULE_STATES.getOrDefault(moduleName, false);
	}

	public static synchronized boolean isModEnabled() {
		return modEnabled;
	}

	/**
	 * Turning the mod off ends freelook at once through the current client instance, then persists
	 * the change.
	 */
	public static synchronized void setModEnabled(boolean enabled) {
		modEnabled = enabled;
		if (!enabled) {
			stopFreelook(class_310.method_1551());
		}
		saveModuleStates();
	}

	/**
	 * Unknown module names are ignored without saving, which keeps the map limited to the seeded
	 * keys.
	 */
	public static synchronized void setModuleEnabled(String moduleName, boolean enabled) {
		if (!MODULE_STATES.containsKey(moduleName)) {
			return;
		}
		MODULE_STATES.put(moduleName, enabled);
		saveModuleStates();
	}

	public static synchronized boolean isDiscordPresenceEnabled() {
		return discordPresenceEnabled;
	}

	public static synchronized void setDiscordPresenceEnabled(boolean enabled) {
		discordPresenceEnabled = enabled;
		DiscordPresenceManager.setEnabled(enabled);
		saveModuleStates();
	}

	public static String getOpenGuiKeyName() {
		return getBoundKeyName(openGuiKey);
	}

	public static String getFreelookKeyName() {
		return getBoundKeyName(freelookKey);
	}

	/**
	 * Opens the game's key binding options screen over the given parent, and does nothing if no
	 * client instance exists yet.
	 */
	public static void openKeybindSettings(class_437 parent) {
		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}

		client.method_1507(new class_6599(parent, client.field_1690));
	}

	/**
	 * Falls back to the text Unbound when the binding was never registered, for example before
	 * onInitializeClient runs.
	 */
	private static String getBoundKeyName(class_304 keyBinding) {
		if (keyBinding == null) {
			return "Unbound";
		}

		return keyBinding.method_16007().getString();
	}

	private static void initializeDefaultModules() {
		MODULE_STATES.put("CPS Counter", false);
		MODULE_STATES.put("Keystrokes HUD", false);
		MODULE_STATES.put("Health Indicator", false);
		MODULE_STATES.put("Better Plament", false);
		MODULE_STATES.put("Freelook", false);
		MODULE_STATES.put("Coordinates HUD", false);
		MODULE_STATES.put("Fire Overlay Reducer", false);
	}

	/**
	 * A missing file or a read error leaves every default in place. Values go through
	 * Boolean.parseBoolean, so any text other than true, in any case, becomes false. Keys in the
	 * file that are not known module names are ignored.
	 */
	private static void loadModuleStates() {
		if (!Files.exists(SETTINGS_PATH)) {
			return;
		}

		Properties properties = new Properties();
		try (InputStream inputStream = Files.newInputStream(SETTINGS_PATH)) {
			properties.load(inputStream);
		} catch (IOException ignored) {
			return;
		}

		String enabledValue = properties.getProperty(KEY_MOD_ENABLED);
		if (enabledValue != null) {
			modEnabled = Boolean.parseBoolean(enabledValue);
		}

		String discordEnabledValue = properties.getProperty(KEY_DISCORD_PRESENCE_ENABLED);
		if (discordEnabledValue != null) {
			discordPresenceEnabled = Boolean.parseBoolean(discordEnabledValue);
		}

		for (String moduleName : MODULE_STATES.keySet()) {
			String value = properties.getProperty(moduleName);
			if (value != null) {
				MODULE_STATES.put(moduleName, Boolean.parseBoolean(value));
			}
		}
	}

	/**
	 * Writes the mod flag, the presence flag and every module in map order into a fresh properties
	 * file, creating the config directory if needed. Write failures are swallowed, so memory and
	 * disk can differ after an error.
	 */
	private static void saveModuleStates() {
		Properties properties = new Properties();
		properties.setProperty(KEY_MOD_ENABLED, String.valueOf(modEnabled));
		properties.setProperty(KEY_DISCORD_PRESENCE_ENABLED, String.valueOf(discordPresenceEnabled));
		for (Map.Entry<String, Boolean> entry : MODULE_STATES.entrySet()) {
			properties.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
		}

		try {
			Files.createDirectories(SETTINGS_PATH.getParent());
			try (OutputStream outputStream = Files.newOutputStream(SETTINGS_PATH)) {
				properties.store(outputStream, "Dordafen Client module states");
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * Acts only while the module is on, a player exists, the use key is held and either hand holds
	 * a block item. It then sets the client's item use cooldown to zero through the accessor
	 * mixin, so the next use is not delayed.
	 */
	private static void applyBetterPlament(class_310 client) {
		if (!isModuleEnabled("Better Plament") || client == null || client.field_1724 == null) {
			return;
		}

		if (!client.field_1690.field_1904.method_1434()) {
			return;
		}

		boolean mainHandBlock = client.field_1724.method_6047().method_7909() instanceof class_1747;
		boolean offHandBlock = client.field_1724.method_6079().method_7909() instanceof class_1747;
		if (!mainHandBlock && !offHandBlock) {
			return;
		}

		// The instanceof check makes this a no-op if the accessor mixin was not applied to the
		// client.
		if (client instanceof MinecraftClientAccessor accessor) {
			accessor.dordafen$setItemUseCooldown(0);
		}
	}

	/**
	 * Samples the attack key once per tick. Two presses within one tick count as at most one
	 * click, and a press and release between samples is missed.
	 */
	private static void updateCpsCounter(class_310 client) {
		if (client == null) {
			return;
		}

		boolean attackPressed = client.field_1690.field_1886.method_1434();
		if (attackPressed && !lastAttackPressed) {
			leftClickTimes.addLast(System.currentTimeMillis());
		}
		lastAttackPressed = attackPressed;

		trimOldClicks();
	}

	/**
	 * Trims before counting, so the figure covers the last second at render time rather than at
	 * the last tick. Example: with clicks at 0, 400 and 900 ms and a read at 1300 ms, the cutoff
	 * is 300, the first click is dropped and the result is 2.
	 */
	private static int getLeftCps() {
		trimOldClicks();
		return leftClickTimes.size();
	}

	private static void trimOldClicks() {
		long cutoff = System.currentTimeMillis() - 1000L;
		// Timestamps are appended in time order, so stopping at the first recent entry is enough.
		while (!leftClickTimes.isEmpty() && leftClickTimes.peekFirst() < cutoff) {
			leftClickTimes.removeFirst();
		}
	}

	/**
	 * Skips drawing when there is no client or player, when the options flag checked here is set,
	 * or when the mod is off.
	 */
	private static void renderHud(class_332 context) {
		class_310 client = class_310.method_1551();
		if (client == null || client.field_1690.field_1842 || client.field_1724 == null || !isModEnabled()) {
			return;
		}

		int infoX = 8;
		int infoY = 8;

		if (isModuleEnabled("CPS Counter")) {
			context.method_25303(client.field_1772, "CPS: " + getLeftCps(), infoX, infoY, 0xFF8EC9FF);
		}

		if (isModuleEnabled("Keystrokes HUD")) {
			// Keys sit on an 18-pixel grid. W is centred above A, S and D, two 27-wide mouse keys
			// span 54 pixels below them, and a 54-wide space bar sits 50 pixels under the top row.
			int baseX = 8;
			int baseY = 24;
			drawKey(context, client, baseX + 18, baseY, "W", client.field_1690.field_1894.method_1434());
			drawKey(context, client, baseX, baseY + 18, "A", client.field_1690.field_1913.method_1434());
			drawKey(context, client, baseX + 18, baseY + 18, "S", client.field_1690.field_1881.method_1434());
			drawKey(context, client, baseX + 36, baseY + 18, "D", client.field_1690.field_1849.method_1434());
			drawWideKey(context, client, baseX, baseY + 36, 27, "LMB", client.field_1690.field_1886.method_1434());
			drawWideKey(context, client, baseX + 27, baseY + 36, 27, "RMB", client.field_1690.field_1904.method_1434());
			drawSpacebar(context, client, baseX, baseY + 50, 54, client.field_1690.field_1903.method_1434());
		}

		if (isModuleEnabled("Coordinates HUD")) {
			// Takes the floor of each position component, so negative coordinates round down: -0.5
			// shows as -1.
			int coordX = class_3532.method_15357(client.field_1724.method_23317());
			int coordY = class_3532.method_15357(client.field_1724.method_23318());
			int coordZ = class_3532.method_15357(client.field_1724.method_23321());
			String line = "XYZ: " + coordX + ", " + coordY + ", " + coordZ;
			int textWidth = client.field_1772.method_1727(line);
			// Right-aligned with an 8-pixel margin. On a 320-wide screen, a 100-pixel line starts
			// at x = 212.
			int drawX = context.method_51421() - textWidth - 8;
			context.method_25303(client.field_1772, line, drawX, 8, 0xFFE6EDF9);
		}
	}

	/**
	 * Draws a one-pixel border rectangle first and the fill over it. The label is centred 9 pixels
	 * in, the midpoint of the 18-pixel box.
	 */
	private static void drawKey(class_332 context, class_310 client, int x, int y, String label, boolean pressed) {
		int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
		int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
		context.method_25294(x - 1, y - 1, x + 19, y + 19, border);
		context.method_25294(x, y, x + 18, y + 18, bg);
		context.method_25300(client.field_1772, label, x + 9, y + 5, 0xFFF2F6FF);
	}

	private static void drawWideKey(class_332 context, class_310 client, int x, int y, int width, String label, boolean pressed) {
		int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
		int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
		context.method_25294(x - 1, y - 1, x + width + 1, y + 15, border);
		context.method_25294(x, y, x + width, y + 14, bg);
		context.method_25300(client.field_1772, label, x + width / 2, y + 3, 0xFFF2F6FF);
	}

	private static void drawSpacebar(class_332 context, class_310 client, int x, int y, int width, boolean pressed) {
		int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
		int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
		context.method_25294(x - 1, y - 1, x + width + 1, y + 11, border);
		context.method_25294(x, y, x + width, y + 10, bg);
		context.method_25300(client.field_1772, "SPACE", x + width / 2, y + 1, 0xFFF2F6FF);
	}

	/**
	 * Called every tick. Freelook stays active only while the module is on, the key is held and no
	 * screen is open, and losing any of these, or the player or window, ends it. On the first
	 * active tick it captures the player's rotation as both the locked body rotation and the
	 * starting camera rotation, and records the perspective to restore.
	 */
	private static void updateFreelook(class_310 client) {
		if (client.field_1724 == null || client.method_22683() == null) {
			stopFreelook(client);
			return;
		}

		boolean keyHeld = freelookKey != null && freelookKey.method_1434();
		boolean shouldBeActive = isModuleEnabled("Freelook") && keyHeld && client.field_1755 == null;

		if (!shouldBeActive) {
			stopFreelook(client);
			return;
		}

		if (!freelookActive) {
			freelookActive = true;
			lockedPlayerYaw = client.field_1724.method_36454();
			lockedPlayerPitch = client.field_1724.method_36455();
			freelookYaw = lockedPlayerYaw;
			freelookPitch = lockedPlayerPitch;

			perspectiveBeforeFreelook = client.field_1690.method_31044();
			// The saved perspective is switched to the fixed one below only when it passes this
			// check, and only then is it restored on stop.
			forcedFreelookPerspective = perspectiveBeforeFreelook.method_31034();
			if (forcedFreelookPerspective) {
				client.field_1690.method_31043(class_5498.field_26665);
			}
		}

		// Applied again every tick so any turn of the player since is undone. The head and body
		// yaw are pinned as well as the view rotation.
		client.field_1724.method_36456(lockedPlayerYaw);
		client.field_1724.method_36457(lockedPlayerPitch);
		client.field_1724.method_5847(lockedPlayerYaw);
		client.field_1724.method_5636(lockedPlayerYaw);
	}

	/**
	 * Returns at once when freelook is not running, so the tick can call it freely. The
	 * perspective is restored only if this code forced it, and the saved values are cleared either
	 * way.
	 */
	private static void stopFreelook(class_310 client) {
		if (!freelookActive) {
			return;
		}

		freelookActive = false;
		if (client != null && forcedFreelookPerspective && perspectiveBeforeFreelook != null) {
			client.field_1690.method_31043(perspectiveBeforeFreelook);
		}
		forcedFreelookPerspective = false;
		perspectiveBeforeFreelook = null;
	}

	/**
	 * True only for the client's own player while freelook runs and the mod is on, so other
	 * entities keep their normal camera handling.
	 */
	public static boolean shouldApplyFreelook(class_1297 focusedEntity) {
		class_310 client = class_310.method_1551();
		return isModEnabled() && freelookActive && client != null && focusedEntity == client.field_1724;
	}

	public static boolean isFreelookActive() {
		return isModEnabled() && freelookActive;
	}

	/**
	 * Mouse deltas move only the freelook camera, at 0.15 degrees per unit. Yaw is wrapped back
	 * into range and pitch is clamped to -90..90. Example: a delta of (100, -40) adds 15 to yaw
	 * and -6 to pitch.
	 */
	public static void applyFreelookMouseDelta(double deltaX, double deltaY) {
		if (!isModEnabled() || !freelookActive) {
			return;
		}

		freelookYaw = class_3532.method_15393(freelookYaw + (float) (deltaX * 0.15D));
		freelookPitch = class_3532.method_15363(freelookPitch + (float) (deltaY * 0.15D), -90.0f, 90.0f);
	}

	/**
	 * Values from the last freelook session remain after it ends, so callers should check
	 * isFreelookActive or shouldApplyFreelook first.
	 */
	public static float getFreelookYaw() {
		return freelookYaw;
	}

	public static float getFreelookPitch() {
		return freelookPitch;
	}

}
