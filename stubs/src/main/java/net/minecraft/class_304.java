// Stand-in for the game's key binding: held while its key is down, and counting presses until they
// are taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final class_3675.class_307 type;
    /**
     * The key is fixed here, while the game's bindings can be rebound in its options.
     */
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    /** Sets every binding of this key held or released; a press is also queued. */
    public static void onKey(class_3675.class_307 type, int code, boolean press) {
        for (class_304 binding : ALL) {
            if (binding.type == type && binding.code == code) {
                binding.pressed = press;
                if (press) {
                    binding.timesPressed++;
                }
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /**
     * This stub gives a literal English key name, where the game gives translated text.
     */
    public class_2561 method_16007() {
        return class_2561.method_43470(type.keyName(code));
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_11900 getCategory() {
        return category;
    }

    public static final class class_11900 {
        private final class_2960 id;

        private class_11900(class_2960 id) {
            this.id = id;
        }

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String getTranslationKey() {
            return "key.category." + id.namespace + "." + id.path;
        }
    }
}
