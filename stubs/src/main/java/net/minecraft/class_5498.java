// Stand-in for the game's camera perspective: first person, third person from behind, from the front.
package net.minecraft;

public enum class_5498 {
    field_26664("first person"),
    field_26665("third person back"),
    field_26666("third person front");

    private final String label;

    class_5498(String label) {
        this.label = label;
    }

    public boolean method_31034() {
        return this == field_26664;
    }

    @Override
    public String toString() {
        return label;
    }

    /** The next perspective, as F5 cycles them. */
    public class_5498 next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
