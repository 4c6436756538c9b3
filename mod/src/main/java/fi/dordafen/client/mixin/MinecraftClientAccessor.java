/*
 * Generates a setter for class_310's field_1752, so other mod code can overwrite the item-use
 * cooldown.
 */
package fi.dordafen.client.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    @Accessor("field_1752")
    void dordafen$setItemUseCooldown(int cooldown);
}
