/*
 * Exposes class_4603's static method_23070 as a static interface method through a Mixin invoker.
 */
package fi.dordafen.client.mixin;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4603.class)
public interface InGameOverlayRendererAccessor {
    @Invoker("method_23070")
    static void dordafen$invokeRenderFireOverlay(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite) {
        // Reached only if Mixin has not applied the invoker.
        throw new AssertionError();
    }
}
