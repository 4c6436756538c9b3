/*
 * After class_1007.method_62604 fills a class_10055 state, copies the player's id, UUID, health
 * and maximum health onto it. It also records whether the player is the local one, so the health
 * label can read these values when drawing. Nothing is copied unless the state object implements
 * HealthRenderStateAccess.
 */
package fi.dordafen.client.mixin;

import fi.dordafen.client.render.HealthRenderStateAccess;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
	@Inject(method = "method_62604", at = @At("TAIL"))
	private void dordafen$storePlayerHealth(class_11890 player, class_10055 state, float tickProgress, CallbackInfo ci) {
		if (!(state instanceof HealthRenderStateAccess access)) {
			return;
		}
		access.dordafen$setEntityId(player.method_5628());
		access.dordafen$setEntityUuid(player.method_5667());
		access.dordafen$setHealth(player.method_6032());
		access.dordafen$setMaxHealth(player.method_6063());
		class_310 client = class_310.method_1551();
		// The flag is set only when the id matches client.field_1724's method_5628, and it is
		// false when either of these is null.
		access.dordafen$setLocalPlayer(client != null && client.field_1724 != null
				&& player.method_5628() == client.field_1724.method_5628());
	}
}
