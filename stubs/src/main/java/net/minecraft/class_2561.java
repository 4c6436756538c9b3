// Stand-in for the game's text: a literal string.
package net.minecraft;

@FunctionalInterface
public interface class_2561 {
    static class_2561 method_43470(String text) {
        return () -> text;
    }

    String getString();
}
