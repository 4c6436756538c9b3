/*
 * After class_922.method_62355 fills a class_10042 state, copies the entity's id, UUID, health and
 * maximum health onto that state. It also records whether the entity is the local player, so the
 * health label can read these values when drawing.
 */
package fi.dordafen.client.mixin;

import fi.dordafen.client.render.HealthRenderStateAccess;

import net.minecraft.class_10042;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
	@Inject(method = "method_62355", at = @At("TAIL"))
	private void dordafen$storeHealth(class_1309 entity, class_10042 state, float tickProgress, CallbackInfo ci) {
		if (!(state instanceof HealthRenderStateAccess access)) {
			return;
		}
		access.dordafen$setEntityId(entity.method_5628());
		access.dordafen$setEntityUuid(entity.method_5667());
		access.dordafen$setHealth(entity.method_6032());
		access.dordafen$setMaxHealth(entity.method_6063());
		class_310 client = class_310.method_1551();
		// The local player is matched by method_5628 id against client.field_1724. The flag is
		// false when either of these is null.
		access.dordafen$setLocalPlayer(client != null && client.field_1724 != null
				&& entity.method_5628() == client.field_1724.method_5628());
	}
}
