package fi.dordafen.client.mixin;

import fi.dordafen.client.DordafenClient;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_4603.class)
public abstract class InGameOverlayRendererMixin {
	/**
	 * With the mod and Fire Overlay Reducer on, the fire overlay is drawn 0.3 lower, so it covers
	 * less of the view. Otherwise it is drawn as before.
	 */
	@Redirect(method = "method_23067", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/class_4603;method_23070(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1058;)V"))
	private static void dordafen$renderReducedFireOverlay(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite) {
		if (!DordafenClient.isModEnabled() || !DordafenClient.isModuleEnabled("Fire Overlay Reducer")) {
			InGameOverlayRendererAccessor.dordafen$invokeRenderFireOverlay(matrices, vertexConsumers, sprite);
			return;
		}
		matrices.method_22903();
		matrices.method_22904(0.0, -0.3, 0.0);
		InGameOverlayRendererAccessor.dordafen$invokeRenderFireOverlay(matrices, vertexConsumers, sprite);
		matrices.method_22909();
	}
}
