// Stand-in for the game's vertex consumer. The host's one prints each vertex, once its last
// element (the normal) is given, with its transformed position, u/v and texture.
package net.minecraft;

import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z);

    final class Printer implements class_4588 {
        private final class_1921 layer;
        private final Vector3f position = new Vector3f();
        private float u;
        private float v;

        public Printer(class_1921 layer) {
            this.layer = layer;
        }

        @Override
        public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
            entry.method_23761().transformPosition(x, y, z, position);
            return this;
        }

        /**
         * Colour, overlay and light are dropped here, so only position, u/v and texture reach the
         * printout.
         */
        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        /**
         * The normal's values are ignored, and this call only prints the vertex built so far.
         */
        @Override
        public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
            System.out.printf("vertex %s %.3f,%.3f,%.3f uv %.3f,%.3f%n", layer.texture(), position.x, position.y, position.z, u, v);
            return this;
        }
    }
}
