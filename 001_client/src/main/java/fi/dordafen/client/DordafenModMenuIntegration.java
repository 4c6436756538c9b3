/*
 * Hands Mod Menu a factory that builds a new DordafenScreen each time Mod Menu asks for this mod's
 * config screen.
 */
package fi.dordafen.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public class DordafenModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> createConfigScreen(parent);
    }

    private class_437 createConfigScreen(class_437 parent) {
        return new DordafenScreen();
    }
}
