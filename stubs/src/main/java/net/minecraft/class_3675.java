// Stand-in for the game's input utilities: input types and the names of keys and buttons.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668,
        field_1672;

        /** The name shown for a GLFW key code, or for a mouse button. */
        String keyName(int code) {
            if (this == field_1672) {
                return code == 0 ? "Left Button" : code == 1 ? "Right Button" : "Button " + (code + 1);
            }
            if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9') {
                return String.valueOf((char) code);
            }
            if (code >= 290 && code <= 314) {
                return "F" + (code - 289);
            }
            return switch (code) {
                case 32 -> "Space";
                case 256 -> "Escape";
                case 257 -> "Enter";
                case 258 -> "Tab";
                case 340 -> "Left Shift";
                case 341 -> "Left Control";
                case 342 -> "Left Alt";
                case 344 -> "Right Shift";
                case 345 -> "Right Control";
                case 346 -> "Right Alt";
                default -> "Key " + code;
            };
        }
    }
}
