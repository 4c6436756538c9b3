// Stand-in for the game's entity renderer: fills a render state from the entity, then draws it.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    public abstract S createRenderState();

    public void method_62355(T entity, S state, float tickProgress) {
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.field_53333 = entity.invisible;
        state.field_53330 = entity.height;
        state.field_53338 = null;
        state.field_61820 = 0xF000F0;
    }

    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        System.out.printf("entity %.2f,%.2f,%.2f%s%n", state.x, state.y, state.z, state.field_53333 ? " invisible" : "");
    }
}
