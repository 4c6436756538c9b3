/*
 * Adds a 24-by-24 button with an empty label to the class_433 screen once method_25426 finishes,
 * then draws an icon over that button after method_25394 finishes. The init injection stores the
 * button in a field that the render injection reads for its position. Clicking the button passes a
 * new DordafenScreen to field_22787.method_1507.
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
    private static final int DORDAFEN$ICON_TEXTURE_SIZE = 20;
    @Unique
    private static final int DORDAFEN$ICON_RENDER_SIZE = 20;

    @Unique
    private class_4185 dordafen$uiButton;

    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void dordafen$addUiButton(CallbackInfo ci) {
        int x = 8;
        // The button sits 32 above field_22790. With its height of 24, that leaves a gap of 8
        // below it, matching the left offset of 8.
        int y = field_22790 - 32;
        dordafen$uiButton = class_4185.method_46430(class_2561.method_43470(""),
                button -> field_22787.method_1507(new DordafenScreen()))
            .method_46434(x, y, 24, 24)
            .method_46431();
        method_37063(dordafen$uiButton);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void dordafen$renderUiIcon(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Render can run before the init injection has stored a button; drawing is skipped then.
        if (dordafen$uiButton == null) {
            return;
        }
        // A 2-pixel inset plus the unscaled 20-pixel icon centres it in the 24-pixel button (2 +
        // 20 + 2 = 24).
        int iconX = dordafen$uiButton.method_46426() + 2;
        int iconY = dordafen$uiButton.method_46427() + 2;
        context.method_25290(class_10799.field_56883, DordafenClient.PAUSE_MENU_ICON, iconX, iconY, 0.0F, 0.0F,
            DORDAFEN$ICON_TEXTURE_SIZE, DORDAFEN$ICON_TEXTURE_SIZE, DORDAFEN$ICON_RENDER_SIZE, DORDAFEN$ICON_RENDER_SIZE);
    }
}
