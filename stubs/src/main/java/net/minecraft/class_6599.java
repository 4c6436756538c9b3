// Stand-in for the game's controls screen: every key binding by its translated name, with its key.
package net.minecraft;

public class class_6599 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Key Binds"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Plain text lines only: unlike the game's screen, no key can be rebound here.
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 8, 0xFFFFFFFF);
        int y = 24;
        for (class_304 binding : options.field_1839) {
            String line = class_1074.method_4662(binding.getCategory().getTranslationKey()) + " / "
                    + class_1074.method_4662(binding.getTranslationKey()) + ": " + binding.method_16007().getString();
            context.method_25303(field_22793, line, 20, y, 0xFFFFFFFF);
            y += 12;
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
