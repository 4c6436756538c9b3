// Stand-in for the game's player-like living entity, drawn by the player renderer.
package net.minecraft;

public class class_11890 extends class_1309 {
    public class_11890() {
        super(20.0F, 20.0F);
    }
}
