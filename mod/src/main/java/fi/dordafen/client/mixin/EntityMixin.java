package fi.dordafen.client.mixin;

import fi.dordafen.client.DordafenClient;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {
	/**
	 * While freelook is active, the local player's mouse moves turn the freelook camera instead of
	 * the player. Other entities turn as usual.
	 */
	@Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
	private void dordafen$freelookMouseLook(double cursorDeltaX, double cursorDeltaY, CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		if (DordafenClient.isFreelookActive() && client != null && (Object) this == client.field_1724) {
			DordafenClient.applyFreelookMouseDelta(cursorDeltaX, cursorDeltaY);
			ci.cancel();
		}
	}
}
