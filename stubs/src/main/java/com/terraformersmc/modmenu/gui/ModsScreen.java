// Stand-in for Mod Menu's mod list: one "Configure" button for each "modmenu" entrypoint, which
// opens that mod's config screen with this list as its parent.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Unlike Mod Menu's list, there is no search or detail pane. Buttons index the modmenu entrypoints
 * in the order the loader returns them.
 */
public class ModsScreen extends class_437 {
    private final class_437 parent;
    private final List<ModMenuApi> mods = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);

    public ModsScreen(class_437 parent) {
        super(class_2561.method_43470("Mods"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        for (int i = 0; i < mods.size(); i++) {
            int index = i;
            method_37063(class_4185.method_46430(class_2561.method_43470("Configure"), button -> openConfig(index))
                    .method_46434(field_22789 / 2 - 50, 40 + i * 24, 100, 20).method_46431());
        }
    }

    public void openConfig(int index) {
        field_22787.method_1507(mods.get(index).getModConfigScreenFactory().create(this));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(field_22793, "Mods", field_22789 / 2, 20, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
