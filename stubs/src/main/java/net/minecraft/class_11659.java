// Stand-in for the game's render command queue: custom geometry is drawn at once.
package net.minecraft;

public interface class_11659 {
    void method_73483(class_4587 matrices, class_1921 layer, class_11661 renderer);

    @FunctionalInterface
    interface class_11661 {
        void render(class_4587.class_4665 entry, class_4588 vertexConsumer);
    }

    static class_11659 immediate() {
        return (matrices, layer, renderer) -> renderer.render(matrices.method_23760(), new class_4588.Printer(layer));
    }
}
