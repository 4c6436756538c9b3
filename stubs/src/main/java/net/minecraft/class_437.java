// Stand-in for the game's screen: sized to the window, holding widgets that clicks press; Esc closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_4185> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** Sets the client and size, then builds the widgets anew. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        widgets.forEach(widget -> widget.render(context));
    }

    /**
     * Presses the first widget hit and sets no focus or dragging, as the game's screen does.
     */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_4185 widget : widgets) {
            if (widget.isMouseOver(click.comp_4798(), click.comp_4799())) {
                widget.press();
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only Escape and always closes; the game's screen first checks shouldCloseOnEsc.
     */
    public boolean keyPressed(int key) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_4185> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }
}
