/*
 * Adds a 24 by 24 icon button to class_433 screens. The method_25426 hook builds and registers the
 * button and keeps it in dordafen$uiButton, and the method_25394 hook reads that field to draw
 * DordafenClient.SKINMC_AVATAR_ICON over it. Clicking passes a new DordafenScreen wrapping this
 * screen to field_22787.method_1507.
 */
package fi.dordafen.client.mixin;

import fi.dordafen.client.DordafenClient;
import fi.dordafen.client.DordafenScreen;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {

    @Unique
    private class_4185 dordafen$uiButton;

    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void dordafen$addUiButton(CallbackInfo ci) {
        int x = 8;
        // The button sits 34 above field_22790: with 240 it spans y 206 to 229, ending 10 pixels
        // short.
        int y = field_22790 - 34;

        // Label is empty because dordafen$renderUiIcon draws an icon over the button.
        this.dordafen$uiButton = class_4185.method_46430(class_2561.method_43470(""), (btn) -> this.field_22787.method_1507(new DordafenScreen(this))).method_46434(x, y, 24, 24).method_46431();
        this.method_37063(this.dordafen$uiButton);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void dordafen$renderUiIcon(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The field stays unset until the method_25426 hook has run, so drawing is skipped until
        // then.
        if (this.dordafen$uiButton == null) return;

        int buttonX = this.dordafen$uiButton.method_46426();
        int buttonY = this.dordafen$uiButton.method_46427();

        // Offset by 2 and drawn 20 by 20, the icon leaves a 2-pixel margin inside the button.
        context.method_25290(class_10799.field_56883, DordafenClient.SKINMC_AVATAR_ICON, buttonX + 2, buttonY + 2, 0.0f, 0.0f, 20, 20, 20, 20);
    }
}
