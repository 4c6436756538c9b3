package fi.dordafen.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

/**
 * The Mod Menu config entry opens the same DordafenScreen, returning to Mod Menu on close.
 */
public class DordafenModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> createConfigScreen(parent);
    }

    private class_437 createConfigScreen(class_437 parent) {
        return new DordafenScreen(parent);
    }
}
