/*
 * Draws the mod's settings screen: a centred 620x364 panel with a category column on the left and
 * the selected category's rows on the right, and turns clicks on those rows into calls on
 * DordafenClient. Rendering and click handling compute the same layout numbers separately, so both
 * must change together or clicks land on the wrong row. Module rows read and flip DordafenClient's
 * module flags by name. The Settings rows instead toggle the mod-wide and Discord flags or open
 * the key binding screen. The accent colour cycles through the hues every five seconds.
 */
package fi.dordafen.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class DordafenScreen extends class_437 {
    private static final String SETTINGS_CATEGORY = "Settings";
    private static final String MOD_ENABLED_SETTING = "Mod Enabled";
    private static final String DISCORD_PRESENCE_SETTING = "Discord Rich Presence";
    private static final String OPEN_GUI_KEY_SETTING = "Open GUI Key";
    private static final String FREELOOK_KEY_SETTING = "Freelook Key";

    /**
     * This order fixes both the drawn order and the indices stored in selectedCategory; a name
     * without an entry in modulesByCategory shows no rows.
     */
    private final List<String> categories = List.of("Combat", "Movement", "Render", SETTINGS_CATEGORY);
    private final Map<String, List<String>> modulesByCategory = new LinkedHashMap<>();
    /**
     * An instance field, so every newly built screen starts on Combat.
     */
    private int selectedCategory = 0;

    public DordafenScreen() {
        super(class_2561.method_43470("dordafen"));

        // Names outside Settings must match MODULE_STATES keys in DordafenClient. Otherwise they
        // always show OFF and clicks are ignored.
        modulesByCategory.put("Combat", List.of("CPS Counter", "Keystrokes HUD", "Health Indicator"));
        modulesByCategory.put("Movement", List.of("Freelook"));
        modulesByCategory.put("Render", List.of("Coordinates HUD", "Fire Overlay Reducer"));
        // These four rows are not module flags; the render and click code handle their names
        // specially.
        modulesByCategory.put(SETTINGS_CATEGORY, List.of(MOD_ENABLED_SETTING, DISCORD_PRESENCE_SETTING, OPEN_GUI_KEY_SETTING, FREELOOK_KEY_SETTING));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Both accents come from the same cycle; rgbDim is 0.35 of the cycle, or 1750 ms, ahead.
        int rgb = rgbAccent(0.0);
        int rgbDim = rgbAccent(0.35);

        context.method_25296(0, 0, field_22789, field_22790, 0xF5080A11, 0xF4101522);

        int panelW = 620;
        int panelH = 364;
        // Integer division centres the panel; e.g. a width of 854 gives a panelX of 117.
        int panelX = (field_22789 - panelW) / 2;
        int panelY = (field_22790 - panelH) / 2;

        context.method_25294(panelX - 3, panelY - 3, panelX + panelW + 3, panelY + panelH + 3, 0x8F000000);
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xF30D121E);
        context.method_25294(panelX + 1, panelY + 1, panelX + panelW - 1, panelY + 65, 0xFF131B2A);
        // A 2-pixel accent strip directly under the 65-pixel header.
        context.method_25294(panelX + 1, panelY + 65, panelX + panelW - 1, panelY + 67, rgb);
        context.method_25296(panelX + 1, panelY + 67, panelX + panelW - 1, panelY + panelH - 1, 0xCC0C111A, 0xCC111A29);

        int catX = panelX + 16;
        int catY = panelY + 82;
        int catW = 168;
        int catH = 36;
        int catGap = 10;

        // A 2-pixel divider between the category column and the module rows.
        context.method_25294(panelX + 196, panelY + 82, panelX + 198, panelY + panelH - 18, rgbDim);

        for (int i = 0; i < categories.size(); i++) {
            // Rows step 46 pixels (36 tall plus a 10-pixel gap), so the fourth category starts 138
            // pixels below catY.
            int y = catY + i * (catH + catGap);
            // Inclusive bounds, the same as the hit test in method_25402, so the hover highlight
            // matches what a click selects.
            boolean hovered = mouseX >= catX && mouseX <= catX + catW && mouseY >= y && mouseY <= y + catH;
            boolean active = i == selectedCategory;

            int bgColor = active ? 0xFF27344C : hovered ? 0xFF1A2538 : 0xFF121A29;
            int borderColor = active ? rgb : hovered ? 0xFF365072 : 0xFF273449;
            int textColor = active ? 0xFFF1F5FF : hovered ? 0xFFC6D4EC : 0xFFA9B6CC;

            context.method_25294(catX - 1, y - 1, catX + catW + 1, y + catH + 1, borderColor);
            context.method_25294(catX, y, catX + catW, y + catH, bgColor);
            context.method_51433(this.field_22793, categories.get(i), catX + 14, y + 13, textColor, false);
        }

        String activeCategory = categories.get(selectedCategory);
        List<String> modules = modulesByCategory.getOrDefault(activeCategory, List.of());

        int modX = panelX + 212;
        int modY = panelY + 82;
        int modW = 388;
        int modH = 44;
        int modGap = 10;

        for (int i = 0; i < modules.size(); i++) {
            String moduleName = modules.get(i);
            boolean isSettingsCategory = SETTINGS_CATEGORY.equals(activeCategory);
            // Mod Enabled and Discord Rich Presence read their own flags. Every other name goes to
            // isModuleEnabled, which is false for the two key rows, so those rows draw in the OFF
            // colours before their status is replaced.
            boolean enabled = isSettingsCategory && MOD_ENABLED_SETTING.equals(moduleName)
                ? DordafenClient.isModEnabled()
                : isSettingsCategory && DISCORD_PRESENCE_SETTING.equals(moduleName)
                    ? DordafenClient.isDiscordPresenceEnabled()
                    : DordafenClient.isModuleEnabled(moduleName);
            int y = modY + i * (modH + modGap);
            boolean hovered = mouseX >= modX && mouseX <= modX + modW && mouseY >= y && mouseY <= y + modH;

            int bgColor = enabled ? 0xFF1D2A3D : hovered ? 0xFF172233 : 0xFF101827;
            int borderColor = enabled ? rgb : hovered ? 0xFF334B6A : 0xFF263246;
            int statusBg = enabled ? rgbDim : 0xFF3A4050;
            int statusColor = enabled ? 0xFFB7FFD2 : 0xFFC1C8D6;
            String statusText = enabled ? "ON" : "OFF";
            String displayName = moduleName;

            if (isSettingsCategory) {
                if (OPEN_GUI_KEY_SETTING.equals(moduleName)) {
                    displayName = "Open GUI (Controls)";
                    statusText = DordafenClient.getOpenGuiKeyName();
                    statusBg = 0xFF2A344A;
                    statusColor = 0xFFD9E6FF;
                } else if (FREELOOK_KEY_SETTING.equals(moduleName)) {
                    displayName = "Freelook (Controls)";
                    statusText = DordafenClient.getFreelookKeyName();
                    statusBg = 0xFF2A344A;
                    statusColor = 0xFFD9E6FF;
                } else if (DISCORD_PRESENCE_SETTING.equals(moduleName)) {
                    statusText = DordafenClient.isDiscordPresenceEnabled() ? "ON" : "OFF";
                }
            }

            // The status pill is the text width plus 8 pixels of padding per side, but at least
            // 42, and ends 12 pixels inside the row's right edge. Text 30 pixels wide gives 46;
            // text 20 wide gives 42.
            int statusWidth = Math.max(42, this.field_22793.method_1727(statusText) + 16);
            int statusRight = modX + modW - 12;
            int statusLeft = statusRight - statusWidth;

            context.method_25294(modX - 1, y - 1, modX + modW + 1, y + modH + 1, borderColor);
            context.method_25294(modX, y, modX + modW, y + modH, bgColor);
            context.method_51433(this.field_22793, displayName, modX + 12, y + 15, 0xFFE9EDF7, false);
            context.method_25294(statusLeft, y + 10, statusRight, y + 31, statusBg);
            context.method_25300(this.field_22793, statusText, (statusLeft + statusRight) / 2, y + 16, statusColor);
        }

        // Called after all custom drawing, so whatever the base class renders lands on top of the
        // panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Converts an HSV colour with saturation 0.8 and value 1 to opaque ARGB, taking the hue from
     * the position in a 5000 ms cycle plus phase, wrapped into [0,1). At 1000 ms with phase 0, h
     * is 0.2 and h*6 is 1.2, so sector 1 applies: c=0.8, x=0.8*(1-|1.2-1|)=0.64 and m=0.2, giving
     * r=214, g≈255 and b=51.
     */
    private int rgbAccent(double phase) {
        double hue = ((System.currentTimeMillis() % 5000L) / 5000.0 + phase) % 1.0;
        float h = (float) hue;
        float s = 0.80f;
        float v = 1.0f;

        float c = v * s;
        float x = c * (1 - Math.abs((h * 6) % 2 - 1));
        float m = v - c;

        float rf;
        float gf;
        float bf;
        // h*6 lies in [0,6), so the default branch covers sector 5.
        switch ((int) (h * 6)) {
            case 0 -> {
                rf = c;
                gf = x;
                bf = 0;
            }
            case 1 -> {
                rf = x;
                gf = c;
                bf = 0;
            }
            case 2 -> {
                rf = 0;
                gf = c;
                bf = x;
            }
            case 3 -> {
                rf = 0;
                gf = x;
                bf = c;
            }
            case 4 -> {
                rf = x;
                gf = 0;
                bf = c;
            }
            default -> {
                rf = c;
                gf = 0;
                bf = x;
            }
        }

        int r = (int) ((rf + m) * 255);
        int g = (int) ((gf + m) * 255);
        int b = (int) ((bf + m) * 255);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int panelW = 620;
        int panelH = 364;
        int panelX = (field_22789 - panelW) / 2;
        int panelY = (field_22790 - panelH) / 2;

        int catX = panelX + 16;
        int catY = panelY + 82;
        int catW = 168;
        int catH = 36;
        int catGap = 10;

        for (int i = 0; i < categories.size(); i++) {
            int y = catY + i * (catH + catGap);
            if (mouseX >= catX && mouseX <= catX + catW && mouseY >= y && mouseY <= y + catH) {
                selectedCategory = i;
                return true;
            }
        }

        // The rows tested belong to the category that was selected before this click.
        String activeCategory = categories.get(selectedCategory);
        List<String> modules = modulesByCategory.getOrDefault(activeCategory, List.of());

        int modX = panelX + 212;
        int modY = panelY + 82;
        int modW = 388;
        int modH = 44;
        int modGap = 10;

        for (int i = 0; i < modules.size(); i++) {
            int y = modY + i * (modH + modGap);
            if (mouseX >= modX && mouseX <= modX + modW && mouseY >= y && mouseY <= y + modH) {
                String moduleName = modules.get(i);
                // Every Settings row returns true even when unmatched, so none of them can fall
                // through to setModuleEnabled.
                if (SETTINGS_CATEGORY.equals(activeCategory)) {
                    if (MOD_ENABLED_SETTING.equals(moduleName)) {
                        DordafenClient.setModEnabled(!DordafenClient.isModEnabled());
                        return true;
                    }
                    if (DISCORD_PRESENCE_SETTING.equals(moduleName)) {
                        DordafenClient.setDiscordPresenceEnabled(!DordafenClient.isDiscordPresenceEnabled());
                        return true;
                    }
                    if (OPEN_GUI_KEY_SETTING.equals(moduleName) || FREELOOK_KEY_SETTING.equals(moduleName)) {
                        DordafenClient.openKeybindSettings(this);
                        return true;
                    }
                    return true;
                }
                // Toggles by reading and then writing; a name missing from MODULE_STATES reads
                // false and setModuleEnabled ignores it.
                DordafenClient.setModuleEnabled(moduleName, !DordafenClient.isModuleEnabled(moduleName));
                return true;
            }
        }

        // Clicks outside every box go to the base class.
        return super.method_25402(click, doubleClick);
    }
}
