package fi.dordafen.client.mixin;

import fi.dordafen.client.DordafenClient;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_4184.class)
public abstract class CameraMixin {
	@Shadow
	protected abstract void method_19325(float yaw, float pitch);

	/**
	 * While freelook applies to the focused entity, the camera is turned to the freelook angles in
	 * place of the entity's, flipped like them for the inverse (front) view, before method_19321
	 * places it from that rotation.
	 */
	@Redirect(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V"))
	private void dordafen$setFreelookRotation(class_4184 camera, float yaw, float pitch, class_1922 area,
			class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickProgress) {
		if (DordafenClient.shouldApplyFreelook(focusedEntity)) {
			float freelookYaw = DordafenClient.getFreelookYaw();
			float freelookPitch = DordafenClient.getFreelookPitch();
			method_19325(inverseView ? freelookYaw + 180.0F : freelookYaw, inverseView ? -freelookPitch : freelookPitch);
		} else {
			method_19325(yaw, pitch);
		}
	}
}
