// Stand-in for Mod Menu's API: a "modmenu" entrypoint hands Mod Menu its config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
