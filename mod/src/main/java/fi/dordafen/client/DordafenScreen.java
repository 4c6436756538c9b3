/*
 * Draws a full-screen menu with a category sidebar on the left and toggle rows on the right,
 * inside a fixed 620 by 364 panel centred on the screen. Rendering and click handling each
 * recompute the same layout numbers, so any change to positions or sizes must be made in both.
 * Ordinary rows read and flip module flags in DordafenClient by name. Rows in the Settings
 * category are matched by name to the mod switch, the presence switch or the key binding screen.
 * Closing returns to the screen this one was opened over.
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

	private final class_437 parent;
	/**
	 * Sidebar order; selectedCategory is an index into this list.
	 */
	private final List<String> categories = List.of("Combat", "Movement", "Render", SETTINGS_CATEGORY);
	/**
	 * Names must match DordafenClient's module keys exactly. A mismatch shows OFF, and
	 * setModuleEnabled ignores clicks on it. Settings entries are handled by name instead.
	 */
	private final Map<String, List<String>> modulesByCategory = new LinkedHashMap<>();
	/**
	 * Starts on the first category each time a screen is built and is not remembered between
	 * openings.
	 */
	private int selectedCategory = 0;

	public DordafenScreen() {
		// With no parent, closing leaves no screen open.
		this(null);
	}

	public DordafenScreen(class_437 parent) {
		super(class_2561.method_43470(""));
		this.parent = parent;
		modulesByCategory.put("Combat", List.of("CPS Counter", "Keystrokes HUD", "Health Indicator"));
		modulesByCategory.put("Movement", List.of("Better Plament", "Freelook"));
		modulesByCategory.put("Render", List.of("Coordinates HUD", "Fire Overlay Reducer"));
		modulesByCategory.put(SETTINGS_CATEGORY, List.of(MOD_ENABLED_SETTING, DISCORD_PRESENCE_SETTING, OPEN_GUI_KEY_SETTING, FREELOOK_KEY_SETTING));
	}

	@Override
	public void method_25419() {
		// Shows the parent instead of running the default close, so a menu opened from another
		// screen returns there.
		if (field_22787 != null) {
			field_22787.method_1507(parent);
		}
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int panelW = 620;
		int panelH = 364;
		// Centres the panel. On a screen narrower than 620 the offset goes negative and the panel
		// runs past both edges.
		int panelX = (field_22789 - panelW) / 2;
		int panelY = (field_22790 - panelH) / 2;

		int sidebarX = panelX + 16;
		int sidebarY = panelY + 82;
		int sidebarW = 168;
		int sidebarH = 38;
		int sidebarGap = 10;

		int contentX = panelX + 212;
		int contentY = panelY + 82;
		int contentW = 388;
		int contentH = 46;
		int contentGap = 10;

		int cyan = 0xFF1BCBE6;
		renderBackground(context, panelX, panelY, panelW, panelH);

		for (int i = 0; i < categories.size(); i++) {
			// Rows step by 48 pixels (38 high plus a 10 gap), so the four categories start at 82,
			// 130, 178 and 226 below the panel top.
			int y = sidebarY + i * (sidebarH + sidebarGap);
			boolean hovered = isInside(mouseX, mouseY, sidebarX, y, sidebarW, sidebarH);
			boolean active = i == selectedCategory;

			int border = active ? 0xFF2E3D4E : hovered ? 0xFF313B47 : 0xFF232C36;
			int fill = active ? 0xFF16D126 : hovered ? 0xFF131922 : 0xFF0F141B;
			int textColor = active ? 0xFFF5FAFF : hovered ? 0xFFD6DFEB : 0xFFABB7C8;

			context.method_25294(sidebarX - 1, y - 1, sidebarX + sidebarW + 1, y + sidebarH + 1, border);
			context.method_25294(sidebarX, y, sidebarX + sidebarW, y + sidebarH, fill);
			if (active) {
				context.method_25294(sidebarX, y, sidebarX + 4, y + sidebarH, 0xFF3B4D61);
			}
			context.method_51433(field_22793, categories.get(i), sidebarX + 14, y + 14, textColor, false);
		}

		String activeCategory = categories.get(selectedCategory);
		List<String> modules = modulesByCategory.getOrDefault(activeCategory, List.of());

		for (int i = 0; i < modules.size(); i++) {
			String moduleName = modules.get(i);
			// Settings rows map by name to the mod and presence flags. Every other name, including
			// the two key rows, falls through to isModuleEnabled, which reads false for them, so
			// the key rows are drawn as off.
			boolean settings = SETTINGS_CATEGORY.equals(activeCategory);
			boolean enabled = settings && MOD_ENABLED_SETTING.equals(moduleName)
					? DordafenClient.isModEnabled()
					: settings && DISCORD_PRESENCE_SETTING.equals(moduleName)
						? DordafenClient.isDiscordPresenceEnabled()
						: DordafenClient.isModuleEnabled(moduleName);
			// Rows step by 56 pixels. Row i ends at 128 + 56i below the panel top, so five rows
			// fit inside the 364-pixel panel and a sixth would run past it.
			int y = contentY + i * (contentH + contentGap);
			boolean hovered = isInside(mouseX, mouseY, contentX, y, contentW, contentH);

			int border = hovered ? 0xFF33404F : 0xFF27313C;
			int fill = enabled ? 0xFF17222C : hovered ? 0xFF131922 : 0xFF0F141B;
			int statusFill = enabled ? 0xFF213443 : 0xFF2A313A;
			int statusColor = enabled ? 0xFFD8F6FF : 0xFFD5DCE5;
			String statusText = enabled ? "ON" : "OFF";
			String displayName = moduleName;
			// Key rows show the bound key's name instead of ON or OFF, with their own badge
			// colours.
			if (settings && OPEN_GUI_KEY_SETTING.equals(moduleName)) {
				displayName = "Open GUI";
				statusText = DordafenClient.getOpenGuiKeyName();
				statusFill = 0xFF25303C;
				statusColor = 0xFFDDE9FF;
			} else if (settings && FREELOOK_KEY_SETTING.equals(moduleName)) {
				displayName = "Freelook";
				statusText = DordafenClient.getFreelookKeyName();
				statusFill = 0xFF25303C;
				statusColor = 0xFFDDE9FF;
			}

			// The badge is at least 48 wide and grows with its text plus 9 pixels of padding per
			// side, anchored 12 pixels from the row's right edge.
			int statusWidth = Math.max(48, field_22793.method_1727(statusText) + 18);
			int statusRight = contentX + contentW - 12;
			int statusLeft = statusRight - statusWidth;

			context.method_25294(contentX - 1, y - 1, contentX + contentW + 1, y + contentH + 1, border);
			context.method_25294(contentX, y, contentX + contentW, y + contentH, fill);
			context.method_25294(contentX, y, contentX + 4, y + contentH, enabled ? cyan : 0xFF34404D);
			context.method_51433(field_22793, displayName, contentX + 14, y + 16, 0xFFF0F5FC, false);

			context.method_25294(statusLeft, y + 12, statusRight, y + 33, statusFill);
			context.method_25300(field_22793, statusText, (statusLeft + statusRight) / 2, y + 18, statusColor);
		}

		super.method_25394(context, mouseX, mouseY, delta);
	}

	private void renderBackground(class_332 context, int panelX, int panelY, int panelW, int panelH) {
		// Draws a gradient over the whole screen, then a shadow 3 pixels larger than the panel,
		// the panel body, a 64-pixel header band with a 2-pixel divider, a gradient body, and a
		// thin vertical divider 196 pixels in between the sidebar and the content.
		context.method_25296(0, 0, field_22789, field_22790, 0xEE0A0F14, 0xEE111821);
		context.method_25294(panelX - 3, panelY - 3, panelX + panelW + 3, panelY + panelH + 3, 0x7A000000);
		context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0x0F11161D);

		context.method_25294(panelX + 1, panelY + 1, panelX + panelW - 1, panelY + 64, 0xFF141B24);
		context.method_25294(panelX + 1, panelY + 64, panelX + panelW - 1, panelY + 66, 0xFF2D3945);
		context.method_25296(panelX + 1, panelY + 66, panelX + panelW - 1, panelY + panelH - 1, 0xF010151C, 0xF0121820);

		context.method_25294(panelX + 196, panelY + 82, panelX + 198, panelY + panelH - 18, 0x4443B347);
	}

	private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
		// Edges are inclusive on both sides. Neighbouring rows are 10 pixels apart, so one point
		// never hits two rows.
		return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubleClick) {
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();

		// These layout numbers must match method_25394 exactly, or clicks land on the wrong row.
		int panelW = 620;
		int panelH = 364;
		int panelX = (field_22789 - panelW) / 2;
		int panelY = (field_22790 - panelH) / 2;

		int sidebarX = panelX + 16;
		int sidebarY = panelY + 82;
		int sidebarW = 168;
		int sidebarH = 38;
		int sidebarGap = 10;

		// Sidebar hits are checked first; a hit switches category and consumes the click.
		for (int i = 0; i < categories.size(); i++) {
			int y = sidebarY + i * (sidebarH + sidebarGap);
			if (isInside(mouseX, mouseY, sidebarX, y, sidebarW, sidebarH)) {
				selectedCategory = i;
				return true;
			}
		}

		String activeCategory = categories.get(selectedCategory);
		List<String> modules = modulesByCategory.getOrDefault(activeCategory, List.of());
		int contentX = panelX + 212;
		int contentY = panelY + 82;
		int contentW = 388;
		int contentH = 46;
		int contentGap = 10;

		for (int i = 0; i < modules.size(); i++) {
			int y = contentY + i * (contentH + contentGap);
			if (isInside(mouseX, mouseY, contentX, y, contentW, contentH)) {
				String moduleName = modules.get(i);
				// In Settings every row click is consumed, even on a row with no action. Key rows
				// open the key binding screen with this screen as parent, so leaving it returns
				// here.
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
					}
					return true;
				} else {
					// Flips the module by name. Names not seeded in DordafenClient are ignored
					// there, so the click changes nothing.
					DordafenClient.setModuleEnabled(moduleName, !DordafenClient.isModuleEnabled(moduleName));
					return true;
				}
			}
		}

		// Clicks outside every row go to the default handling.
		return super.method_25402(click, doubleClick);
	}

}
