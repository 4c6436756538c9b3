// Stand-in for the game's player renderer.
package net.minecraft;

public class class_1007 extends class_922<class_11890, class_10055> {
    @Override
    public class_10055 createRenderState() {
        return new class_10055();
    }

    @Override
    public void method_62355(class_11890 player, class_10055 state, float tickProgress) {
        method_62604(player, state, tickProgress);
    }

    /**
     * Unlike the game's player renderer, this sets no player-specific fields.
     */
    public void method_62604(class_11890 player, class_10055 state, float tickProgress) {
        super.method_62355(player, state, tickProgress);
    }
}
