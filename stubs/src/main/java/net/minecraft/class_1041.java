// Stand-in for the game's window, as scaled for the GUI.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 960;
    }

    public int method_4502() {
        return 540;
    }
}
