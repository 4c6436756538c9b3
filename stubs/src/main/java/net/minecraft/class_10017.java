// Stand-in for the game's entity render state.
package net.minecraft;

public class class_10017 {
    public double x;
    public double y;
    public double z;
    public boolean field_53333;
    public float field_53330;
    public class_243 field_53338;
    public int field_61820;
}
