/*
 * Client-side entry point that keeps three kinds of state: an on/off flag for the whole mod, a
 * Discord presence flag and a fixed set of named module flags. It loads them from a properties
 * file in the Fabric config directory at startup, and every setter rewrites the whole file. At the
 * end of each client tick it toggles DordafenScreen on the open-GUI key and ticks
 * DiscordPresenceManager. Only while the mod is enabled does it also sample the attack binding for
 * the CPS counter and run freelook. A HUD callback draws the enabled overlays in the top corners.
 * Freelook holds the player's rotation fixed while a separate camera yaw and pitch, fed through
 * applyFreelookMouseDelta, are read back by other code through the getters; all of this lives in
 * static fields shared by the tick, HUD and screen paths.
 */
package fi.dordafen.client;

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
    /**
     * Resolved once when the class loads; saveModuleStates creates its parent directories if they
     * are missing.
     */
    private static final Path SETTINGS_PATH = FabricLoader.getInstance().getConfigDir().resolve("argquzmod.properties");
    /**
     * Keys double as property names and as the row names in DordafenScreen, and must match exactly.
     */
    private static final Map<String, Boolean> MODULE_STATES = new LinkedHashMap<>();
    public static final class_2960 PAUSE_MENU_ICON = class_2960.method_60655(MOD_ID, "textures/gui/pause_menu_icon_button.png");
    public static final class_2960 TITLE_MINECRAFT_TEXTURE = class_2960.method_60655(MOD_ID, "textures/gui/title/minecraft_part.png");
    public static final class_2960 TITLE_JAVA_EDITION_TEXTURE = class_2960.method_60655(MOD_ID, "textures/gui/title/java_edition_part.png");
    private static class_304 openGuiKey;
    /**
     * Millisecond timestamps of attack-key press edges, oldest first. trimOldClicks drops entries
     * older than one second, so the deque's size is the click count for the last second.
     */
    private static final Deque<Long> leftClickTimes = new ArrayDeque<>();
    /**
     * Attack state from the previous tick, so a held key adds one timestamp rather than one per
     * tick.
     */
    private static boolean lastAttackPressed;
    /**
     * True from the first freelook tick until stopFreelook, which checks it so the perspective
     * restore runs only once.
     */
    private static boolean freelookActive;
    /**
     * Camera angles moved by mouse deltas while freelook is active; seeded from the player's
     * rotation when it starts.
     */
    private static float freelookYaw;
    private static float freelookPitch;
    /**
     * Player rotation captured when freelook starts and written back every tick so the player
     * itself doesn't turn.
     */
    private static float lockedPlayerYaw;
    private static float lockedPlayerPitch;
    /**
     * Perspective saved when freelook starts; stopFreelook puts it back only if
     * forcedFreelookPerspective is set.
     */
    private static class_5498 perspectiveBeforeFreelook;
    private static boolean forcedFreelookPerspective;
    private static class_304 freelookKey;
    /**
     * Both flags default to true when the settings file or its key is missing.
     */
    private static boolean modEnabled = true;
    private static boolean discordPresenceEnabled = true;

    @Override
    public void onInitializeClient() {
        // Defaults must exist first, because loadModuleStates only overwrites keys already in
        // MODULE_STATES; a property with any other name is ignored.
        initializeDefaultModules();
        loadModuleStates();
        // Runs after loading, so the presence manager starts with the saved flag rather than the
        // default.
        DiscordPresenceManager.initialize(discordPresenceEnabled);

        class_304.class_11900 category = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "dordafen_mod")
        );
        // Right Shift by default; the player can rebind it, and getOpenGuiKeyName reports whatever
        // is bound.
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.dordafen.open_gui",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            category
        ));
        freelookKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.dordafen.freelook",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_LEFT_ALT,
            category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 returns true, and each pass re-reads the current screen, so
            // it alternates between opening DordafenScreen and closing to no screen.
            while (openGuiKey.method_1436()) {
                class_437 current = client.field_1755;
                if (current instanceof DordafenScreen) {
                    client.method_1507(null);
                } else {
                    client.method_1507(new DordafenScreen());
                }
            }

            // Presence ticks even when the mod is disabled, since it is governed by its own flag.
            DiscordPresenceManager.tick();

            // With the mod off, freelook is ended, which restores any forced perspective, and CPS
            // sampling stops, so attack presses are not recorded while disabled.
            if (!isModEnabled()) {
                stopFreelook(client);
                return;
            }

            updateCpsCounter(client);
            updateFreelook(client);
        });

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderHud(drawContext));
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> DiscordPresenceManager.shutdown());
    }

    /**
     * Unknown names read as false, so a name missing from MODULE_STATES simply shows as off.
     */
    public static synchronized boolean isModuleEnabled(String moduleName) {
        return MODULE_STATES.getOrDefault(moduleName, false);
    }

    public static synchronized boolean isModEnabled() {
        return modEnabled;
    }

    /**
     * Turning the mod off ends freelook at once, so the perspective comes back before the next
     * tick. Every change is written to disk straight away.
     */
    public static synchronized void setModEnabled(boolean enabled) {
        modEnabled = enabled;
        if (!enabled) {
            stopFreelook(class_310.method_1551());
        }
        saveModuleStates();
    }

    /**
     * Names not created by initializeDefaultModules are ignored, so the key set never grows and
     * the saved file always holds the same six module keys plus the two flags.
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

    /**
     * Pushes the new flag to DiscordPresenceManager before saving, so presence reacts even if the
     * save fails.
     */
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
     * Opens a class_6599 screen built from parent and the client's options; nothing happens if no
     * client instance exists.
     */
    public static void openKeybindSettings(class_437 parent) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }
        client.method_1507(new class_6599(parent, client.field_1690));
    }

    /**
     * A null binding, which only happens before onInitializeClient has registered it, shows as
     * "Unbound"; otherwise the text comes from method_16007.
     */
    private static String getBoundKeyName(class_304 keyBinding) {
        if (keyBinding == null) {
            return "Unbound";
        }
        return keyBinding.method_16007().getString();
    }

    /**
     * Every module starts off until the settings file says otherwise. These strings are the exact
     * keys that DordafenScreen and renderHud look up.
     */
    private static void initializeDefaultModules() {
        MODULE_STATES.put("CPS Counter", false);
        MODULE_STATES.put("Keystrokes HUD", false);
        MODULE_STATES.put("Health Indicator", false);
        MODULE_STATES.put("Freelook", false);
        MODULE_STATES.put("Coordinates HUD", false);
        MODULE_STATES.put("Fire Overlay Reducer", false);
    }

    /**
     * A missing file or a read error leaves every default in place. Values go through
     * Boolean.parseBoolean, so anything other than "true" in any letter case reads as false, and
     * keys absent from the file keep their defaults.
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
     * Rebuilds the whole file from the in-memory state on every change. I/O errors are swallowed,
     * so a failed save only means the change is lost on restart.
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

    private static void updateCpsCounter(class_310 client) {
        if (client == null) {
            return;
        }

        // Edge detection: a timestamp is added only when the attack binding goes from released on
        // the previous tick to pressed on this one.
        boolean attackPressed = client.field_1690.field_1886.method_1434();
        if (attackPressed && !lastAttackPressed) {
            leftClickTimes.addLast(System.currentTimeMillis());
        }
        lastAttackPressed = attackPressed;
        // Trimming every tick keeps the deque limited to about one second of clicks.
        trimOldClicks();
    }

    /**
     * Trims again before counting because the HUD draws between ticks. Example: with clicks at 0,
     * 400 and 1100 ms and a read at 1300 ms, the cutoff is 300, the first click is dropped and the
     * result is 2.
     */
    private static int getLeftCps() {
        trimOldClicks();
        return leftClickTimes.size();
    }

    private static void trimOldClicks() {
        // The strict less-than keeps a click that is exactly 1000 ms old.
        long cutoff = System.currentTimeMillis() - 1000L;
        while (!leftClickTimes.isEmpty() && leftClickTimes.peekFirst() < cutoff) {
            leftClickTimes.removeFirst();
        }
    }

    /**
     * Nothing is drawn without a client or player (field_1724), while the options flag field_1842
     * is true, or while the mod is off.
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

        // The keys form an 18-pixel grid: W sits above S, and A, S and D sit at x offsets 0, 18
        // and 36. Below them are two 27-wide mouse keys and a 54-wide space bar, matching the
        // 54-pixel span of the A-S-D row.
        if (isModuleEnabled("Keystrokes HUD")) {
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
            int coordX = class_3532.method_15357(client.field_1724.method_23317());
            int coordY = class_3532.method_15357(client.field_1724.method_23318());
            int coordZ = class_3532.method_15357(client.field_1724.method_23321());
            String line = "XYZ: " + coordX + ", " + coordY + ", " + coordZ;
            int textWidth = client.field_1772.method_1727(line);
            // Places the line so it ends 8 pixels before the value method_51421 returns; e.g. 427
            // with a 100-pixel line gives an x of 319.
            int drawX = context.method_51421() - textWidth - 8;
            context.method_25303(client.field_1772, line, drawX, 8, 0xFFE6EDF9);
        }
    }

    /**
     * The border rectangle is one pixel larger on every side than the 18x18 face drawn over it,
     * which leaves a one-pixel frame. The label is centred at x+9. An unpressed face uses alpha
     * 0xCC; a pressed one is opaque and brighter.
     */
    private static void drawKey(class_332 context, class_310 client, int x, int y, String label, boolean pressed) {
        int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
        int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
        context.method_25294(x - 1, y - 1, x + 19, y + 19, border);
        context.method_25294(x, y, x + 18, y + 18, bg);
        context.method_25300(client.field_1772, label, x + 9, y + 5, 0xFFF2F6FF);
    }

    /**
     * Same frame-then-face layering as drawKey, but 14 pixels tall with a caller-given width and
     * the label centred at width/2.
     */
    private static void drawWideKey(class_332 context, class_310 client, int x, int y, int width, String label, boolean pressed) {
        int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
        int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
        context.method_25294(x - 1, y - 1, x + width + 1, y + 15, border);
        context.method_25294(x, y, x + width, y + 14, bg);
        context.method_25300(client.field_1772, label, x + width / 2, y + 3, 0xFFF2F6FF);
    }

    /**
     * A 10-pixel-tall version of drawWideKey with a fixed "SPACE" label.
     */
    private static void drawSpacebar(class_332 context, class_310 client, int x, int y, int width, boolean pressed) {
        int bg = pressed ? 0xFF3C5A8A : 0xCC1B212D;
        int border = pressed ? 0xFF7EA2E6 : 0xFF2C3548;
        context.method_25294(x - 1, y - 1, x + width + 1, y + 11, border);
        context.method_25294(x, y, x + width, y + 10, bg);
        context.method_25300(client.field_1772, "SPACE", x + width / 2, y + 1, 0xFFF2F6FF);
    }

    /**
     * Freelook runs only while the module is on, the key is held and no screen is open, so opening
     * any screen or releasing the key ends it on that tick.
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

        // First active tick only: the player's rotation becomes both the locked value and the
        // camera's starting angles, and the current perspective is saved.
        if (!freelookActive) {
            freelookActive = true;
            lockedPlayerYaw = client.field_1724.method_36454();
            lockedPlayerPitch = client.field_1724.method_36455();
            freelookYaw = lockedPlayerYaw;
            freelookPitch = lockedPlayerPitch;

            perspectiveBeforeFreelook = client.field_1690.method_31044();
            // The perspective is switched to field_26665 only when method_31034 is true for the
            // old one, and only then is it restored later.
            forcedFreelookPerspective = perspectiveBeforeFreelook.method_31034();
            if (forcedFreelookPerspective) {
                client.field_1690.method_31043(class_5498.field_26665);
            }
        }

        // Keep the player's own rotation fixed while the camera looks around
        client.field_1724.method_36456(lockedPlayerYaw);
        // Pitch and the locked yaw are reapplied through method_5847 and method_5636 as well,
        // every tick, so mouse input that reaches the player is undone.
        client.field_1724.method_36457(lockedPlayerPitch);
        client.field_1724.method_5847(lockedPlayerYaw);
        client.field_1724.method_5636(lockedPlayerYaw);
    }

    /**
     * Returns early unless freelook is active, so calling it every tick never touches a
     * perspective the player chose. Only a perspective this code forced is restored; with a null
     * client the flags are still cleared.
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
     * True only when the focused entity is the local player, so the camera override is never
     * applied to any other entity.
     */
    public static boolean shouldApplyFreelook(class_1297 focusedEntity) {
        class_310 client = class_310.method_1551();
        return isModEnabled() && freelookActive && client != null && focusedEntity == client.field_1724;
    }

    public static boolean isFreelookActive() {
        return isModEnabled() && freelookActive;
    }

    /**
     * Mouse deltas are scaled by 0.15. Yaw passes through method_15393, and pitch is clamped to
     * [-90, 90]: pitch 85 plus a delta of 60 gives 94, which is clamped to 90.
     */
    public static void applyFreelookMouseDelta(double deltaX, double deltaY) {
        if (!isModEnabled() || !freelookActive) {
            return;
        }

        freelookYaw = class_3532.method_15393(freelookYaw + (float) (deltaX * 0.15D));
        freelookPitch = class_3532.method_15363(freelookPitch + (float) (deltaY * 0.15D), -90.0f, 90.0f);
    }

    /**
     * These getters keep returning the last angles after freelook stops; isFreelookActive or
     * shouldApplyFreelook tells whether they apply.
     */
    public static float getFreelookYaw() {
        return freelookYaw;
    }

    public static float getFreelookPitch() {
        return freelookPitch;
    }
}
