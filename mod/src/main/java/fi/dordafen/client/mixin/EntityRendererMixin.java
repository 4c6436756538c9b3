/*
 * After method_3936 of class_897, draws a camera-facing row of heart icons for a render state. It
 * runs only when the mod and its "Health Indicator" module are on. It reads the health values that
 * the renderer mixins copied onto the state. Drawing is skipped for states that are not
 * class_10042 or lack HealthRenderStateAccess, for states with field_53333 set, for the local
 * player, and when maxHealth is not positive.
 */
package fi.dordafen.client.mixin;

import fi.dordafen.client.DordafenClient;
import fi.dordafen.client.render.HealthRenderStateAccess;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public abstract class EntityRendererMixin {
	private static final class_2960 HEART_TEXTURE = class_2960.method_60655(DordafenClient.MOD_ID, "textures/font/hearts.png");
	private static final float HEART_PIXEL_SIZE = 8.0F;
	/**
	 * The texture is a strip of three 8-pixel columns, 24 wide and 8 high.
	 */
	private static final float HEART_TEXTURE_WIDTH = 24.0F;
	private static final float HEART_TEXTURE_HEIGHT = 8.0F;

	@Inject(method = "method_3936", at = @At("TAIL"))
	private void dordafen$renderHealthLabel(class_10017 state, class_4587 matrices, class_11659 queue,
			class_12075 cameraState, CallbackInfo ci) {
		if (!DordafenClient.isModEnabled() || !DordafenClient.isModuleEnabled("Health Indicator")) {
			return;
		}
		if (!(state instanceof class_10042 livingState) || !(state instanceof HealthRenderStateAccess healthAccess)) {
			return;
		}
		if (state.field_53333) {
			return;
		}
		if (healthAccess.dordafen$isLocalPlayer()) {
			return;
		}

		float health = healthAccess.dordafen$getHealth();
		float maxHealth = healthAccess.dordafen$getMaxHealth();
		if (maxHealth <= 0.0F) {
			return;
		}

		renderHearts(matrices, queue, state, livingState, cameraState, health, maxHealth);
	}

	private static void renderHearts(class_4587 matrices, class_11659 queue, class_10017 baseState,
			class_10042 state, class_12075 cameraState, float health, float maxHealth) {
		// One health point is half a heart, rounded up. With maxHealth 20 and health 7: 20 half
		// hearts, 7 current, so 3 full, 1 half, 10 total and 6 empty. Clamping keeps the current
		// count between 0 and the maximum, so emptyHearts never goes negative. The floor of 2
		// makes any maximum at least one heart.
		int maxHalfHearts = Math.max(2, (int) Math.ceil(maxHealth));
		int currentHalfHearts = Math.max(0, Math.min(maxHalfHearts, (int) Math.ceil(health)));
		int fullHearts = currentHalfHearts / 2;
		boolean hasHalf = currentHalfHearts % 2 == 1;
		int totalHearts = Math.max(1, (int) Math.ceil(maxHalfHearts / 2.0));
		int emptyHearts = totalHearts - fullHearts - (hasHalf ? 1 : 0);

		matrices.method_22903();
		double labelX = 0.0;
		double labelY = state.field_53330 + 0.65;
		double labelZ = 0.0;
		// When field_53338 is set, the label is placed at that vector plus 0.25 in Y. Otherwise it
		// sits 0.65 above field_53330.
		if (baseState.field_53338 != null) {
			labelX = baseState.field_53338.field_1352;
			labelY = baseState.field_53338.field_1351 + 0.25;
			labelZ = baseState.field_53338.field_1350;
		}
		matrices.method_22904(labelX, labelY, labelZ);
		matrices.method_22907(cameraState.field_63081);
		// The negative Y scale makes larger drawing Y go down. Each 8-unit heart spans 0.24 of the
		// translated space.
		matrices.method_22905(0.03F, -0.03F, 0.03F);

		float totalWidth = totalHearts * HEART_PIXEL_SIZE;
		// The row is centred on the anchor: 10 hearts give a width of 80 and start at -40.
		float x = -totalWidth / 2.0F;
		float y = 0.0F;

		// Hearts are drawn left to right: full, then the half heart, then empty. offset tracks the
		// next free slot.
		queue.method_73483(matrices, class_12249.method_75980(HEART_TEXTURE, false), (entry, consumer) -> {
			for (int i = 0; i < fullHearts; i++) {
				drawHeartQuad(entry, consumer, x + i * HEART_PIXEL_SIZE, y, 0, state.field_61820);
			}
			int offset = fullHearts;
			if (hasHalf) {
				drawHeartQuad(entry, consumer, x + offset * HEART_PIXEL_SIZE, y, 1, state.field_61820);
				offset += 1;
			}
			for (int i = 0; i < emptyHearts; i++) {
				drawHeartQuad(entry, consumer, x + (offset + i) * HEART_PIXEL_SIZE, y, 2, state.field_61820);
			}
		});

		matrices.method_22909();
	}

	// heartType selects the texture column: 0 = full, 1 = half, 2 = empty
	private static void drawHeartQuad(class_4587.class_4665 entry, class_4588 consumer, float x, float y,
			int heartType, int light) {
		// Picks one column of the strip. For type 1, u runs from 8/24 to 16/24, and v covers the
		// full height from 0 to 1.
		float u0 = heartType * HEART_PIXEL_SIZE / HEART_TEXTURE_WIDTH;
		float u1 = (heartType + 1) * HEART_PIXEL_SIZE / HEART_TEXTURE_WIDTH;
		float v0 = 0.0F;
		float v1 = HEART_PIXEL_SIZE / HEART_TEXTURE_HEIGHT;

		// The four vertices go in order: lower-left, lower-right, upper-right, upper-left. Each is
		// drawn white and opaque, with overlay field_21444, the state's light and normal (0, 0,
		// 1).
		consumer.method_56824(entry, x, y + HEART_PIXEL_SIZE, 0.0F).method_1336(255, 255, 255, 255).method_22913(u0, v1).method_22922(class_4608.field_21444).method_60803(light)
				.method_60831(entry, 0.0F, 0.0F, 1.0F);
		consumer.method_56824(entry, x + HEART_PIXEL_SIZE, y + HEART_PIXEL_SIZE, 0.0F).method_1336(255, 255, 255, 255).method_22913(u1, v1).method_22922(class_4608.field_21444)
				.method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);
		consumer.method_56824(entry, x + HEART_PIXEL_SIZE, y, 0.0F).method_1336(255, 255, 255, 255).method_22913(u1, v0).method_22922(class_4608.field_21444).method_60803(light)
				.method_60831(entry, 0.0F, 0.0F, 1.0F);
		consumer.method_56824(entry, x, y, 0.0F).method_1336(255, 255, 255, 255).method_22913(u0, v0).method_22922(class_4608.field_21444).method_60803(light)
				.method_60831(entry, 0.0F, 0.0F, 1.0F);
	}
}
