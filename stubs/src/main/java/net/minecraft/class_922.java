// Stand-in for the game's living entity renderer.
package net.minecraft;

public class class_922<T extends class_1309, S extends class_10042> extends class_897<T, S> {
    @Override
    @SuppressWarnings("unchecked")
    public S createRenderState() {
        return (S) new class_10042();
    }

    /** Declared here, as in the game, so the mod's mixin finds it in this class with living types. */
    @Override
    public void method_62355(T entity, S state, float tickProgress) {
        super.method_62355(entity, state, tickProgress);
    }
}
