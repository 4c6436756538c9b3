// Stand-in for the game's in-game overlay renderer: each frame it draws the fire overlay while the
// local player burns, printed with the place it covers (y from -1 at the bottom of the view to 1 at the top).
package net.minecraft;

import org.joml.Vector3f;

public class class_4603 {
    private static final class_1058 FIRE = new class_1058(class_2960.method_60655("minecraft", "block/fire_1"));

    public static void method_23067(class_310 client, class_4587 matrices, class_4597 vertexConsumers) {
        if (client.field_1724 != null && client.field_1724.onFire) {
            method_23070(matrices, vertexConsumers, FIRE);
        }
    }

    private static void method_23070(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite) {
        matrices.method_22903();
        matrices.method_22904(0.0, -0.3, 0.0);
        Vector3f bottom = matrices.method_23760().method_23761().transformPosition(-0.5F, -0.5F, -0.5F, new Vector3f());
        Vector3f top = matrices.method_23760().method_23761().transformPosition(0.5F, 0.5F, -0.5F, new Vector3f());
        System.out.printf("fire overlay %s y %.2f..%.2f%n", sprite.id(), bottom.y, top.y);
        matrices.method_22909();
    }
}
