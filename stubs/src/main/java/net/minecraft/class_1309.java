// Stand-in for the game's living entity: health and the items in its hands.
package net.minecraft;

public class class_1309 extends class_1297 {
    private final float health;
    private final float maxHealth;
    public class_1799 mainHand = new class_1799(null);

    public class_1309(float health, float maxHealth) {
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return new class_1799(null);
    }
}
