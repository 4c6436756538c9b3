// Stand-in for the game's draw context: prints every call as one line of the frame.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_332 {
    private final class_310 client;

    public class_332(class_310 client) {
        this.client = client;
    }

    private static void print(String format, Object... args) {
        System.out.println(String.format(format, args));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        print("gradient %d,%d %d,%d #%08X #%08X", x1, y1, x2, y2, colorTop, colorBottom);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        print("text \"%s\" %d,%d #%08X%s", text, x, y, color, shadow ? " shadow" : "");
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    /**
     * The pipeline, u, v and texture size are left out of the printed line; only the id, place and
     * drawn size show.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        print("texture %s %d,%d %dx%d", texture, x, y, width, height);
    }
}
